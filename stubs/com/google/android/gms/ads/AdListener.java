package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's ad listener: the events the stand-in ads send. */
public abstract class AdListener {

    /**
     * Only two callbacks here; the SDK's AdListener also has onAdFailedToLoad, onAdOpened and
     * others.
     */
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
