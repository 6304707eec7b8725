// Stand-in for Poolakey's connection callbacks (billing services are not rebuilt here): the
// caller registers what to run, and the payment runs it.
package ir.cafebazaar.poolakey.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ConnectionCallback {

    public Function0<Unit> onSucceed = () -> Unit.INSTANCE;
    public Function1<Throwable, Unit> onFailed = throwable -> Unit.INSTANCE;
    public Function0<Unit> onDisconnected = () -> Unit.INSTANCE;

    public void connectionSucceed(Function0<Unit> block) {
        onSucceed = block;
    }

    public void connectionFailed(Function1<Throwable, Unit> block) {
        onFailed = block;
    }

    public void disconnected(Function0<Unit> block) {
        onDisconnected = block;
    }
}
