// Stand-in for the Facebook Audience Network SDK: the banner is a plain view that stays hidden.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // No ad is served, so the banner takes no room.
        setVisibility(GONE);
    }

    public void loadAd() {
    }
}
