package cinfo.photo.editor.Data_reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cinfo.photo.editor.PhotoLab_activity.Cinfo_Share_Activity;

/**
 * Registered by the share screen for CONNECTIVITY_ACTION; setNetworkdetail() asks for the app list
 * when the network is up.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    Cinfo_Share_Activity activity;

    /**
     * The share screen passes itself, so the callback reaches that instance.
     */
    public NetworkChangeReceiver(Cinfo_Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read. Every connectivity change, up or down, calls back.
        activity.setNetworkdetail();
    }
}
