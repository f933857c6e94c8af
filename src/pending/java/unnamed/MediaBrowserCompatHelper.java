/*
 * Creates a platform media browser service whose onLoadChildren hands the parent id, a
 * ResultWrapper around the platform Result and the options to the compat service callbacks. When
 * those callbacks answer, sendResults copies the flag value into the Result's private mFlags field
 * by reflection, then rebuilds MediaItems from the parcels and sends them.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Forwards child loading of a {@link MediaBrowserService} to the compat service, including result flags.
 */
public class MediaBrowserCompatHelper {
    public interface ServiceCallbacks extends TestStateListener {
    }

    public static Object create(Context context, ServiceCallbacks controller) {
        return new MediaBrowserServiceImpl(context, controller);
    }

    public static class MediaBrowserServiceImpl extends MediaBrowserLoadBridge {
        public MediaBrowserServiceImpl(Context context, ServiceCallbacks controller) {
            super(context, controller);
        }

        @Override
        public void onLoadChildren(
                String parentId,
                MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                Bundle options) {
            BundleHelper.prepare(options);
            ((MediaBrowserServiceCompat.j) callbacks).a(parentId, new ResultWrapper(result), options);
        }
    }

    public static Field flagsField;

    static {
        try {
            // Looked up once at class load; if the field is missing, flagsField stays null and
            // sendResults sends the items without setting flags.
            flagsField = MediaBrowserService.Result.class.getDeclaredField("mFlags");
            flagsField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // Ignore
        }
    }

    public static class ResultWrapper {
        public MediaBrowserService.Result result;

        public ResultWrapper(MediaBrowserService.Result result) {
            this.result = result;
        }

        public void sendResults(List<Parcel> results, int flag) {
            try {
                if (flagsField != null) {
                    // An IllegalAccessException here is ignored, so the items are still sent and
                    // the flags stay unchanged.
                    flagsField.setInt(result, flag);
                }
            } catch (IllegalAccessException e) {
                // Ignore
            }

            ArrayList items;
            if (results == null) {
                // A null parcel list is sent as null, not as an empty list.
                items = null;
            } else {
                items = new ArrayList<>();
                for (Parcel parcel : results) {
                    // read each parcel from its start
                    parcel.setDataPosition(0);
                    items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    // Each parcel is recycled right after its item is read, so the caller must not
                    // use those parcels afterwards.
                    parcel.recycle();
                }
            }
            result.sendResult(items);
        }
    }
}
