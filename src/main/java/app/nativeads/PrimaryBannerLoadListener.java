package app.nativeads;

import android.app.Activity;
import android.view.View;

import com.cymelix.newvideoplayer.R;

import app.interstitial.NativeAdData;

import j3.d_2;

import k3.i_2;

import q2.a_2;

import t2.r_2;

/**
 * Used by BigNativeAdView on turn 1.
 */
public class PrimaryBannerLoadListener implements d_2 {

    public final BigNativeAdView adView;
    public final NativeAdData adData;
    public final Activity activity;

    public PrimaryBannerLoadListener(BigNativeAdView adView, NativeAdData adData, Activity activity) {
        this.adView = adView;
        this.adData = adData;
        this.activity = activity;
    }

    /**
     * The banner becomes clickable only after this runs; until then a tap does nothing.
     */
    @Override
    public boolean a(Object resource, Object model, i_2 target, a_2 dataSource, boolean first) {

        adView.rootView.findViewById(R.id.adBigNativeBanner).setOnClickListener(new PrimaryBannerClickListener(this));

        return false;
    }

    /**
     * This hides the banner instead, so it never gets a click listener.
     */
    @Override
    public boolean b(r_2 e, Object model, i_2 target, boolean first) {

        adView.rootView.findViewById(R.id.adBigNativeBanner).setVisibility(View.GONE);

        return false;
    }
}
