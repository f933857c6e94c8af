package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * Framework media browser service that forwards root and children requests to the callback.
 */
public class BrowserService extends MediaBrowserService {
    public final BrowserServiceCallback callback;

    public BrowserService(Context ctx, BrowserServiceCallback cb) {
        // Attaches the given context so a directly constructed service can make context calls.
        this.attachBaseContext(ctx);
        this.callback = cb;
    }

    @Override
    public BrowserRoot onGetRoot(String pkg, int uid, Bundle args) {
        BundleHelper.prepareBundle(args);
        BrowserServiceCallback callback = this.callback;
        // The callback receives a copy of the extras, so its changes don't reach the caller's
        // bundle; null stays null.
        Bundle copiedArgs = args == null ? null : new Bundle(args);
        ((MediaBrowserServiceCompat.h)callback).a(pkg, uid, copiedArgs);
        return null;
    }

    @Override
    public void onLoadChildren(String entry, Result<List<MediaBrowser.MediaItem>> res) {
        BrowserServiceCallback callback = this.callback;
        // Wraps the framework result so the callback can deliver parceled items.
        ResultWrapper<List<Parcel>> wrapper = new ResultWrapper<List<Parcel>>(res);
        ((MediaBrowserServiceCompat.h)callback).a(entry, wrapper);
    }
}
