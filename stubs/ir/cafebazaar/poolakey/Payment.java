// Stand-in for Poolakey's Payment (billing services are not rebuilt here). Billing is a service of
// the installed Bazaar app, and the purchase screen is Bazaar's. No purchase is verified here, so
// every purchase result answers unpaid, unless a test's own call has marked the product bought.
package ir.cafebazaar.poolakey;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.farsitel.bazaar.BazaarClientProxy;

import java.util.HashSet;
import java.util.Set;

import ir.cafebazaar.poolakey.callback.ConnectionCallback;
import ir.cafebazaar.poolakey.callback.PurchaseCallback;
import ir.cafebazaar.poolakey.callback.PurchaseIntentCallback;
import ir.cafebazaar.poolakey.config.PaymentConfiguration;
import ir.cafebazaar.poolakey.entity.PurchaseInfo;
import ir.cafebazaar.poolakey.request.PurchaseRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Payment {

    public static final String ACTION_BILLING = "com.farsitel.bazaar.BILLING";
    public static final String ACTION_PURCHASE = "com.farsitel.bazaar.PURCHASE";

    private final Context context;
    private final Set<String> bought = new HashSet<>();
    private PurchaseRequest pendingRequest;

    /**
     * The configuration is dropped, so unlike Poolakey no purchase is checked against the key
     * given to SecurityCheck.Enable.
     */
    public Payment(Context context, PaymentConfiguration configuration) {
        this.context = context;
    }

    /** For tests only: no production code, setting or start calls this. */
    public void markBought(String productId) {
        bought.add(productId);
    }

    /** Binds Bazaar's billing service; Android reports the binding, and its loss, back. */
    public Connection connect(Function1<ConnectionCallback, Unit> callback) {
        final ConnectionCallback connectionCallback = new ConnectionCallback();
        callback.invoke(connectionCallback);
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                connectionCallback.onSucceed.invoke();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                connectionCallback.onDisconnected.invoke();
            }
        };
        Intent intent = new Intent(ACTION_BILLING).setPackage(BazaarClientProxy.BAZAAR_PACKAGE);
        if (!BazaarClientProxy.INSTANCE.isBazaarInstalledOnDevice(context)
                || !context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            connectionCallback.onFailed.invoke(new IllegalStateException("Bazaar's billing service cannot be reached"));
            return () -> { };
        }
        return () -> context.unbindService(serviceConnection);
    }

    /** Opens Bazaar's purchase screen; its result comes back through onActivityResult. */
    public void purchaseProduct(Activity activity, PurchaseRequest request, Function1<PurchaseIntentCallback, Unit> callback) {
        PurchaseIntentCallback intentCallback = new PurchaseIntentCallback();
        callback.invoke(intentCallback);
        Intent intent = new Intent(ACTION_PURCHASE)
                .setPackage(BazaarClientProxy.BAZAAR_PACKAGE)
                .putExtra("productId", request.productId)
                .putExtra("payload", request.payload);
        try {
            activity.startActivityForResult(intent, request.requestCode);
        } catch (ActivityNotFoundException e) {
            intentCallback.onFailedToBeginFlow.invoke(e);
            return;
        }
        pendingRequest = request;
        intentCallback.onFlowBegan.invoke();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Function1<PurchaseCallback, Unit> callback) {
        if (pendingRequest == null || requestCode != pendingRequest.requestCode) {
            return;
        }
        String productId = pendingRequest.productId;
        pendingRequest = null;
        PurchaseCallback purchaseCallback = new PurchaseCallback();
        callback.invoke(purchaseCallback);
        // data is never read, unlike Poolakey, which takes the purchase details from it; here the
        // outcome rests only on resultCode and markBought.
        if (resultCode == Activity.RESULT_CANCELED) {
            purchaseCallback.onCanceled.invoke();
        } else if (bought.contains(productId)) {
            purchaseCallback.onSucceed.invoke(new PurchaseInfo(productId));
        } else {
            purchaseCallback.onFailed.invoke(new IllegalStateException("The purchase was not paid"));
        }
    }
}
