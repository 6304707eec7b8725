// Stand-in for the Bazaar client library (sign-in services are not rebuilt here). Only the members
// that the free menu calls.
package com.farsitel.bazaar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public final class BazaarClientProxy {

    public static final BazaarClientProxy INSTANCE = new BazaarClientProxy();
    public static final String BAZAAR_PACKAGE = "com.farsitel.bazaar";

    private BazaarClientProxy() {
    }

    /** Asks the package manager whether the Bazaar app is installed. */
    public boolean isBazaarInstalledOnDevice(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BAZAAR_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A plain prompt that asks the user to install Bazaar. */
    public void showInstallBazaarView(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("برای ادامه، ابتدا برنامه بازار را نصب کنید.")
                .setPositiveButton("باشه", null)
                .show();
    }
}
