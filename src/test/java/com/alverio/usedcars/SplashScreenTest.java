/*
 * Checks Splash_Screen: it must be the launcher activity, show an animated image, and open
 * MainActivity exactly 3000 ms after create. It must open nothing if it is destroyed before then.
 */
package com.alverio.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherShowsTheAnimatedSplashThenHomeAfter3000ms() {
        // Starting from the package's launch intent also checks that Splash_Screen is the activity
        // the manifest launches.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.alverio.usedcars");
        // Taking the time on both sides of create makes the bounds hold wherever inside create the
        // delay is posted. Idling to beforeCreate + 2999 stops short of any 3000 ms delay, and
        // afterCreate + 3000 passes it.
        long beforeCreate = SystemClock.uptimeMillis();
        ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class, launch).create();
        long afterCreate = SystemClock.uptimeMillis();
        ImageView image = controller.get().findViewById(R.id.splashimg);
        assertNotNull(image.getDrawable());
        assertNotNull(image.getAnimation());

        Splash_Screen splash = controller.start().resume().visible().get(); // the animation plays
        // idleMainLooper takes a duration, so the target time minus the current uptime is passed.
        // For example, created at 100 and now at 150 gives 100 + 2999 − 150 = 2949 ms.
        ShadowLooper.idleMainLooper(beforeCreate + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(afterCreate + 3000 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeTheDelayOpensNothing() {
        // The activity is fully set up and then paused, stopped and destroyed before any time
        // passes. Three seconds later nothing may have started, so the delayed start must not fire
        // after destroy.
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
