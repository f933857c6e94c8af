/*
 * Exposes, through a content URI, a one-row, one-column cursor that says whether recording is
 * permitted. The value is read from SdkPreferences.isStartAlarm each time a query runs, and every
 * write or type lookup is rejected. The static helpers build the URI from a package name, so a
 * caller can address the provider registered by a given app.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * <p>
 * Provider to notify the module whether log recording is permitted or not.
 * </p>
 */
public abstract class AbstractPermitLogProvider extends ContentProvider {

    public static final String URI = "content://%s.NetworkTestModuleProvider";
    public static final String[] PROJECTION_COLUMNS = new String[]{"permitted"};

    /**
     * Uses the caller's own application package, so the result matches the authority a subclass in
     * the same app is addressed by.
     */
    public static Uri getDefaultProviderUri(Context context) {
        return Uri.parse(String.format(URI, context.getApplicationInfo().packageName));
    }

    public static Uri getProviderUri(String packageName) {
        return Uri.parse(String.format(URI, packageName));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting is unsupported, so any URI passed here is reported as unknown; insert, update
        // and getType behave the same way.
        throw new IllegalArgumentException("unknown uri : " + uri);
    }

    @Override
    public String getType(Uri uri) {
        throw new IllegalArgumentException("unknown uri : " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalArgumentException("unknown uri : " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Whatever URI, projection or selection is passed, the result is one row in the
        // "permitted" column, and a preference change shows on the next query.
        MatrixCursor cursor = new MatrixCursor(PROJECTION_COLUMNS);
        Boolean permitted = SdkPreferences.isStartAlarm(getContext());
        cursor.addRow(new Boolean[]{permitted});

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new IllegalArgumentException("unknown uri : " + uri);
    }

}
