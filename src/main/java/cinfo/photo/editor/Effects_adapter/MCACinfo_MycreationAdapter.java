/*
 * Shows saved creations as RecyclerView rows, each with a thumbnail, a size in KB, and share and
 * delete buttons, and reports taps to an OnrvgalleyItemClick listener. Each tap first stores its
 * row and intended action in shared fields. If an interstitial is ready, it is shown and the
 * action runs from the ad's close callback; otherwise the action runs at once. Opening and
 * deleting go through the AdMob interstitial, and sharing goes through the Facebook one. Both ad
 * objects are rebuilt on every bind, so the ad state belongs to the adapter, not to any row.
 */
package cinfo.photo.editor.Effects_adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.R;
import cinfo.photo.editor.cinfo_ads.Creative_Infosol_const;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MCACinfo_MycreationAdapter extends RecyclerView.Adapter<MCACinfo_MycreationAdapter.ViewHolder> {
    private static LayoutInflater inflater = null;
    private int imageSize;
    /**
     * The Facebook interstitial that gates the share action; it is destroyed and replaced on each
     * bind.
     */
    private InterstitialAd interstitialAd;
    SparseBooleanArray mSparseBooleanArray;
    MediaMetadataRetriever metaRetriever;
    OnrvgalleyItemClick objOnrvItemClick;
    View vi;
    Context context = null;
    ArrayList<String> imagegallary = new ArrayList<>();
    /**
     * The AdMob interstitial that gates the open and delete actions; it is replaced on each bind.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd = null;
    private Activity dactivity = null;
    // Which action to run once the AdMob interstitial closes: 0 = open image, 1 = delete
    private int googleadd_id = 0;
    // Which action to run once the Facebook interstitial closes: 0 = share
    private int fbadd_id = 0;
    // The row whose click showed the ad; its action runs once the ad closes
    private int clickedPosition = 0;
    /**
     * Each entry is read both as a URI for the thumbnail and as a File path for the size.
     */
    ArrayList<String> imagePaths;

    /**
     * Each method gets the tapped row's position, either directly from the click or later from an
     * ad close callback.
     */
    public interface OnrvgalleyItemClick {
        void OnGalleyDeleteItemClick(int position);

        void OnGalleyImageItemClick(int position);

        void OnGalleyShareItemClick(int position);
    }

    /**
     * Starts loading the next AdMob interstitial. It is called after the ad unit id and listener
     * are set during binding, and again after each close so an ad can be ready for the next tap.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        this.mInterstitialAd.loadAd(adRequest);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        String name;
        int size;
        String size1;
        ImageView iv_creationimage;
        ImageView imgDelete;
        ImageView imgShare;
        TextView img_size;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iv_creationimage = itemView.findViewById(R.id.iv_creationimage);
            this.imgShare = itemView.findViewById(R.id.imgShare);
            this.imgDelete = itemView.findViewById(R.id.imgDelete);
            this.img_size = itemView.findViewById(R.id.img_size);
        }
    }

    /**
     * imagegallary is always empty, so the SparseBooleanArray starts with capacity 0. Rows come
     * from imagePaths, kept by reference.
     */
    public MCACinfo_MycreationAdapter(Context cntx, OnrvgalleyItemClick objOnrvItemClick, ArrayList<String> imagePaths) {
        this.context = cntx;
        this.objOnrvItemClick = objOnrvItemClick;
        this.imagePaths = imagePaths;
        this.mSparseBooleanArray = new SparseBooleanArray(this.imagegallary.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both ad objects are recreated on every bind and stored in shared fields. Only the most
        // recently bound row's ads remain, so their listeners act on clickedPosition.
        if (this.interstitialAd != null) {
            // Releases the previous Facebook ad before its field is overwritten.
            this.interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(this.context, Creative_Infosol_const.FB_INTRESTITIAL_AD_PUB_ID1);
        // The isActive_adMob flag gates the Facebook ad as well as the AdMob one. When it is
        // false, neither ad loads, both loaded checks fail, and every tap acts at once.
        if (Creative_Infosol_const.isActive_adMob) {
            this.interstitialAd.loadAd();
            try {
                this.interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // fbadd_id is only ever set to 0, so closing this ad always runs share for
                        // clickedPosition.
                        if (MCACinfo_MycreationAdapter.this.fbadd_id == 0) {
                            MCACinfo_MycreationAdapter.this.objOnrvItemClick.OnGalleyShareItemClick(MCACinfo_MycreationAdapter.this.clickedPosition);
                        }
                        // Reloading after dismissal lets the next share tap show an ad again.
                        MCACinfo_MycreationAdapter.this.interstitialAd.loadAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            } catch (Exception e) {
            }
        }
        this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this.context);
        if (Creative_Infosol_const.isActive_adMob) {
            try {
                this.mInterstitialAd.setAdUnitId(Creative_Infosol_const.INTRESTITIAL_AD_PUB_ID1);
                this.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    @SuppressLint({"NewApi"})
                    public void onAdClosed() {
                        // The action and row come from the tap that showed the ad, and they run
                        // only once the ad has closed.
                        if (MCACinfo_MycreationAdapter.this.googleadd_id == 0) {
                            MCACinfo_MycreationAdapter.this.objOnrvItemClick.OnGalleyImageItemClick(MCACinfo_MycreationAdapter.this.clickedPosition);
                        } else if (MCACinfo_MycreationAdapter.this.googleadd_id == 1) {
                            MCACinfo_MycreationAdapter.this.objOnrvItemClick.OnGalleyDeleteItemClick(MCACinfo_MycreationAdapter.this.clickedPosition);
                        }
                        MCACinfo_MycreationAdapter.this.requestNewInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                requestNewInterstitial();
            } catch (Exception e2) {
            }
        }
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The path is parsed as a URI, and the ImageView decodes it on the main thread.
        holder.iv_creationimage.setImageURI(Uri.parse(this.imagePaths.get(position)));
        holder.iv_creationimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MCACinfo_MycreationAdapter.this.googleadd_id = 0;
                // position is the value captured at bind time; storing it lets the close callback
                // act on the same row.
                MCACinfo_MycreationAdapter.this.clickedPosition = position;
                // A loaded ad defers the open to onAdClosed; with no ad ready, the listener is
                // called directly.
                if (MCACinfo_MycreationAdapter.this.mInterstitialAd.isLoaded()) {
                    MCACinfo_MycreationAdapter.this.mInterstitialAd.show();
                } else {
                    MCACinfo_MycreationAdapter.this.objOnrvItemClick.OnGalleyImageItemClick(position);
                }
            }
        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MCACinfo_MycreationAdapter.this.fbadd_id = 0;
                MCACinfo_MycreationAdapter.this.clickedPosition = position;
                if (MCACinfo_MycreationAdapter.this.interstitialAd != null && MCACinfo_MycreationAdapter.this.interstitialAd.isAdLoaded()) {
                    MCACinfo_MycreationAdapter.this.interstitialAd.show();
                } else {
                    MCACinfo_MycreationAdapter.this.objOnrvItemClick.OnGalleyShareItemClick(position);
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MCACinfo_MycreationAdapter.this.googleadd_id = 1;
                MCACinfo_MycreationAdapter.this.clickedPosition = position;
                // Delete is deferred the same way, with googleadd_id set to 1 so onAdClosed routes
                // to the delete callback.
                if (MCACinfo_MycreationAdapter.this.mInterstitialAd.isLoaded()) {
                    MCACinfo_MycreationAdapter.this.mInterstitialAd.show();
                } else {
                    MCACinfo_MycreationAdapter.this.objOnrvItemClick.OnGalleyDeleteItemClick(position);
                }
            }
        });
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Globals.Edit_Folder_name);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + ".png";
        File imagesFiles = new File(myDir, imageFileName);
        imagesFiles.renameTo(imagesFiles);
        // holder.name is built from the edit folder name and a timestamped .png name taken at bind
        // time, not from the row's own path.
        holder.name = Globals.Edit_Folder_name + " " + imageFileName;
        // File.length() is 0 for a file that does not exist, so such a row shows 0 KB.
        long byt = new File(this.imagePaths.get(position)).length();
        // Integer division truncates: a 250000-byte file gives 244 KB, and anything under 1024
        // bytes gives 0 KB.
        long kb = byt / 1024;
        String str = String.valueOf(Integer.parseInt(String.valueOf(kb))) + " KB";
        holder.img_size.setText(str);
    }

    @Override
    public int getItemCount() {
        // The row count follows imagePaths, so a removal there needs a notify call for the list to
        // match.
        return this.imagePaths.size();
    }
}
