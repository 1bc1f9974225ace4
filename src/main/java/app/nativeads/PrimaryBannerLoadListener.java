/*
 * Glide callbacks for the turn-1 banner image: a successful load makes the banner clickable, and a
 * failure hides it. It holds the card view, the ad data and the activity so that the click handler
 * it creates can read them through it.
 */
package app.nativeads;

import android.app.Activity;
import android.view.View;

import com.cymelix.newvideoplayer.R;

import app.interstitial.NativeAdData;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class PrimaryBannerLoadListener implements RequestListener<Drawable> {

    public final BigNativeAdView adView;
    public final NativeAdData adData;
    public final Activity activity;

    public PrimaryBannerLoadListener(BigNativeAdView adView, NativeAdData adData, Activity activity) {
        this.adView = adView;
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean first) {

        // Clicks are attached only once an image is ready, so a banner that is still loading or
        // has failed does not open the link.
        adView.rootView.findViewById(R.id.adBigNativeBanner).setOnClickListener(new PrimaryBannerClickListener(this));

        // Returning false lets Glide go on to put the drawable into the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean first) {

        adView.rootView.findViewById(R.id.adBigNativeBanner).setVisibility(View.GONE);

        // Returning false leaves Glide's usual failure handling of the target in place.
        return false;
    }
}
