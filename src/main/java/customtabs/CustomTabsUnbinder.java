package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

/**
 * Unbinds the connection after the connection is established.
 */
public final class CustomTabsUnbinder extends ServiceConnectionCallback {
    /**
     * Context to use for unbinding.
     */
    public final Context context;

    /**
     * @param context Context to use for unbinding.
     */
    public CustomTabsUnbinder(Context context) {
        super();

        this.context = context;
    }

    /**
     * Calls warmup once, then unbinds right away; this connection serves only that single call.
     */
    @Override
    public void onCustomTabsServiceConnected(
            ComponentName componentName, CustomTabsClient client) {
        try {
            client.service.warmup();
        } catch (RemoteException e) {
            // ignored; the service is unbound either way
        }
        // Runs even when warmup failed, so the binding is never left open.
        context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
