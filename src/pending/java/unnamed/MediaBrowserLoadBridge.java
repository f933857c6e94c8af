package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

public class MediaBrowserLoadBridge extends BrowserService {

    public MediaBrowserLoadBridge(Context context, TestStateListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadItem(String itemId, MediaBrowserService.Result<MediaBrowser.MediaItem> result) {
        // Hands the item request to the compat service implementation with a wrapped result
        ((MediaBrowserServiceCompat.i) callback).b(itemId, new MediaResult<Parcel>(result));
    }
}
