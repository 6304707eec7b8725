// Stand-in for the Bazaar client library's sign-in client (sign-in services are not rebuilt here).
package com.farsitel.bazaar.core;

import android.content.Intent;

import com.farsitel.bazaar.BazaarClientProxy;
import com.farsitel.bazaar.core.model.BazaarSignInOptions;

public class BazaarSignInClient {

    public static final String ACTION_SIGN_IN = "com.farsitel.bazaar.SIGN_IN";

    private final BazaarSignInOptions options;

    public BazaarSignInClient(BazaarSignInOptions options) {
        this.options = options;
    }

    /** An intent for Bazaar's sign-in screen. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .setPackage(BazaarClientProxy.BAZAAR_PACKAGE)
                .putExtra("signInOption", options.signInOption.name());
    }
}
