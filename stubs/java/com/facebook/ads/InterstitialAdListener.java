// Stand-in for Facebook Audience Network (an ad service that is not rebuilt here): the callbacks of
// an interstitial that this app implements.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
