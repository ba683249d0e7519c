package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's ad request: every request asks for one blank ad. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
