/*
 * For each of five screens and each of five dialog actions, starts a fresh screen, presses back
 * and taps the action, then checks three things: that the dialog closed, whether the screen
 * finished, and which intent, if any, it started.
 */
package com.vellalia.guessthenamebazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 8: back opens the exit dialog on all five screens of the first commit. */
public class ExitDialogTest extends ScreenTest {

    @Test
    public void backOpensTheExitDialogWhoseActionsWork() {
        // Without exactly "paid", Choose would hand over to Choose_Free and finish as soon as it
        // starts.
        prefs().edit().putString("payStatus", "paid").commit();
        for (Class<? extends Activity> screen : List.of(Choose.class, Choose_Free.class, Online_2Players_Ad.class,
                Online_2Players_Equal_Sender.class, Online_2Players_Equal_Reciever.class)) {
            for (int action : new int[] {R.id.imageView_close, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5}) {
                Activity activity = start(screen);
                activity.onBackPressed();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                dialog.findViewById(action).performClick();
                assertFalse(dialog.isShowing());

                Intent next = nextStarted(activity);
                String where = screen.getSimpleName() + " " + action;
                // textView2, textView4 and textView5 finish the screen; the close image and
                // textView3 keep it open.
                assertEquals(where, action != R.id.imageView_close && action != R.id.textView3, activity.isFinishing());
                if (action == R.id.textView4) {
                    // textView4 sends ACTION_EDIT with a bazaar details URI for this package to
                    // the Bazaar package.
                    assertEquals(where, Intent.ACTION_EDIT, next.getAction());
                    assertEquals("bazaar://details?id=com.vellalia.guessthenamebazaar", next.getDataString());
                    assertEquals("com.farsitel.bazaar", next.getPackage());
                } else if (action == R.id.textView5) {
                    assertEquals(where, Other_Apps.class.getName(), next.getComponent().getClassName());
                } else {
                    // The close image, textView2 and textView3 start nothing.
                    assertNull(where, next);
                }
            }
        }
    }
}
