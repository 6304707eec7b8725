/*
 * Launches the app as the launcher would and checks where the purchase check sends it: with no
 * payStatus, or any value other than exactly "paid", the first screen finishes and the free menu
 * opens.
 */
package com.vellalia.guessthenamebazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the purchase check at the start. The README's start command runs launcherStartsTheApp. */
public class StartTest extends ScreenTest {

    @Test
    public void launcherStartsTheApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.vellalia.guessthenamebazaar");
        Activity choose = bringUp(launch);
        assertEquals(Choose.class, choose.getClass());
        // Choose finishes by itself as soon as it starts, having found no payment.
        assertTrue(choose.isFinishing());

        Activity first = follow(choose);
        // The loading time passes before the menu's buttons are checked.
        idle(6000);
        assertEquals(Choose_Free.class, first.getClass());
        assertNotNull(first.findViewById(R.id.Button_emoji));
        System.out.println("Started " + choose.getClass().getSimpleName() + "; the screen up is " + first.getClass().getSimpleName());
    }

    @Test
    public void onlyAnExactPaidStatusOpensThePaidMenu() {
        // One extra character is already enough to fail the check.
        prefs().edit().putString("payStatus", "paid!").commit();
        assertEquals(Choose_Free.class, follow(start(Choose.class)).getClass());

        // With "paid" stored by menu(), Choose stays open and starts nothing.
        Choose choose = menu(Choose.class);
        assertNull(nextStarted(choose));
        assertFalse(choose.isFinishing());
    }
}
