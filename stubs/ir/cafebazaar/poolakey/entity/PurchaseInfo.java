// Stand-in for Poolakey's purchase details (billing services are not rebuilt here).
package ir.cafebazaar.poolakey.entity;

public class PurchaseInfo {

    public final String productId;

    public PurchaseInfo(String productId) {
        this.productId = productId;
    }
}
