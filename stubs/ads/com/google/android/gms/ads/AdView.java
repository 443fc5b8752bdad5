// Stand-in for the ads SDK's banner view (ads are a service not rebuilt here):
// an empty View that takes the calls and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * The SDK throws when the unit id is set twice or an ad is loaded without a size or unit; this
     * stub ignores every call.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
