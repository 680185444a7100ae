/*
 * Tests the first screen with the stub server started before each test. The exit list is cleared
 * before the screen opens, so the wait sees only this run's answer. It waits for both answers, the
 * exit list in Globals and splash rows on screen. The tests cover the splash rows and their links,
 * the exit dialog grid and Yes, the My Creation button and the privacy web screen's link handling,
 * error toast and back button.
 */
package cinfo.photo.editor.PhotoLab_activity;

import static cinfo.photo.editor.TestAppListServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.R;
import cinfo.photo.editor.TestAppListServer;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Creative_First_ActivityTest {
    private HttpServer server;
    private Creative_First_Activity activity;

    @Before
    public void openWithTheServer() throws Exception {
        server = TestAppListServer.start("stubs/applist/applist.json");
        // Without this, a list left by an earlier test would end the wait at once.
        Globals.exitAppList = new ArrayList<>();
        activity = Robolectric.setupActivity(Creative_First_Activity.class);
        // Waits on both results because the splash and exit lists come from separate requests.
        idleUntil(() -> Globals.exitAppList.size() > 0 && ((RecyclerView) activity.findViewById(R.id.rvSplashApps)).getChildCount() > 0);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void assertOpened(String link) {
        // Pops the next started intent and checks that it views the given link.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void showsTheSplashAppsAndOpensATappedOne() {
        RecyclerView apps = activity.findViewById(R.id.rvSplashApps);
        // All six stub rows fit on the screen, so each has a child view.
        assertEquals(6, apps.getChildCount());
        assertEquals("Collage Maker", ((TextView) apps.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        apps.getChildAt(1).findViewById(R.id.card_view).performClick();
        assertOpened("market://details?id=com.example.sketch");
    }

    @Test
    public void backShowsTheExitAppsAndYesFinishes() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView exitApps = dialog.findViewById(R.id.gvExitApps);
        assertEquals(3, exitApps.getAdapter().getCount());
        // performItemClick(view, position 2, id 2) taps the third exit app.
        exitApps.performItemClick(null, 2, 2);
        assertOpened("market://details?id=com.example.cartoon");
        // A tap on an exit app opens its link but leaves the screen open.
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myCreationButtonOpensMyCreation() {
        activity.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(Cinfo_MyCreation_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyLoadsInTheWebScreen() {
        activity.findViewById(R.id.btnPrivacyPolicy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not start the target activity, so the web screen is built from the
        // captured intent.
        New_WebActivity web = Robolectric.buildActivity(New_WebActivity.class, intent).setup().get();
        WebView page = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("http://localhost/privacy-policy.html", shadowOf(page).getLastLoadedUrl());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // false means the WebView loads the https link itself. true means the screen handles the
        // mailto link by starting an activity with it.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://localhost/terms.html"));
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:support@localhost"));
        assertEquals("mailto:support@localhost", shadowOf(web).getNextStartedActivity().getDataString());
        // Error code -2 with a description; the toast shows the description text as it is.
        client.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "https://localhost/terms.html");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }
}
