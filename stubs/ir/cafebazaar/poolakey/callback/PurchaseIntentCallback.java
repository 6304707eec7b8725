// Stand-in for Poolakey's purchase-flow callbacks (billing services are not rebuilt here): the
// caller registers what to run, and the payment runs it.
package ir.cafebazaar.poolakey.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class PurchaseIntentCallback {

    public Function0<Unit> onFlowBegan = () -> Unit.INSTANCE;
    public Function1<Throwable, Unit> onFailedToBeginFlow = throwable -> Unit.INSTANCE;

    public void purchaseFlowBegan(Function0<Unit> block) {
        onFlowBegan = block;
    }

    public void failedToBeginFlow(Function1<Throwable, Unit> block) {
        onFailedToBeginFlow = block;
    }
}
