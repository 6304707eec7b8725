/*
 * Follows each online menu button into Online_Name_Enter and checks that only the two-player mode
 * moves on to Online_2Players_Ad. The gate tests press its video button with the network on, leave
 * while the video loads, press it offline and then online again, and try the help, name, emoji and
 * back buttons.
 */
package com.vellalia.guessthenamebazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 11: name entry, the two-player gate and its side buttons. */
public class TwoPlayersTest extends ScreenTest {

    @Test
    public void nameEntryStoresTheNameAndOpensTheGateOnlyForTwoPlayers() {
        for (int button : new int[] {R.id.Button_random, R.id.Button_2_players, R.id.Button_4_players}) {
            Choose menu = menu(Choose.class);
            menu.findViewById(button).performClick();
            Activity nameEntry = follow(menu);
            ((EditText) nameEntry.findViewById(R.id.editText_name)).setText("سارا " + button);
            nameEntry.findViewById(R.id.button_ok).performClick();
            assertEquals("سارا " + button, prefs().getString("online_name", null));
            boolean twoPlayers = button == R.id.Button_2_players;
            // Random and four-player keep the name screen open and start nothing, so next is null.
            assertEquals(twoPlayers, nameEntry.isFinishing());
            Activity next = follow(nameEntry);
            assertEquals(twoPlayers ? Online_2Players_Ad.class : null, next == null ? null : next.getClass());
        }
    }

    @Test
    public void videoWithANetworkLetsThePlayerIn() {
        Online_2Players_Ad gate = start(Online_2Players_Ad.class);
        gate.buttonVideo.performClick();
        // The press shows the progress bar and disables the button while the video step runs.
        assertEquals(View.VISIBLE, gate.progressBar.getVisibility());
        assertFalse(gate.buttonVideo.isClickable());
        // The gate hands over 6 s after the press, and not yet at 5.9 s.
        idle(5900);
        assertNull(nextStarted(gate));
        idle(100);
        assertTrue(gate.isFinishing());
        assertEquals(Online_2Players_Sender_or_Reciever.class, follow(gate).getClass());
    }

    @Test
    public void leavingTheGateWhileTheVideoLoadsLetsNothingIn() {
        ActivityController<Online_2Players_Ad> gate = Robolectric.buildActivity(Online_2Players_Ad.class).setup();
        gate.get().buttonVideo.performClick();
        gate.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
        // Back, textView2 on the exit dialog and destroy(), all before the 6 s pass, mean that
        // nothing opens afterwards.
        gate.destroy();
        idle(6000);
        assertNull(nextStarted(gate.get()));
    }

    @Test
    public void noVideoOfflineThenUnitysVideoOnceTheNetworkIsBack() {
        network(false);
        Online_2Players_Ad gate = start(Online_2Players_Ad.class);
        gate.buttonVideo.performClick();
        // Offline, after 6 s the gate shows a no-ad dialog, hides the progress bar, and makes the
        // button clickable again with its label restored; closing the dialog starts nothing.
        idle(6000);
        Dialog noAd = ShadowDialog.getLatestDialog();
        assertTrue(noAd.isShowing());
        assertEquals(View.INVISIBLE, gate.progressBar.getVisibility());
        assertTrue(gate.buttonVideo.isClickable());
        assertEquals("مشاهده ویدیو", gate.buttonVideo.getText().toString());
        noAd.findViewById(R.id.textView2).performClick();
        assertFalse(noAd.isShowing());
        assertNull(nextStarted(gate));

        network(true);
        gate.buttonVideo.performClick();
        // Online again, the press sets unity_load to "done" at once, and the same 6 s hand-over
        // follows.
        assertEquals("done", gate.unity_load);
        idle(6000);
        assertTrue(gate.isFinishing());
        assertEquals(Online_2Players_Sender_or_Reciever.class, follow(gate).getClass());
    }

    @Test
    public void sideButtonsHelpNameEmojiAndBack() {
        // The stored name feeds the name button's toast below.
        prefs().edit().putString("online_name", "سارا").commit();
        Online_2Players_Ad gate = start(Online_2Players_Ad.class);
        gate.findViewById(R.id.buttonHelp).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.textView2).performClick();
        assertFalse(help.isShowing());

        gate.findViewById(R.id.buttonName).performClick();
        TextView name = ShadowToast.getLatestToast().getView().findViewById(R.id.textView39);
        // The toast's custom view holds a fixed prefix followed by the stored name.
        assertEquals("اسم شما : سارا", name.getText().toString());
        assertNull(nextStarted(gate));

        // Emoji finishes the gate and opens Resume_new, so a fresh gate is started for the back
        // button.
        gate.findViewById(R.id.buttonEmoji).performClick();
        assertTrue(gate.isFinishing());
        assertEquals(Resume_new.class, follow(gate).getClass());

        gate = start(Online_2Players_Ad.class);
        gate.findViewById(R.id.buttonBack).performClick();
        assertTrue(gate.isFinishing());
        // Back finishes the gate with an intent naming Choose, which is compared by class name
        // only.
        assertEquals(Choose.class.getName(), nextStarted(gate).getComponent().getClassName());
    }
}
