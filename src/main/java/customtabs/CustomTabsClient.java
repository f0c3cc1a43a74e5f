package customtabs;

import android.os.RemoteException;

/**
 * Client of a bound Custom Tabs service; calls go to the service through service.
 */
public final class CustomTabsClient {
    public final Service service;

    public CustomTabsClient(Service service) {
        this.service = service;
    }

    /**
     * The calls made on the bound service.
     */
    public interface Service {
        /**
         * Asks the browser to start up ahead of a tab being opened.
         */
        void warmup() throws RemoteException;
    }
}
