/*
 * Keeps the app's shared static state and two small helpers. The state covers the app-list server
 * address, the list keys, the app id and the links the list answer fills in. It also holds the
 * rate flag, the image path for the share screen and the cached splash, exit and share app lists.
 * The helpers read and write the default SharedPreferences and check connectivity.
 */
package cinfo.photo.editor.Creative_global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import cinfo.photo.editor.Data_model.AppList;

import java.util.ArrayList;

public class Globals {
    // The app-list server; the start and the tests point it at the server on this machine.
    public static String strURL = "http://localhost:8080/";
    public static String APP_ID = "cinfo.photo.editor";
    public static String splashstr = "splash";
    public static String exitstr = "exit";

    public static String privacyPolicy = "";
    public static String accountLink = "";
    public static boolean isRate = false;
    // Path of the image shown on the share screen
    public static String url = "";
    public static String Edit_Folder_name = "Photo Editor";

    /**
     * Screens replace this list as a whole instead of editing it. Tests tell a fresh answer from
     * the old one by reference.
     */
    public static ArrayList<AppList> splashAppList = new ArrayList<>();
    /**
     * The back dialog of the first screen reads this list when it opens.
     */
    public static ArrayList<AppList> exitAppList = new ArrayList<>();
    public static ArrayList<AppList> shareFourList = new ArrayList<>();

    /**
     * apply() saves to disk in the background, but the in-memory preferences change at once, so a
     * read right after sees the new value.
     */
    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false, so nothing counts as set until a true value is stored.
     */
    public static boolean getPrefBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * getActiveNetworkInfo() is null when there is no default network, so that case counts as
     * offline.
     */
    public static boolean CheckNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
