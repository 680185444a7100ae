/*
 * Tests the share screen with a static 8x8 bitmap and a path set before each test, which is what
 * the screen reads on create. Covered: the shown photo and path, three share buttons that each
 * target a fixed package, the toast when that app is missing, home and back restarting the first
 * screen, the rate dialog timing and its two suppressors, and the app list refreshed by a
 * connectivity broadcast. activity() builds a new screen on each call and keeps it in the field.
 */
package cinfo.photo.editor.PhotoLab_activity;

import static android.os.Looper.getMainLooper;
import static cinfo.photo.editor.TestAppListServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.Data_model.AppList;
import cinfo.photo.editor.R;
import cinfo.photo.editor.TestAppListServer;

import com.sun.net.httpserver.HttpServer;

import it.repix.android.RepixActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cinfo_Share_ActivityTest {
    /**
     * The order matches the package and app-name arrays the tests index with the same i.
     */
    private static final int[] SHARE_BUTTONS = {R.id.iv_whatsandroid, R.id.iv_facebook, R.id.iv_Insta};
    private Cinfo_Share_Activity activity;

    @Before
    public void open() {
        // The screen must show this very instance, so assertSame and not equals is used below.
        RepixActivity.processedPhoto = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The path need not exist: sharing only wraps it in a file Uri and the text view shows it.
        Globals.url = "/sdcard/Photo Editor/edited.png";
        // Reset because the flag is static and another test could leave it set.
        Globals.isRate = false;
    }

    private Cinfo_Share_Activity activity() {
        return activity = Robolectric.setupActivity(Cinfo_Share_Activity.class);
    }

    @Test
    public void showsTheEditedPhotoAndItsPath() {
        ImageView photo = activity().findViewById(R.id.iv_Share);
        assertSame(RepixActivity.processedPhoto, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(Globals.url, ((TextView) activity.findViewById(R.id.ic_path)).getText().toString());
    }

    @Test
    public void shareButtonsSendTheFileToTheirApps() {
        activity();
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            activity.findViewById(SHARE_BUTTONS[i]).performClick();
            // Each click starts exactly one intent, popped here before the next click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(packages[i], intent.getPackage());
            assertEquals(Uri.fromFile(new File(Globals.url)), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        activity.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(Globals.url)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingAppIsToldInAToast() {
        // checkActivities(true) makes startActivity() throw when no activity resolves the intent,
        // which drives the screen's missing-app toast.
        shadowOf(activity().getApplication()).checkActivities(true);
        String[] apps = {"WhatsApp", "Facebook", "Instagram"};
        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            activity.findViewById(SHARE_BUTTONS[i]).performClick();
            assertEquals(apps[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void homeAndBackStartTheFirstScreenInANewTask() {
        activity().findViewById(R.id.txtHome).performClick();
        activity.onBackPressed();
        // Two intents in order: one from the home button, then one from back.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Creative_First_Activity.class.getName(), intent.getComponent().getClassName());
            // The flags must equal these two exactly, so an extra flag fails the test.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        }
    }

    @Test
    public void rateDialogShowsAfterASecondAndAHalfAndRateNowOpensTheStore() {
        activity();
        // No dialog at 1400 ms and one at 1500 ms, so the delay lies in (1400, 1500] ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_rateNow).performClick();
        // The store link ends with Globals.APP_ID.
        assertEquals("market://details?id=cinfo.photo.editor", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noRateDialogOnceRated() {
        // commit() writes at once, before the screen reads the flag on create.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isRate", true).commit();
        activity();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noRateDialogOnceTheScreenClosesBeforeTheDelay() {
        // The screen goes through pause, stop and destroy before the delay ends. Two seconds later
        // there is still no dialog, so teardown cancels the pending show.
        Robolectric.buildActivity(Cinfo_Share_Activity.class).setup().pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private RecyclerView appsAfterNetworkChange(String dataFile) throws Exception {
        HttpServer server = TestAppListServer.start(dataFile);
        // Keeps the current list's reference. Any answer, even an empty one, replaces the list,
        // which ends the wait below.
        ArrayList<AppList> cached = Globals.splashAppList;
        // The screen's registered receiver gets this broadcast and asks for the list. No real
        // connectivity change is needed.
        activity().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> Globals.splashAppList != cached);
        server.stop(0);
        return activity.findViewById(R.id.rvShareApps);
    }

    @Test
    public void networkChangeShowsFourAppsFromTheServer() throws Exception {
        Globals.splashAppList = new ArrayList<>();
        RecyclerView apps = appsAfterNetworkChange("stubs/applist/applist.json");
        assertEquals(6, Globals.splashAppList.size());
        // The server sends six apps but only four rows show, the first four in list order.
        assertEquals(4, apps.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(Globals.splashAppList.get(i).getAppName(), ((TextView) apps.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        // Row 3 opens the link of entry 3 of the cached list.
        apps.getChildAt(3).findViewById(R.id.card_view).performClick();
        assertEquals(Globals.splashAppList.get(3).getAppUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void networkChangeShowsNoAppsWhenTheServerRefuses() throws Exception {
        File data = File.createTempFile("applist", ".json");
        // "{}" has no key for the app id, so the server refuses. The list is then replaced by an
        // empty one, not null, and no rows show.
        Files.writeString(data.toPath(), "{}");
        RecyclerView apps = appsAfterNetworkChange(data.getPath());
        assertEquals(0, Globals.splashAppList.size());
        assertEquals(0, apps.getChildCount());
    }
}
