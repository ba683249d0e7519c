package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads SDK's entry point: with no ad service to reach, nothing starts. */
public class MobileAds {

    /**
     * Does nothing here, whereas the SDK's initialize starts the Mobile Ads SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
