// Stand-in for the ads SDK's banner sizes (ads are a service not rebuilt here).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * BANNER carries no dimensions here; the SDK's reports a width and height.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
