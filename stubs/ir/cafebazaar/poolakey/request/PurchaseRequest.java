// Stand-in for Poolakey's purchase request (billing services are not rebuilt here).
package ir.cafebazaar.poolakey.request;

public class PurchaseRequest {

    public final String productId;
    public final int requestCode;
    public final String payload;
    public final String dynamicPriceToken;

    public PurchaseRequest(String productId, int requestCode, String payload, String dynamicPriceToken) {
        this.productId = productId;
        this.requestCode = requestCode;
        this.payload = payload;
        this.dynamicPriceToken = dynamicPriceToken;
    }
}
