// Stand-in for Google Mobile Ads: the banner is a plain view that stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        // No ad is served, so the banner takes no room.
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No check that the size and unit id were set first.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
