/*
 * Checks both tie screens. The image animates with Animation_Bubble and the bubble sound plays;
 * nothing starts before 7 s, and at 7 s the screen finishes, stops the sound and opens its side's
 * result. Leaving early must cancel that hand-over, and the interpolator is also sampled on its
 * own.
 */
package com.vellalia.guessthenamebazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** Job 12: the tie screens pop their bubble, then hand over to their side's result after 7 s. */
public class TieScreenTest extends ScreenTest {

    @Test
    public void eachSideOpensItsResultAfterSevenSeconds() throws Exception {
        tieHandsOver(Online_2Players_Equal_Sender.class, Online_2Players_All_Result_Sender.class);
        tieHandsOver(Online_2Players_Equal_Reciever.class, Online_2Players_All_Result_Reciever.class);
    }

    private void tieHandsOver(Class<? extends Activity> tie, Class<? extends Activity> result) throws Exception {
        Activity screen = start(tie);
        assertTrue(screen.findViewById(R.id.imageView).getAnimation().getInterpolator() instanceof Animation_Bubble);
        MediaPlayer bubble = (MediaPlayer) field(screen, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(bubble).getState());
        // Waiting 6.9 s and then 0.1 s more pins the hand-over to the 7000 ms mark.
        idle(6900);
        assertNull(nextStarted(screen));
        idle(100);
        assertTrue(screen.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(bubble).getState());
        assertEquals(result, follow(screen).getClass());
    }

    @Test
    public void aTieScreenLeftBeforeSevenSecondsOpensNoResult() {
        for (Class<? extends Activity> tie : List.of(Online_2Players_Equal_Sender.class, Online_2Players_Equal_Reciever.class)) {
            // Back and then textView2 on the exit dialog finish the screen, and destroy() runs its
            // teardown before the 7 s have passed.
            ActivityController<? extends Activity> left = Robolectric.buildActivity(tie).setup();
            left.get().onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
            left.destroy();
            idle(7000);
            assertNull(nextStarted(left.get()));
        }
    }

    @Test
    public void bubblePopOvershootsThenSettlesAtItsFullSize() {
        Animation_Bubble pop = new Animation_Bubble(0.2, 30);
        // At t = 0, e^0·cos 0 = 1, so the curve starts at exactly 0.
        assertEquals(0, pop.getInterpolation(0), 1e-6);
        float highest = 0;
        int crossings = 0;
        for (int i = 1; i <= 100; i++) {
            float now = pop.getInterpolation(i / 100f);
            float before = pop.getInterpolation((i - 1) / 100f);
            // With amplitude 0.2 and frequency 30, t = 0.1 gives 1 − e^−0.5·cos 3 ≈ 1 +
            // 0.607·0.990 ≈ 1.60, the highest sample, which is checked against 1.3.
            highest = Math.max(highest, now);
            // A sign change of value − 1 between neighbouring samples counts as one crossing of
            // full size; cos 30t changes sign ten times on [0, 1], against the five required.
            crossings += (now - 1) * (before - 1) < 0 ? 1 : 0;
        }
        assertTrue(highest > 1.3);
        assertTrue(crossings >= 5);
        // At t = 1 the distance from 1 is e^−5·|cos 30| ≈ 0.001, well inside 0.01.
        assertEquals(1, pop.getInterpolation(1), 0.01);
    }
}
