package customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

/**
 * Connection to a Custom Tabs service. Once bound, the service is wrapped in a CustomTabsClient
 * and handed to onCustomTabsServiceConnected.
 */
public abstract class ServiceConnectionCallback implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ICustomTabsService service = ICustomTabsService.Stub.asInterface(binder);
        // warmup without flags
        onCustomTabsServiceConnected(name, new CustomTabsClient(() -> service.warmup(0)));
    }

    public abstract void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client);
}
