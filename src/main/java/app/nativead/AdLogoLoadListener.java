package app.nativead;

import android.app.Activity;
import android.view.View;

import app.interstitial.NativeAdData;

import com.cymelix.newvideoplayer.R;

import j3.d_2;

import k3.i_2;

import q2.a_2;

import t2.r_2;

/**
 * Logo image load callbacks. On success (a) the logo becomes clickable, and on failure (b) it is
 * hidden. Both return false.
 */
public class AdLogoLoadListener implements d_2 {
    public final FailedSmallNativeAdView holder;
    public final NativeAdData ad;
    public final Activity activity;

    @Override
    public boolean a(Object resource, Object model, i_2 target, a_2 source, boolean isFirstResource) {
        // The click handler is attached only after a successful load, so a failed logo never
        // becomes clickable.
        holder.view.findViewById(R.id.adBigNativeLogo).setOnClickListener(new AdLogoClickListener(this));
        return false;
    }


    @Override
    public boolean b(r_2 e, Object model, i_2 target, boolean isFirstResource) {
        holder.view.findViewById(R.id.adBigNativeLogo).setVisibility(View.GONE);
        return false;
    }

    public AdLogoLoadListener(FailedSmallNativeAdView holder, NativeAdData ad, Activity activity) {
        this.holder = holder;
        this.ad = ad;
        this.activity = activity;
    }
}
