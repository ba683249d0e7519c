/*
 * Concrete and empty here, unlike the SDK's abstract UnifiedNativeAd with its asset getters.
 */
package com.google.android.gms.ads.formats;

/** Stand-in for the Mobile Ads SDK's native ad: a blank ad with no content. */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
