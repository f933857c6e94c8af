/*
 * A ConfigDownloadTask whose onConfigDownloaded removes the named routine through the proxy's
 * delegate directly, so the call is not queued a second time.
 */
package unnamed;

import android.content.Context;

public class StringDelegateTask extends ConfigDownloadTask {
    public final MainThreadCallbackProxy proxy;
    public final String name;

    public StringDelegateTask(MainThreadCallbackProxy callbackProxy, Context context, String s) {
        super(context);
        name = s;
        proxy = callbackProxy;
    }

    @Override
    public void onConfigDownloaded() {
        proxy.delegate.removeRoutine(name);
    }
}
