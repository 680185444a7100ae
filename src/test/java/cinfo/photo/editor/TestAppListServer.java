package cinfo.photo.editor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import applist.AppListServer;

import cinfo.photo.editor.Creative_global.Globals;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

/** Runs the app-list server from stubs/ for the tests and the start, and waits for its answers. */
public class TestAppListServer {

    /** Starts the server on a data file and points Globals.strURL at it. */
    public static HttpServer start(String dataFile) throws Exception {
        HttpServer server = AppListServer.start(dataFile);
        // The port is read from the running server. strURL is rewritten on every start, so later
        // requests go to the newest server.
        Globals.strURL = "http://localhost:" + server.getAddress().getPort() + "/";
        return server;
    }

    /** Idles the main looper, where Volley answers, until done holds or ten seconds pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make ten seconds. On timeout this returns quietly and leaves the
        // check to the caller's assertions.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Volley posts its answers to the main looper, so the looper must idle for them to be
            // delivered.
            shadowOf(getMainLooper()).idle();
        }
    }
}
