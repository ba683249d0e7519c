/*
 * Opens one web page passed in by intent and, when asked, covers it with an interstitial ad. The
 * page starts loading first. The ad is requested only afterwards, and its own load callback shows
 * it, so the page never waits on the ad.
 */
package com.alverio.usedcars;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Shows the "webname" URL in a WebView; with "ad" = "yes", an interstitial over it once loaded. */
public class WebviewScreen extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("webname"));

        // The constant is on the left of equals, so a missing "ad" extra gives false instead of a
        // NullPointerException.
        if ("yes".equals(getIntent().getStringExtra("ad"))) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstital_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
