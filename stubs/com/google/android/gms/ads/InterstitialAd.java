package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the Mobile Ads SDK's interstitial: a request fills on the main thread's next turn;
 * show() puts up a dialog saying "Ad" once, and closing it calls onAdClosed.
 */
public class InterstitialAd {

    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads on the next main-loop turn and never fails, and show() uses a Dialog, unlike
     * the SDK's network load and full-screen ad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView word = new TextView(context);
        word.setText("Ad");
        Dialog dialog = new Dialog(context);
        dialog.setContentView(word);
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
    }
}
