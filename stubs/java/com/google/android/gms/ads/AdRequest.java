// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): only the members this
// app calls. A request carries nothing, since no ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
