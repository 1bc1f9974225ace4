// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): the callbacks of an ad
// load that this app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
