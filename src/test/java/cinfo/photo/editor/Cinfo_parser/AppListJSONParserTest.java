/*
 * Tests AppListJSONParser against the stub server fed a temporary data file. The file's top-level
 * keys select which answer the server gives. select() sets Globals.APP_ID to such a key before
 * each request, and stopServer() restores the real id. Answers arrive asynchronously, so select()
 * idles the main looper until the listener reports a delivery. That way a null list can be told
 * apart from no answer at all.
 */
package cinfo.photo.editor.Cinfo_parser;

import static cinfo.photo.editor.TestAppListServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.Data_model.AppList;
import cinfo.photo.editor.TestAppListServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListJSONParserTest {
    /**
     * One entry that has all three fields.
     */
    private static final String ENTRY = "{\"application_name\":\"Blur\",\"application_link\":\"market://details?id=blur\",\"icon_link\":\"http://localhost/blur.png\"}";
    private final String appId = Globals.APP_ID;
    private HttpServer server;

    /**
     * A ContextWrapper around the application, so one object serves as both the context and the
     * callback the parser receives.
     */
    static class Listener extends ContextWrapper implements AppListJSONParser.AppListListener {
        /**
         * Tells a delivered null apart from no delivery at all.
         */
        boolean delivered;
        ArrayList<AppList> appLists;

        Listener() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit) {
            this.delivered = true;
            this.appLists = appLists;
        }
    }

    @Before
    public void startServer() throws Exception {
        File data = File.createTempFile("applist", ".json");
        // "ok" has a privacy link and one splash entry. "nolink" lacks privacy_link. The
        // "badentry" entry has only a name. None of the keys holds an exit list.
        Files.writeString(data.toPath(), "{\"ok\":{\"privacy_link\":\"http://localhost/policy\",\"ac_link\":\"a\",\"splash\":[" + ENTRY + "]},"
                + "\"nolink\":{\"ac_link\":\"a\",\"splash\":[" + ENTRY + "]},"
                + "\"badentry\":{\"privacy_link\":\"p\",\"ac_link\":\"a\",\"splash\":[{\"application_name\":\"Blur\"}]}}");
        server = TestAppListServer.start(data.getPath());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Restores the real id so later tests in the same run ask for the real data.
        Globals.APP_ID = appId;
    }

    private ArrayList<AppList> select(String appId, String list, boolean isExit) throws Exception {
        Globals.APP_ID = appId;
        Listener listener = new Listener();
        new AppListJSONParser().SelectAllApps(listener, list, isExit);
        idleUntil(() -> listener.delivered);
        // Fails here if the ten-second wait ran out before any answer.
        assertTrue(listener.delivered);
        return listener.appLists;
    }

    @Test
    public void parsesTheListAndCachesTheAnswerPerList() throws Exception {
        ArrayList<AppList> splash = select("ok", "splash", false);
        assertEquals(1, splash.size());
        assertEquals("market://details?id=blur", splash.get(0).getAppUrl());
        assertEquals("http://localhost/policy", Globals.privacyPolicy);
        // An empty data array gives an empty list.
        assertEquals(0, select("ok", "exit", true).size());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The raw answer is kept in preferences under the list name plus "_json", with its entries
        // under "data": one for splash and none for exit.
        assertEquals(1, new JSONObject(preferences.getString("splash_json", null)).getJSONArray("data").length());
        assertEquals(0, new JSONObject(preferences.getString("exit_json", null)).getJSONArray("data").length());
    }

    @Test
    public void deliversNullForABrokenAnswerOrNoServer() throws Exception {
        // An unknown id, a missing privacy link, an entry with missing fields and a stopped server
        // each give null. The list never arrives partly filled.
        assertNull(select("unknown", "splash", false));
        assertNull(select("nolink", "splash", false));
        assertNull(select("badentry", "splash", false));
        // With the server stopped, the request fails to connect and the parser still calls back
        // with null.
        server.stop(0);
        assertNull(select("ok", "splash", false));
    }
}
