/*
 * Base class for every screen test. Before each test it fixes media durations and pauses the
 * choreographer. Its helpers start screens, advance the clock, open the app's "Prefs" file, follow
 * started intents, switch the network, read fields by reflection and register the Bazaar package.
 * A typical test calls start or menu, idles to a moment, then checks the views, the preferences or
 * what follow brings up.
 */
package com.vellalia.guessthenamebazaar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Runs the screens under Robolectric as Android joins them. Sounds play for a minute, and the clock
 * moves only when a test idles the main looper, animation frames included.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void host() {
        // Every data source reports a duration of 60000 ms and a preparation delay of 0 ms, so
        // players prepare at once and are still playing at any time a test reaches.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // While paused, the choreographer posts frames to the main looper instead of following
        // real time, so animation progress depends only on idle().
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper for that time, a frame at a time so that animations run too. */
    static void idle(long millis) {
        for (long step; millis > 0; millis -= step) {
            // Each step is at most 16 ms, about one frame: idle(40) runs 16, 16 and 8 ms, and zero
            // or less skips the loop.
            step = Math.min(millis, 16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        // The final idle() runs whatever is due at the time reached, including work the last step
        // posted; for idle(0) it is the only step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start, postCreate, resume and visible; idle(0) then runs whatever
        // the screen posted while starting.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle(0);
        return controller.get();
    }

    /** The paid or the free menu, past its 6 s loading screen. */
    static <T extends Activity> T menu(Class<T> screen) {
        // Choose hands over to Choose_Free unless payStatus is exactly "paid".
        if (screen == Choose.class) {
            prefs().edit().putString("payStatus", "paid").commit();
        }
        T activity = start(screen);
        idle(6000);
        return activity;
    }

    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started intent, or null once none remain.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Brings up the screen that the activity started last, as Android would, or null. */
    static Activity follow(Activity activity) {
        Intent intent = nextStarted(activity);
        return intent == null ? null : bringUp(intent);
    }

    /** Starts the screen that the intent names and runs the main looper until it is up. */
    static Activity bringUp(Intent intent) {
        try {
            // The screen class comes from the intent's component, so only explicit intents can be
            // brought up.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed along, so the new screen sees it through getIntent().
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // When connected is true, a connected Wi-Fi NetworkInfo becomes the active network; when
        // false, there is none.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * getDeclaredField looks only at the object's own class, private fields included; inherited
     * fields raise NoSuchFieldException.
     */
    static Object field(Object object, String name) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * With this entry the package manager reports Bazaar as installed, which the upgrade needs to
     * reach the purchase screen rather than an install prompt.
     */
    static void installBazaar() {
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        bazaar.applicationInfo = new ApplicationInfo();
        bazaar.applicationInfo.packageName = bazaar.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bazaar);
    }
}
