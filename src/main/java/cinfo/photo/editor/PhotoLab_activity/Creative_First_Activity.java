/*
 * First screen. It shows the splash apps in a vertical list and links to My Creation and to the
 * privacy page. On back it opens an exit dialog with a grid of exit apps. When the device is
 * online, it sends two list requests through AppListJSONParser on the same listener. The isExit
 * flag tells the answers apart in OnAppListReceived, which stores each list in Globals for the
 * other screens. When offline, no request is made and the globals keep what they held.
 */
package cinfo.photo.editor.PhotoLab_activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cinfo.photo.editor.Cinfo_parser.AppListJSONParser;
import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.Data_model.AppList;
import cinfo.photo.editor.Effects_adapter.ALAS_AppListAdapterSplash;
import cinfo.photo.editor.Effects_adapter.Cinfo_AppListAdapterBack;
import cinfo.photo.editor.R;

import java.util.ArrayList;

public class Creative_First_Activity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    /**
     * Kept as a field because the splash answer arrives later and sets the adapter here.
     */
    private RecyclerView rvSplashApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        rvSplashApps = findViewById(R.id.rvSplashApps);
        rvSplashApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Creative_First_Activity.this, Cinfo_MyCreation_Activity.class));
            }
        });
        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Creative_First_Activity.this, New_WebActivity.class));
            }
        });

        // Both requests are skipped offline. The splash list then shows no rows, and the exit
        // dialog uses the cached exit list.
        if (Globals.CheckNet(this)) {
            AppListJSONParser objAppListJSONParser = new AppListJSONParser();
            // Both requests use this activity as listener; false marks the splash list and true
            // the exit list.
            objAppListJSONParser.SelectAllApps(this, Globals.splashstr, false);
            objAppListJSONParser.SelectAllApps(this, Globals.exitstr, true);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit) {
        // A null or empty response stores an empty list instead of null.
        if (appLists == null || appLists.size() == 0) {
            appLists = new ArrayList<>();
        }
        if (isExit) {
            // Only stored here. The exit grid is built from this list each time back is pressed.
            Globals.exitAppList = appLists;
        } else {
            Globals.splashAppList = appLists;
            // Until the splash answer arrives the list has no adapter and shows nothing.
            rvSplashApps.setAdapter(new ALAS_AppListAdapterSplash(this, appLists));
        }
    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        GridView gvExitApps = dialog.findViewById(R.id.gvExitApps);
        // The grid uses the list held at the moment back is pressed. An exit answer that arrives
        // later does not reach a dialog that is already open.
        gvExitApps.setAdapter(new Cinfo_AppListAdapterBack(this, Globals.exitAppList));
        gvExitApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped position indexes Globals.exitAppList, the same list the grid was
                    // built from unless it was replaced meanwhile. ActivityNotFoundException means
                    // no installed app handles the link, which leads to the toast below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.exitAppList.get(position).getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Creative_First_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only Yes closes the screen. No just dismisses the dialog and the screen stays.
                finish();
            }
        });
        dialog.findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
