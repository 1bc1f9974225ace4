// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): the status handed to an
// initialization listener; this app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
