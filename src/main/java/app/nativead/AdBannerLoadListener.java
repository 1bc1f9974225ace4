/*
 * Glide listener for an ad logo image. Once the image loads, the holder's adBigNativeLogo view
 * gets an AdBannerLogoClickListener, which reaches the ad and activity through this object. If
 * loading fails, that view is hidden. Both callbacks return false, so Glide still delivers the
 * image or error to its target.
 */
package app.nativead;

import android.app.Activity;
import android.view.View;

import app.interstitial.NativeAdData;

import com.cymelix.newvideoplayer.R;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class AdBannerLoadListener implements RequestListener<Drawable> {
    public final FailedSmallNativeAdView holder;
    public final NativeAdData ad;
    public final Activity activity;

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
        // The click handler is attached only after a successful load, so a logo that never appears
        // never becomes clickable.
        holder.view.findViewById(R.id.adBigNativeLogo).setOnClickListener(new AdBannerLogoClickListener(this));
        return false;
    }


    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.view.findViewById(R.id.adBigNativeLogo).setVisibility(View.GONE);
        return false;
    }

    public AdBannerLoadListener(FailedSmallNativeAdView holder, NativeAdData ad, Activity activity) {
        this.holder = holder;
        this.ad = ad;
        this.activity = activity;
    }
}
