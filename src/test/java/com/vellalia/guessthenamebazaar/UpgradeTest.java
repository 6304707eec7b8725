/*
 * Exercises the free menu's upgrade flow against the Bazaar billing service. Each online button
 * shows a dialog whose textView2 closes it and whose textView3 starts the upgrade. Without Bazaar
 * installed, an install prompt appears; otherwise Bazaar's purchase screen is started for result.
 * The result unlocks the paid menu only when the product counts as bought: payStatus becomes
 * "paid" and Choose replaces the free menu. A failed bind shows a toast, and a dropped connection
 * opens Bazaar's sign-in.
 */
package com.vellalia.guessthenamebazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the free menu's online buttons offer the upgrade, bought through Bazaar. */
public class UpgradeTest extends ScreenTest {

    /**
     * Clicks one online button and returns the upgrade dialog, which must be showing.
     */
    private static Dialog upgradeDialog(Choose_Free menu, int button) {
        menu.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps upgrade on the random button's dialog and returns Bazaar's purchase screen request. */
    private static ShadowActivity.IntentForResult upgrade(Choose_Free menu) {
        upgradeDialog(menu, R.id.Button_random).findViewById(R.id.textView3).performClick();
        // The 100 ms idle lets the posted billing bind and purchase request run before the request
        // is read.
        idle(100);
        ShadowActivity.IntentForResult purchase = shadowOf(menu).getNextStartedActivityForResult();
        // Clearing the queue leaves nextStarted to see only what the purchase result starts.
        shadowOf(menu).clearNextStartedActivities();
        return purchase;
    }

    @Test
    public void eachOnlineButtonOpensTheUpgradeDialogThatCloses() {
        Choose_Free menu = menu(Choose_Free.class);
        for (int button : new int[] {R.id.Button_random, R.id.Button_2_players, R.id.Button_4_players}) {
            Dialog dialog = upgradeDialog(menu, button);
            dialog.findViewById(R.id.textView2).performClick();
            assertFalse(dialog.isShowing());
        }
        assertNull(nextStarted(menu));
    }

    @Test
    public void upgradeWithoutBazaarAsksToInstallIt() {
        Choose_Free menu = menu(Choose_Free.class);
        for (int button : new int[] {R.id.Button_random, R.id.Button_2_players, R.id.Button_4_players}) {
            Dialog dialog = upgradeDialog(menu, button);
            dialog.findViewById(R.id.textView3).performClick();
            // textView3 closes the dialog; with no Bazaar package, an AlertDialog asks for the
            // install and nothing is started for result.
            assertFalse(dialog.isShowing());
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt.isShowing());
            prompt.dismiss();
            assertNull(shadowOf(menu).getNextStartedActivityForResult());
        }
    }

    @Test
    public void eachOnlineButtonReachesBazaarsPurchaseScreen() {
        installBazaar();
        Choose_Free menu = menu(Choose_Free.class);
        for (int button : new int[] {R.id.Button_random, R.id.Button_2_players, R.id.Button_4_players}) {
            upgradeDialog(menu, button).findViewById(R.id.textView3).performClick();
            idle(100);
            ShadowActivity.IntentForResult purchase = shadowOf(menu).getNextStartedActivityForResult();
            // All three buttons buy the same product, with request code 1000, from the Bazaar
            // package.
            assertEquals(1000, purchase.requestCode);
            assertEquals("com.farsitel.bazaar", purchase.intent.getPackage());
            assertEquals("esm_famil_game", purchase.intent.getStringExtra("productId"));
        }
    }

    @Test
    public void cancelledOrUnpaidPurchaseKeepsTheFreeMenu() {
        installBazaar();
        Choose_Free menu = menu(Choose_Free.class);
        // A cancelled purchase shows no toast and starts nothing.
        shadowOf(menu).receiveResult(upgrade(menu).intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        assertNull(nextStarted(menu));

        // RESULT_OK alone does not unlock: the product was never marked bought, so a failure toast
        // appears, payStatus stays unset and the free menu stays open.
        shadowOf(menu).receiveResult(upgrade(menu).intent, Activity.RESULT_OK, new Intent());
        assertEquals("در زمان خرید مشکلی پیش آمده لطفا دوباره امتحان کنید!", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("payStatus", null));
        assertFalse(menu.isFinishing());
        assertNull(nextStarted(menu));
    }

    @Test
    public void boughtProductUnlocksThePaidMenu() {
        installBazaar();
        Choose_Free menu = menu(Choose_Free.class);
        ShadowActivity.IntentForResult purchase = upgrade(menu);
        // markBought on the menu's payment object makes the product count as owned before the
        // result arrives.
        menu.payment.markBought("esm_famil_game");
        shadowOf(menu).receiveResult(purchase.intent, Activity.RESULT_OK, new Intent());
        assertEquals("paid", prefs().getString("payStatus", null));
        assertTrue(menu.isFinishing());
        Activity paid = follow(menu);
        // The paid menu opened after the purchase stays open, because payStatus is now exactly
        // "paid".
        assertEquals(Choose.class, paid.getClass());
        assertFalse(paid.isFinishing());
    }

    @Test
    public void failedConnectionShowsAToast() {
        installBazaar();
        // The billing action is declared unbindable, so bindService fails, no purchase screen is
        // requested and upgrade() returns null.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.farsitel.bazaar.BILLING");
        Choose_Free menu = menu(Choose_Free.class);
        assertNull(upgrade(menu));
        assertEquals("اتصال با بازار برقرار نشد!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void droppedConnectionOpensBazaarsSignIn() {
        installBazaar();
        Choose_Free menu = menu(Choose_Free.class);
        upgrade(menu);
        // The first bound connection is the billing one opened by upgrade();
        // onServiceDisconnected(null) simulates Bazaar dropping it.
        ServiceConnection billing = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
        billing.onServiceDisconnected(null);
        // The drop starts Bazaar's sign-in intent and unbinds, leaving no bound connection.
        Intent signIn = nextStarted(menu);
        assertEquals("com.farsitel.bazaar", signIn.getPackage());
        assertEquals(menu.bazaarSignInClient.getSignInIntent().getAction(), signIn.getAction());
        assertSame(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }
}
