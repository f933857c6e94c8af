package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A {@link ServiceConnection} that wraps the connected binder in a {@link TabsServiceClient}
 * and passes it to {@link #onCustomTabsServiceConnected}.
 */
public abstract class CustomTabsServiceConnection implements ServiceConnection {

    /**
     * Final, so subclasses always receive the wrapped client and never the raw binder.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Converts the binder with asInterface and pairs it with the component name, so each
        // connection gets a new client.
        onCustomTabsServiceConnected(name, new TabsServiceClient(TabsServiceBinder.Stub.asInterface(service), name) {
        });
    }

    /**
     * Called when the service is connected.
     * @param name The component name of the service.
     * @param client the newly created {@link TabsServiceClient} for the connected service.
     */
    public abstract void onCustomTabsServiceConnected(ComponentName name,
            TabsServiceClient client);
}
