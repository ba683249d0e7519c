/*
 * Runs MainActivity under Robolectric and checks its button list, where each button leads, the ads
 * shown on the way, the native ad slot, the back-to-exit rule and the rate prompt. The button list
 * is the parent of the native ad template: the template sits at index 0 and the site buttons from
 * index 1 on. tap presses the buttons with a given label and returns the next started activity.
 * page reduces that intent to a host, whichever extra carries the URL. Interstitials appear as
 * dialogs, so the tests count dialogs to see whether one was shown.
 */
package com.alverio.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import saschpe.android.customtabs.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Providers must exist before launch, as at process start, because the subscription test
        // reads FirebaseApp.getInstance().
        Start.createProviders();
        home = launchHome();
    }

    private static MainActivity launchHome() throws Exception {
        return Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private ViewGroup list() {
        return (ViewGroup) home.findViewById(R.id.my_template).getParent();
    }

    private Intent tap(String site) {
        // The loop starts at 1 to skip the native ad template. Every button with a matching label
        // is clicked, but only the first activity started is returned.
        for (int i = 1; i < list().getChildCount(); i++) {
            if (((Button) list().getChildAt(i)).getText().toString().equals(site)) {
                list().getChildAt(i).performClick();
            }
        }
        // Returns null when the click started nothing, as for tab buttons that show an
        // interstitial first.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String page(Intent intent) {
        // WebviewScreen intents carry the URL in "webname" and fallback web-screen intents in
        // EXTRA_URL. Only the host is kept, so the scheme and path don't matter.
        return intent == null ? null : Uri.parse(intent.getStringExtra(
                intent.hasExtra("webname") ? "webname" : WebViewActivity.EXTRA_URL)).getHost();
    }

    @Test
    public void homeShowsAButtonForEachHandlerAndSubscribesToOffers() {
        // 22 children: the ad template plus 21 buttons, and every button must have a click
        // listener.
        assertEquals(22, list().getChildCount());
        for (int i = 1; i < 22; i++) {
            assertTrue(list().getChildAt(i).hasOnClickListeners());
        }
        // Pending topic operations are queued in this preferences file. A queued subscribe to
        // OFFERS appears as "S!OFFERS".
        String topics = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
        assertTrue(topics, topics.contains("S!OFFERS"));
    }

    @Test
    public void siteButtonsOpenTheirPageInWebviewScreenWithAnAdWhereAsked() throws Exception {
        // Each row holds a button label, the host it must open and the expected value of the "ad"
        // extra.
        String[][] sites = {{"CarTrade", "www.cartrade.com", "yes"}, {"Quikr", "www.quikr.com", "no"},
                {"CarWale", "www.carwale.com", "no"}, {"Spinny", "www.spinny.com", "no"},
                {"Mahindra First Choice", "www.mahindrafirstchoice.com", "yes"}, {"Gaadi", "www.gaadi.com", "no"},
                {"Droom", "droom.in", "yes"}, {"Cars24", "www.cars24.com", "no"}, {"ZigWheels", "www.zigwheels.com", "no"},
                {"Big Boy Toyz", "www.bigboytoyz.com", "yes"}, {"Toyota U Trust", "www.toyotautrust.in", "no"},
                {"Vasant Motors", "vasantmotors.com", "yes"}, {"SK Car Lounge", "skcarlounge.in", "no"},
                {"Luxury Ridez", "luxuryridez.in", "no"}, {"Autocar India", "www.autocarindia.com", "yes"},
                {"HT Auto", "auto.hindustantimes.com", "no"}, {"CarAndBike", "www.carandbike.com", "yes"}};
        for (String[] site : sites) {
            Intent intent = tap(site[0]);
            assertEquals(site[0], site[1], page(intent));
            assertEquals(site[0], site[2], intent.getStringExtra("ad"));
            // Dialogs pile up across the rows, so the count is taken before each launch and
            // compared afterwards.
            int dialogs = ShadowDialog.getShownDialogs().size();
            WebviewScreen screen = Start.launch(intent);
            // Runs the posted interstitial load, whose onAdLoaded shows the dialog before it is
            // counted.
            ShadowLooper.idleMainLooper();
            // WebviewScreen's content view is the WebView itself, so it is the first child of the
            // content frame.
            WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(intent.getStringExtra("webname"), shadowOf(webView).getLastLoadedUrl());
            // A "yes" row must add exactly one dialog, and a "no" row none.
            assertEquals(site[0], site[2].equals("yes") ? dialogs + 1 : dialogs, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void tabButtonsShowTheLoadedInterstitialThenOpenTheTabAndLoadTheNext() {
        // These buttons open a tab instead of WebviewScreen. When an interstitial is already
        // loaded, the tap only shows it, and closing it opens the page. Each later row passes only
        // if a new interstitial was requested and has loaded after the previous one closed.
        String[][] sites = {{"OLX", "www.olx.in"}, {"Sub5Cars", "www.sub5cars.in"},
                {"Maruti Suzuki True Value", "www.marutisuzukitruevalue.com"}};
        for (String[] site : sites) {
            assertNull(tap(site[0]));
            // Dismissing the dialog triggers the ad's onAdClosed, which is what must open the
            // page.
            ShadowDialog.getLatestDialog().dismiss();
            // Runs the queued start and the next interstitial load before the following row.
            ShadowLooper.idleMainLooper();
            assertEquals(site[1], page(shadowOf(home).getNextStartedActivity()));
        }
    }

    @Test
    public void tabOpensAtOnceWithNoInterstitialLoadedAndForAutoArena() {
        home = Robolectric.buildActivity(MainActivity.class).create().get(); // before the first interstitial arrives
        // With no interstitial loaded yet, the tap must open the page at once instead of returning
        // null.
        assertEquals("www.olx.in", page(tap("OLX")));
        // Runs the pending loads. The next button must still open its tab directly, and no dialog
        // may have been shown at all.
        ShadowLooper.idleMainLooper();
        assertEquals("www.autoarena.in", page(tap("AutoArena")));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void browserWithCustomTabsGetsTheStyledTab() {
        // Registers a browser that handles http VIEW intents and also offers the Custom Tabs
        // service in the same package. CustomTabsClient.getPackageName needs both; without them
        // the fallback web screen would open.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("org.example.browser"), service);

        Intent tab = tap("AutoArena");
        assertEquals("org.example.browser", tab.getPackage());
        // Checks the full URI, whereas the other tests compare only hosts.
        assertEquals(Uri.parse("https://www.autoarena.in/all-cars"), tab.getData());
        // The tab must use the primary colour for its toolbar, have a custom close icon and have
        // exit animations.
        assertEquals(home.getColor(R.color.colorPrimary), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON));
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_EXIT_ANIMATION_BUNDLE));
    }

    @Test
    public void nativeAdShowsInTheTemplate() {
        ViewGroup template = home.findViewById(R.id.my_template);
        // The template's first child is the "Ad" label that TemplateView adds once it is given a
        // native ad, so this shows that a native ad was loaded and handed to the template.
        assertEquals("Ad", ((TextView) template.getChildAt(0)).getText().toString());
    }

    @Test
    public void backTwiceWithin2000msExitsAndALaterPressCountsAsFirst() {
        // Trace: the press at 0 ms shows a toast. The press at 2000 ms is outside the window, so
        // it counts as a new first press: a second toast, and the activity keeps running. The
        // press at 3999 ms is 1999 ms after that one, inside the window, so it finishes the
        // activity.
        home.onBackPressed();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateDialogShowsOnTheTenthLaunchAfterSevenDaysAndRateNowOpensTheStore() throws Exception {
        // setUp already made launch 1, and this loop makes launches 2 to 9. Nine launches must not
        // prompt.
        for (int launch = 2; launch <= 9; launch++) {
            launchHome();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        SharedPreferences rateThisApp = home.getSharedPreferences("RateThisApp", 0); // the first launch was 7 days ago
        // Moving install_time back 7 days means the tenth launch meets both the launch count and
        // the week.
        rateThisApp.edit().putLong("install_time", rateThisApp.getLong("install_time", 0) - TimeUnit.DAYS.toMillis(7)).apply();

        MainActivity tenth = launchHome();
        // "Rate now" must open the store page for this package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse("market://details?id=com.alverio.usedcars"), shadowOf(tenth).getNextStartedActivity().getData());
        // reset forgets the dialog just shown, so the eleventh launch is checked on its own: after
        // "Rate now" it must not prompt again.
        ShadowAlertDialog.reset();
        launchHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
