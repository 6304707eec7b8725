// Stand-in for Poolakey's security check (billing services are not rebuilt here).
package ir.cafebazaar.poolakey.config;

/**
 * Unlike Poolakey, whose SecurityCheck also offers Disable, this stub has only Enable.
 */
public abstract class SecurityCheck {

    /** Checks purchases against the app's Bazaar public key. */
    public static class Enable extends SecurityCheck {

        public final String rsaPublicKey;

        public Enable(String rsaPublicKey) {
            this.rsaPublicKey = rsaPublicKey;
        }
    }
}
