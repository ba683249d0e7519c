/*
 * Home screen whose public run methods each take a View and open one used-car or motoring site.
 * Most put the URL under "webname" and "yes" or "no" under "ad" into one shared Intent for
 * WebviewScreen and start it. runolx, runsubfivecars and runmarutisuzukitruevalue first show the
 * interstitial ad if one is loaded and open the page in a Custom Tab once it closes. runautoarena
 * opens a Custom Tab at once. The url field carries the page from the click to the ad listener.
 * onCreate subscribes to the "OFFERS" topic and loads the interstitial, onStart loads a native ad,
 * and Back must be pressed twice within two seconds to leave.
 */
package com.alverio.usedcars;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kobakei.ratethisapp.RateThisApp;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class MainActivity extends AppCompatActivity {

    /**
     * Loaded in onCreate and reloaded in each onAdClosed listener, so after one ad is shown the
     * next click finds a loaded ad only once that reload has finished.
     */
    private InterstitialAd interstitialAd;
    /**
     * One Intent for WebviewScreen, reused by every click; each method that starts it overwrites
     * both "webname" and "ad" first, so no extra from an earlier click survives.
     */
    Intent intent;
    /**
     * url is read by the ad listeners when the ad closes, not when they are set.
     */
    String url, signal;


    private boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_new);
        intent = new Intent(MainActivity.this, WebviewScreen.class);
        FirebaseMessaging.getInstance().subscribeToTopic("OFFERS");

        MobileAds.initialize(getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstital_ad_unit_id));
        interstitialAd.loadAd(
                new AdRequest.
                        Builder().build());



        // RateThisApp.onCreate records this launch, which showRateDialogIfNeeded then checks, so
        // the two calls must stay in this order.
        RateThisApp.onCreate(this);

        // If the condition is satisfied, "Rate this app" dialog will be shown
        RateThisApp.showRateDialogIfNeeded(this);

    }

    /**
     * Pages sent with "ad" set to "yes" are cartrade, mahindrafirstchoice, droom, bigboytoyz,
     * vasantmotors, autocarindia and carandbike; every other WebviewScreen page gets "no".
     */
    public void runcartrade(View v){
        signal="yes";
        url = "https://www.cartrade.com/buy-used-cars/hyderabad/c/#city=105&sc=-1&so=-1&pn=1";

        intent.putExtra("webname","https://www.cartrade.com/buy-used-cars/hyderabad/c/#city=105&sc=-1&so=-1&pn=1");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runquikr (View v){
        url = "https://www.quikr.com/cars/used+cars+hyderabad+w773";
        signal="no";
        intent.putExtra("webname","https://www.quikr.com/cars/used+cars+hyderabad+w773");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }



    public void runolx (View v) {
        signal = "no";
        url = "https://www.olx.in/hyderabad_g4058526/cars_c84";
        // The listener is replaced on every click, and onAdClosed reads the url field at close
        // time, so it opens the page of the latest click and then requests a new ad for the next
        // one.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // With no ad loaded, for example while the reload after the last ad is still pending, the
        // page opens straight away without an ad.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        } else {
            ChromeCustomTab(url);
        }

    }

    public void runcarwale (View v){
        signal = "no";
        url = "https://www.carwale.com/used/cars-in-hyderabad/";
        intent.putExtra("ad",signal);
        intent.putExtra("webname",url);
        startActivity(intent);

    }


    public void runspinny (View v){
        signal="no";
        url="https://www.spinny.com/used-cars-in-hyderabad/s/";
        intent.putExtra("webname","https://www.spinny.com/used-cars-in-hyderabad/s/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runmahindrafirstchoice (View v){
        signal="yes";
        url="https://www.mahindrafirstchoice.com/used-cars/hyderabad";
        intent.putExtra("ad",signal);
        intent.putExtra("webname",url);
        startActivity(intent);
    }

    public void rungaadi (View v){
        signal="no";
        url= "https://www.gaadi.com/usedcars/used-cars-in-hyderabad";
        intent.putExtra("webname","https://www.gaadi.com/usedcars/used-cars-in-hyderabad");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }
    public void rundroom (View v){
        signal="yes";
        url= "https://droom.in/cars/used/hyderabad";
        intent.putExtra("webname","https://droom.in/cars/used/hyderabad");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runcarstwofour (View v){
        signal="no";
        url= "https://www.cars24.com/buy-used-cars-hyderabad/";
        intent.putExtra("webname","https://www.cars24.com/buy-used-cars-hyderabad/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    /**
     * Same ad-then-tab flow as runolx, but signal keeps its earlier value; only url matters on
     * this path.
     */
    public void runsubfivecars(View v){
        url="https://www.sub5cars.in/availablecars";

        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        } else {
            ChromeCustomTab(url);
        }

    }

    public void runzigwheels (View v){
        signal="no";
        url="https://www.zigwheels.com/used-car/Hyderabad";
        intent.putExtra("webname","https://www.zigwheels.com/used-car/Hyderabad");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    /**
     * Opens the Custom Tab directly, with no interstitial and no WebviewScreen.
     */
    public void runautoarena (View v){
        signal = "no";
        url="https://www.autoarena.in/all-cars";
        ChromeCustomTab("https://www.autoarena.in/all-cars");
    }

    public void runbigboytoyz (View v){
        signal="yes";
        url="https://www.bigboytoyz.com/collection";
        intent.putExtra("webname","https://www.bigboytoyz.com/collection");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runmarutisuzukitruevalue (View v){
        url="https://www.marutisuzukitruevalue.com/used-cars-in-hyderabad";
        signal ="no";
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        } else {
            ChromeCustomTab(url);
        }
    }

    public void runtoyota (View v){
        url="https://www.toyotautrust.in/used-cars/hyderabad";
        signal="no";
        intent.putExtra("webname","https://www.toyotautrust.in/used-cars/hyderabad");
        intent.putExtra("ad",signal);
        startActivity(intent);

    }

    public void runvasantmotors (View v){
        signal="yes";
        url="https://vasantmotors.com/used-cars-for-sale/";
        intent.putExtra("webname","https://vasantmotors.com/used-cars-for-sale/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runskcarlounge (View v){
        signal="no";
        url="https://skcarlounge.in/search/?condition=used";
        intent.putExtra("webname","https://skcarlounge.in/search/?condition=used");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runluxuryridez (View v){
        signal="no";
        url="https://luxuryridez.in/our-collection/";
        intent.putExtra("webname","https://luxuryridez.in/our-collection/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runautocarindia (View v){
        signal="yes";
        url="https://www.autocarindia.com/";
        intent.putExtra("webname","https://www.autocarindia.com/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runhindustantimes (View v){
        signal="no";
        url="https://auto.hindustantimes.com/";
        intent.putExtra("webname","https://auto.hindustantimes.com/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runcarandbike (View v){
        signal="yes";
        url="https://www.carandbike.com/news";
        intent.putExtra("webname","https://www.carandbike.com/news");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each return to this activity requests a new native ad.
        runadd();
    }

    public void runadd(){

        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        // When a native ad loads, the listener puts it into the my_template TemplateView with
        // default styles.
        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Show the ad.
                        NativeTemplateStyle styles = new

                                NativeTemplateStyle.Builder().build();

                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);


                    }
                })


                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onBackPressed() {
        // Example: Back at 0 ms sets the flag and shows the toast; Back again at 1500 ms reaches
        // super.onBackPressed and leaves; Back at 2500 ms finds the flag reset and shows the toast
        // again.
        if(doubleBackToExitPressedOnce){
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this,"Please click BACK again to exit",Toast.LENGTH_SHORT);

            Typeface typeface =  Typeface.createFromAsset(getAssets(), "fonts/Lato_Bold.ttf");

            // A text toast has a view only for apps targeting below Android 11; where it has one, it
            // is a LinearLayout whose first child is the TextView.
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            if (toastLayout != null) {
                TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toastTV.setTextSize(18);
                toastTV.setTypeface(typeface);
            }
            toast.show();

            // Clears the flag 2000 ms after the first press, which sets the length of the
            // double-press window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            },2000);
        }
    }


    /**
     * Shared toolbar setup for every Custom Tab: share menu item, primary color, page title and a
     * close icon drawn from the "back" drawable.
     */
    private CustomTabsIntent.Builder getDefaultCustomTabsIntentBuilder() {
        Bitmap closeButtonBitmap = getBitmapFromVectorDrawable(R.drawable.back);

        return new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(closeButtonBitmap);
    }

    private void ChromeCustomTab(String item){
        // The enter animations both use slide_enter and the exit animations both use slide_exit.
        CustomTabsIntent customTabsIntent = getDefaultCustomTabsIntentBuilder()
                .setStartAnimations(this, R.anim.slide_enter, R.anim.slide_enter)
                .setExitAnimations(this, R.anim.slide_exit, R.anim.slide_exit)
                .build();
        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent);
        // WebViewFallback is used when the helper finds no browser that supports Custom Tabs.
        CustomTabsHelper.openCustomTab(this, customTabsIntent, Uri.parse(item),
                new WebViewFallback());
    }

    private Bitmap getBitmapFromVectorDrawable(int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(this, drawableId);
        // A missing drawable gives null, which the builder above then receives as the close icon.
        if (drawable == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        // The bitmap takes the drawable's intrinsic size in pixels, e.g. 24 dp at density 2.0
        // gives 48 x 48; createBitmap throws if either size is 0 or less, as with a drawable that
        // reports no intrinsic size (-1).
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the full canvas; a fresh drawable has empty bounds and would draw
        // nothing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


}
