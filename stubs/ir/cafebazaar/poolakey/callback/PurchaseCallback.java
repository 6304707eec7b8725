// Stand-in for Poolakey's purchase-result callbacks (billing services are not rebuilt here): the
// caller registers what to run, and the payment runs it.
package ir.cafebazaar.poolakey.callback;

import ir.cafebazaar.poolakey.entity.PurchaseInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class PurchaseCallback {

    public Function1<PurchaseInfo, Unit> onSucceed = purchaseInfo -> Unit.INSTANCE;
    public Function1<Throwable, Unit> onFailed = throwable -> Unit.INSTANCE;
    public Function0<Unit> onCanceled = () -> Unit.INSTANCE;

    public void purchaseSucceed(Function1<PurchaseInfo, Unit> block) {
        onSucceed = block;
    }

    public void purchaseFailed(Function1<Throwable, Unit> block) {
        onFailed = block;
    }

    public void purchaseCanceled(Function0<Unit> block) {
        onCanceled = block;
    }
}
