/*
 * Walks the real startup path and provides launch helpers that the other tests share. start goes
 * from the package's launch intent, through the splash delay, to the home screen, printing each
 * screen, the native ad text and every button label. createProviders must run before launching
 * anything that needs the manifest's content providers. launch builds whichever activity the
 * intent names and takes it through the whole startup lifecycle.
 */
package com.alverio.usedcars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        createProviders();
        // The launch intent is resolved from the manifest, so the first screen is whichever
        // activity is declared as the launcher.
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        // 3000 ms covers the splash delay. After it, the splash's started intent names the next
        // screen.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        Activity home = launch(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen: " + home.getClass().getSimpleName() + ", title " + home.getTitle());
        ViewGroup list = (ViewGroup) home.findViewById(R.id.my_template).getParent();
        // Child 0 of the list is the native ad template, and its own first child holds the ad's
        // text.
        System.out.println("Native ad: [" + ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText() + "]");
        for (int i = 1; i < list.getChildCount(); i++) {
            System.out.println("[" + ((TextView) list.getChildAt(i)).getText() + "]");
        }
    }

    /** As Android does at process start: creates the manifest's content providers. */
    static void createProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each declared provider is created and registered under its authority. A class name
            // missing from the classpath throws ClassNotFoundException and fails the caller.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // setup() runs create, start, postCreate, resume and visible. The cast to T is unchecked,
        // so if the caller expects a different type than the intent's component, a
        // ClassCastException appears at the call site.
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
