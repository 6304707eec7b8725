// Stand-in for Poolakey's payment configuration (billing services are not rebuilt here).
package ir.cafebazaar.poolakey.config;

public class PaymentConfiguration {

    public final SecurityCheck localSecurityCheck;
    public final boolean shouldSupportSubscription;

    public PaymentConfiguration(SecurityCheck localSecurityCheck, boolean shouldSupportSubscription) {
        this.localSecurityCheck = localSecurityCheck;
        this.shouldSupportSubscription = shouldSupportSubscription;
    }
}
