/*
 * Shows the finished photo (RepixActivity.processedPhoto) and its saved path (Globals.url), and
 * lets the user share that file to a fixed app, through the system chooser, or go back home. Each
 * button stores a pending action in fbadd_id or googleadd_id. If the matching interstitial is
 * loaded, the button shows it and the ad's dismiss or close callback runs that action and then
 * reloads the ad. Otherwise the button runs the action at once. A connectivity receiver is
 * registered between onResume and onPause, app lists from AppListJSONParser arrive in
 * OnAppListReceived and fill a strip of up to four apps, and a rate dialog may appear after 1.5
 * seconds.
 */
package cinfo.photo.editor.PhotoLab_activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cinfo.photo.editor.Cinfo_parser.AppListJSONParser;
import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.Data_model.AppList;
import cinfo.photo.editor.Data_reciever.NetworkChangeReceiver;
import cinfo.photo.editor.Effects_adapter.Creative_AppListAdapterShare;
import cinfo.photo.editor.R;
import cinfo.photo.editor.cinfo_ads.Creative_Infosol_const;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import it.repix.android.RepixActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Cinfo_Share_Activity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    private ImageView iv_Share, iv_Share_More, iv_whatsandroid, iv_facebook, iv_Insta, txtHome;
    private TextView ic_path;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Pending action read by the AdMob interstitial's onAdClosed. HomeClickListener sets 0 (go
     * home), WhatsAppClickListener sets 1 (share to a fixed package) and ShareMoreClickListener
     * sets 2 (chooser). It must be set before show() is called, because the close callback reads
     * it later.
     */
    private int googleadd_id;

    private InterstitialAd interstitialAd;
    /**
     * Pending action read by the other interstitial's onInterstitialDismissed.
     * FacebookClickListener sets 0 and InstagramClickListener sets 1, and each value selects the
     * target package used for the share.
     */
    private int fbadd_id;

    /**
     * A new receiver is built on every onResume and passed this activity, so each register in
     * onResume is paired with the unregister in onPause.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private AppListJSONParser objAppListJSONParser;
    /**
     * Created with the activity, so the delayed rate dialog runs on the thread that built it.
     * onDestroy clears it.
     */
    private final Handler rateHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);

        // The ad is created even when ads are off. It is then never loaded, so isAdLoaded stays
        // false and the Facebook and Instagram buttons share directly.
        interstitialAd = new InterstitialAd(Cinfo_Share_Activity.this, Creative_Infosol_const.FB_INTRESTITIAL_AD_PUB_ID1);
        if (Creative_Infosol_const.isActive_adMob) {
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The branches repeat the share code in the click listeners' fallback
                        // paths. A change to a share target or extra must be made in both places,
                        // or the result will differ depending on whether an ad was shown.
                        if (fbadd_id == 0) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                            try {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Globals.url)));
                                shareIntent.setPackage("com.facebook.katana");
                                startActivity(shareIntent);
                            } catch (Exception e) {
                                Toast.makeText(Cinfo_Share_Activity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                            }
                        } else if (fbadd_id == 1) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                            try {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Globals.url)));
                                shareIntent.setPackage("com.instagram.android");
                                startActivity(shareIntent);
                            } catch (Exception e) {
                                Toast.makeText(Cinfo_Share_Activity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                            }
                        } else if (fbadd_id == 2) {

                        } else if (fbadd_id == 3) {

                        }
                        // Reloads after each dismissal, so the next button press can find a loaded
                        // ad instead of falling back to a direct share.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }
                });
            } catch (Exception e) {
            }
        }

        // Built unconditionally, so the click listeners can call isLoaded() without a null check.
        // With ads off it never loads and every button acts directly.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Creative_Infosol_const.isActive_adMob) {
            try {

                mInterstitialAd.setAdUnitId(Creative_Infosol_const.INTRESTITIAL_AD_PUB_ID1);
                mInterstitialAd.setAdListener(new AdListener() {
                    @SuppressLint({"NewApi", "WrongConstant"})
                    @Override
                    public void onAdClosed() {
                        // Runs the action the user picked before the ad appeared. These branches
                        // match the direct paths in HomeClickListener, WhatsAppClickListener and
                        // ShareMoreClickListener.
                        if (googleadd_id == 0) {
                            Intent i = new Intent(Cinfo_Share_Activity.this, Creative_First_Activity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        } else if (googleadd_id == 1) {
                            try {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setType("image/jpeg");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Globals.url)));
                                shareIntent.setPackage("com.whatsapp");
                                startActivity(shareIntent);
                            } catch (Exception e) {
                                Toast.makeText(Cinfo_Share_Activity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                            }
                        } else if (googleadd_id == 2) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                            try {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Globals.url)));
                                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (googleadd_id == 3) {

                        }
                        // Starts loading the next ad as soon as this one closes.
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                // The first load, made after the listener is attached so that onAdClosed is in
                // place before any show().
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }

        // Two banners are loaded into two separate containers, each only when the ads flag is on.
        if (Creative_Infosol_const.isActive_adMob) {
            AdView adView = new AdView(this, Creative_Infosol_const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }

        if (Creative_Infosol_const.isActive_adMob) {
            com.google.android.gms.ads.AdView madView = new com.google.android.gms.ads.AdView(this);
            madView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            madView.setAdUnitId(Creative_Infosol_const.AD_MOB_BANNER_AD_PUB_ID);

            RelativeLayout layout = findViewById(R.id.adView);
            layout.addView(madView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            madView.loadAd(adRequest);
        }

        // The parser must exist before any network callback reaches requestAppList.
        objAppListJSONParser = new AppListJSONParser();
        // Must run after setContentView and before ic_path.setText and the listener setup below,
        // because those use the views found here.
        bind();

        // The dialog is scheduled only if neither the in-memory flag nor the saved preference is
        // set. ShowRateDialog sets the in-memory flag, so later visits in the same process skip
        // it.
        if (!Globals.isRate && !Globals.getPrefBoolean(this, "isRate")) {
            rateHandler.postDelayed(new RateDialogRunner(), 1500);
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        ic_path.setText(Globals.url);

        txtHome.setOnClickListener(new HomeClickListener());
        iv_whatsandroid.setOnClickListener(new WhatsAppClickListener());
        iv_facebook.setOnClickListener(new FacebookClickListener());
        iv_Insta.setOnClickListener(new InstagramClickListener());
        iv_Share_More.setOnClickListener(new ShareMoreClickListener());

    }

    /**
     * Called once at setup and again after every close, so mInterstitialAd stays loading or loaded
     * between button presses.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Goes home, through the AdMob interstitial when one is loaded.
     */
    class HomeClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            googleadd_id = 0;
            // When the ad is shown, navigation is deferred to onAdClosed with googleadd_id 0.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Intent homeIntent = new Intent(Cinfo_Share_Activity.this, Creative_First_Activity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
            }
        }
    }

    /**
     * Shares only the image stream typed image/jpeg, with no EXTRA_TEXT, unlike the other share
     * buttons.
     */
    class WhatsAppClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            googleadd_id = 1;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Globals.url)));
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(Cinfo_Share_Activity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The Facebook button uses the other interstitial. fbadd_id 0 makes its dismiss callback
     * repeat this same share.
     */
    class FacebookClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            fbadd_id = 0;
            // interstitialAd is set in onCreate, so it is non-null here. isAdLoaded decides
            // between showing the ad and sharing now.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Globals.url)));
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(Cinfo_Share_Activity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Same flow as FacebookClickListener, with fbadd_id 1 and a different target package.
     */
    class InstagramClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            fbadd_id = 1;
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Globals.url)));
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(Cinfo_Share_Activity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The chooser share, deferred to onAdClosed as googleadd_id 2 when an ad is loaded.
     */
    class ShareMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            googleadd_id = 2;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Globals.url)));
                    startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks up the views and shows the processed bitmap held statically by RepixActivity.
     */
    private void bind() {
        iv_whatsandroid = findViewById(R.id.iv_whatsandroid);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_Insta = findViewById(R.id.iv_Insta);
        iv_Share_More = findViewById(R.id.iv_Share_More);
        iv_Share = findViewById(R.id.iv_Share);
        txtHome = findViewById(R.id.txtHome);
        iv_Share.setImageBitmap(RepixActivity.processedPhoto);
        ic_path = findViewById(R.id.ic_path);
    }

    /**
     * When online, shows any cached splash list at once and then requests a fresh one. The result
     * comes back through OnAppListReceived and replaces the strip.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            if (Globals.splashAppList.size() > 0) {
                setRecyclerView(Globals.splashAppList);
            }
            requestAppList();
        }
    }

    private void requestAppList() {
        // Passes false, which matches the non-exit branch of OnAppListReceived, the branch that
        // updates this screen.
        objAppListJSONParser.SelectAllApps(this, Globals.splashstr, false);
    }


    /**
     * Rebuilds the global four-item list and the horizontal strip. For example, 10 apps give 4
     * random entries, 2 apps give both, and an empty list clears the strip but still sets an
     * adapter.
     */
    @SuppressLint("WrongConstant")
    private void setRecyclerView(ArrayList<AppList> lstAppLists) {
        Globals.shareFourList.clear();
        // Shuffles the caller's list in place, so Globals.splashAppList itself is reordered when
        // it is the argument.
        Collections.shuffle(lstAppLists);
        if (lstAppLists.size() > 0) {
            for (int i = 0; i < lstAppLists.size(); i++) {
                // The loop visits every element but keeps only indices 0 to 3.
                if (i < 4) {
                    Globals.shareFourList.add(lstAppLists.get(i));
                }
            }
            Log.e("SIZE", "" + Globals.shareFourList.size());
        }
        RecyclerView rvShareApps = findViewById(R.id.rvShareApps);
        rvShareApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvShareApps.setAdapter(new Creative_AppListAdapterShare(this, Globals.shareFourList));
    }

    /**
     * Posted with a 1500 ms delay from onCreate. onDestroy removes it if the screen closes first.
     */
    class RateDialogRunner implements Runnable {
        @Override
        public void run() {
            ShowRateDialog(Cinfo_Share_Activity.this);
        }
    }

    /**
     * Builds a full-screen translucent dialog that offers to open this app's store page.
     */
    private void ShowRateDialog(final Context context) {
        // Set before the dialog is shown, so a second scheduling in this process is blocked even
        // if the user just closes it.
        Globals.isRate = true;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.it_repix_rate_us_dailog);
        // The back key cannot dismiss the dialog. Only the close icon or the rate button closes
        // it.
        dialog.setCancelable(false);
        ImageView ivCloseRate = dialog.findViewById(R.id.ivCloseRate);
        ImageView iv_rate = dialog.findViewById(R.id.iv_rate);
        TextView tv_rateNow = dialog.findViewById(R.id.tv_rateNow);
        LinearLayout layout = dialog.findViewById(R.id.ll_Rateing);
        // Spins the icon around its own center, one full turn per 8000 ms, repeating until the
        // dialog goes away.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(8000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        iv_rate.startAnimation(rotateAnimation);
        tv_rateNow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme needs an app that handles it. Without one startActivity
                    // throws and the toast appears, and the finally block dismisses the dialog
                    // either way.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(Cinfo_Share_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                } finally {
                    dialog.dismiss();
                }
            }
        });
        ivCloseRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for connectivity broadcasts only while the screen is in the foreground.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so the receiver is never left registered across
        // pauses.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed before the delay ends shows no rate dialog
        rateHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Replaces the default back behaviour. FLAG_ACTIVITY_NEW_TASK with CLEAR_TASK starts the home
     * screen in a cleared task, so back from there does not return here.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Cinfo_Share_Activity.this, Creative_First_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Handles both list kinds. isExit true stores the exit list without touching the UI, and false
     * stores the splash list and redraws the strip. A null or empty result becomes a new empty
     * list, so later size() checks never see null.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters, boolean isExit) {
        if (isExit) {
            if (appMasters != null && appMasters.size() > 0) {
                Globals.exitAppList = appMasters;
            } else {
                Globals.exitAppList = new ArrayList<>();
            }
        } else {
            if (appMasters != null && appMasters.size() > 0) {
                Globals.splashAppList = appMasters;
                setRecyclerView(appMasters);
            } else {
                Globals.splashAppList = new ArrayList<>();
                setRecyclerView(Globals.splashAppList);
            }
        }
    }
}
