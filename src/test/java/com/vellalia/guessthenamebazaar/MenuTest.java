/*
 * Drives each menu along its timeline by idling the main looper. First comes the loading screen
 * with its title animation, progress bar and music, then the button entrances at 6 s, the title's
 * bubble pop at 7 s, the subtitle's at 7.5 s, and scale feedback on touch. The other tests check
 * the first-visit tour, what each menu button stores in "Prefs" and which screen it opens, the
 * offline notice, and what happens to the menu music when the menu is left or the others button is
 * used. Times are counted from start.
 */
package com.vellalia.guessthenamebazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** Jobs 2 to 5 and 7 on both menus, the paid Choose and the free Choose_Free. */
public class MenuTest extends ScreenTest {

    /**
     * The six menu buttons that get an entrance animation and touch feedback.
     */
    private static final int[] MENU_BUTTONS = {R.id.Button_emoji, R.id.Button_random, R.id.Button_2_players,
            R.id.Button_4_players, R.id.Button_about, R.id.Button_others};

    @Test
    public void loadingScreenThenMenuWithPopsEntrancesAndPressFeedback() throws Exception {
        loadingScreenThenMenu(Choose.class);
        loadingScreenThenMenu(Choose_Free.class);
    }

    private void loadingScreenThenMenu(Class<? extends Activity> screen) throws Exception {
        // The paid menu needs payStatus to be exactly "paid", or it hands over to Choose_Free; the
        // free menu needs nothing.
        if (screen == Choose.class) {
            prefs().edit().putString("payStatus", "paid").commit();
        }
        Activity menu = start(screen);
        // The title image is already animating in the first frame of the loading screen.
        assertNotNull(menu.findViewById(R.id.imageView_title).getAnimation());
        idle(5900);
        // By 5.9 s the loading bar is full and player_first is already playing, but the menu
        // layout with title_view is not inflated yet.
        assertEquals(100, ((ProgressBar) menu.findViewById(R.id.progressBarCounter)).getProgress());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) field(menu, "player_first")).getState());
        assertNull(menu.findViewById(R.id.title_view));

        // At 6 s the layout is up and every button has its entrance animation, while the title
        // still waits.
        idle(100);
        for (int id : MENU_BUTTONS) {
            assertNotNull(menu.findViewById(id).getAnimation());
        }
        View title = menu.findViewById(R.id.title_view);
        View subtitle = menu.findViewById(R.id.textView_subtitle);
        assertNull(title.getAnimation());
        // The title pops with Animation_Bubble 1 s after the buttons appear, and the subtitle 0.5
        // s after the title.
        idle(1000);
        assertTrue(title.getAnimation().getInterpolator() instanceof Animation_Bubble);
        assertNull(subtitle.getAnimation());
        idle(500);
        assertTrue(subtitle.getAnimation().getInterpolator() instanceof Animation_Bubble);

        for (int id : MENU_BUTTONS) {
            View button = menu.findViewById(id);
            // Touch down sets the menu's scale_up animation and touch up sets its scale_down;
            // assertSame shows that the same two Animation objects serve all six buttons.
            button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
            assertSame(field(menu, "scale_up"), button.getAnimation());
            button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 1));
            assertSame(field(menu, "scale_down"), button.getAnimation());
        }
    }

    /**
     * A single-pointer event with down time and event time both set to now and no meta state.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void tourRunsOnTheFirstMenuVisitOnly() {
        tourOnFirstVisitOnly(Choose.class);
        // Clears the lowercase "prefs" file, not the "Prefs" file that prefs() opens, so
        // Choose_Free also starts as a first visit to the tour.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().clear().commit();
        tourOnFirstVisitOnly(Choose_Free.class);
    }

    /**
     * Counting from the end of menu(), no tour is up at 2.9 s; from 4 s on, each of the four steps
     * is up 1 s after the previous tap. After the fourth tap no step remains, and a second visit
     * shows none at 3 s.
     */
    private void tourOnFirstVisitOnly(Class<? extends Activity> screen) {
        Activity first = menu(screen);
        idle(2900);
        assertNull(tour(first));
        idle(100);
        for (int id : new int[] {R.id.Button_emoji, R.id.Button_random, R.id.Button_2_players, R.id.Button_4_players}) {
            idle(1000);
            View target = first.findViewById(id);
            int[] at = new int[2];
            target.getLocationOnScreen(at);
            TapTargetView step = tour(first);
            // A tap at the centre of the highlighted button, in screen coordinates, dismisses the
            // step so the next one can appear.
            step.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f));
            step.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f));
        }
        idle(1000);
        assertNull(tour(first));

        Activity second = menu(screen);
        idle(3000);
        assertNull(tour(second));
    }

    /**
     * TapTargetView adds itself as a direct child of the window's decor view, so scanning those
     * children finds the current step, or returns null when none is up.
     */
    private static TapTargetView tour(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void emojiStoresTheTurnAndOpensTheGame() {
        for (Class<? extends Activity> screen : List.of(Choose.class, Choose_Free.class)) {
            // turn is removed first, so the "you" read below must come from this click.
            prefs().edit().remove("turn").commit();
            Activity menu = menu(screen);
            menu.findViewById(R.id.Button_emoji).performClick();
            assertEquals("you", prefs().getString("turn", null));
            // The click also leaves Button_others unclickable, finishes the menu and opens
            // Resume_new.
            assertFalse(menu.findViewById(R.id.Button_others).isClickable());
            assertTrue(menu.isFinishing());
            assertEquals(Resume_new.class, follow(menu).getClass());
        }
    }

    @Test
    public void onlineModesResetTheGameAndOpenNameEntry() {
        // random_name is reset to "" only by the random button; the two- and four-player buttons
        // keep "old".
        onlineMode(R.id.Button_random, "random", "");
        onlineMode(R.id.Button_2_players, "2_players", "old");
        onlineMode(R.id.Button_4_players, "4_players", "old");
    }

    private void onlineMode(int button, String mode, String randomName) {
        // The first 32 keys, plus Result_sum, Result_sum_random and friend_name, are seeded with
        // "old" and must all read "" after the click.
        String[] keys = {"الف", "ب", "پ", "ت", "ث", "ج", "چ", "ح", "خ", "د", "ذ", "ر", "ز", "ژ", "س", "ش", "ص", "ض", "ط",
                "ظ", "ع", "غ", "ف", "ق", "ک", "گ", "ل", "م", "ن", "و", "ه", "ی", "Result_sum", "Result_sum_random", "friend_name"};
        for (String key : keys) {
            prefs().edit().putString(key, "old").commit();
        }
        prefs().edit().putString("random_name", "old").commit();
        Choose menu = menu(Choose.class);
        menu.findViewById(button).performClick();
        for (String key : keys) {
            assertEquals(key, "", prefs().getString(key, null));
        }
        assertEquals(randomName, prefs().getString("random_name", null));
        // choose carries the mode to Online_Name_Enter, which reads it from "Prefs" and not from
        // the intent.
        assertEquals(mode, prefs().getString("choose", null));
        assertTrue(menu.isFinishing());
        assertEquals(Online_Name_Enter.class, follow(menu).getClass());
    }

    @Test
    public void onlineModesWithoutANetworkShowTheNotice() {
        for (int button : new int[] {R.id.Button_random, R.id.Button_2_players, R.id.Button_4_players}) {
            network(false);
            Choose menu = menu(Choose.class);
            // Offline, the click shows a notice instead: player_first is stopped, choose is never
            // written and nothing is started; textView2 closes the notice.
            menu.findViewById(button).performClick();
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            assertTrue(((TextView) notice.findViewById(R.id.textView1)).getText().toString().contains("اینترنت"));
            // Choose exposes player_first to the package, so it is read directly rather than
            // through field().
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(menu.player_first).getState());
            assertNull(prefs().getString("choose", null));
            assertNull(nextStarted(menu));
            notice.findViewById(R.id.textView2).performClick();
            assertFalse(notice.isShowing());
        }
    }

    @Test
    public void leavingTheMenuReleasesItsMusic() throws Exception {
        prefs().edit().putString("payStatus", "paid").commit();
        for (Class<? extends Activity> screen : List.of(Choose.class, Choose_Free.class)) {
            ActivityController<? extends Activity> menu = Robolectric.buildActivity(screen).setup();
            // Waiting 6 s lets the loading finish, so player_first exists and is playing.
            idle(6000);
            MediaPlayer music = (MediaPlayer) field(menu.get(), "player_first");
            menu.get().onBackPressed();
            // textView2 on the exit dialog finishes the menu, and destroy() runs onDestroy;
            // afterwards the shadow player must be in END, the state a MediaPlayer reaches after
            // release().
            ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
            menu.destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        }
    }

    @Test
    public void aboutKeepsTheMenuAndOthersStopsTheMusic() throws Exception {
        for (Class<? extends Activity> screen : List.of(Choose.class, Choose_Free.class)) {
            Activity menu = menu(screen);
            // About opens over the menu while the music keeps playing.
            menu.findViewById(R.id.Button_about).performClick();
            assertEquals(About.class, follow(menu).getClass());
            MediaPlayer music = (MediaPlayer) field(menu, "player_first");
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());

            // Others stops player_first but, unlike the exit dialog's textView5, leaves the menu
            // running.
            menu.findViewById(R.id.Button_others).performClick();
            assertEquals(Other_Apps.class, follow(menu).getClass());
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(music).getState());
            assertFalse(menu.isFinishing());
        }
    }
}
