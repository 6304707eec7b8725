// Stand-in for the Bazaar client library's sign-in options (sign-in services are not rebuilt
// here).
package com.farsitel.bazaar.core.model;

public class BazaarSignInOptions {

    public final SignInOption signInOption;

    BazaarSignInOptions(SignInOption signInOption) {
        this.signInOption = signInOption;
    }

    public static class Builder {

        private final SignInOption signInOption;

        public Builder(SignInOption signInOption) {
            this.signInOption = signInOption;
        }

        public BazaarSignInOptions build() {
            return new BazaarSignInOptions(signInOption);
        }
    }
}
