package jp.co.lorrara.networkconnectivity.lib.db.dto;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name. A missing column or SQL NULL gives null.
 */
public final class CursorReader {

    private static int index(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return (i < 0 || cursor.isNull(i)) ? -1 : i;
    }

    public static Integer getInteger(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getInt(i);
    }

    public static Long getLong(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getLong(i);
    }

    public static String getString(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getString(i);
    }

    public static Double getDouble(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getDouble(i);
    }

    public static Float getFloat(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getFloat(i);
    }

    public static Integer readInteger(Cursor cursor, String column) {
        return getInteger(cursor, column);
    }

    public static String readString(Cursor cursor, String column) {
        return getString(cursor, column);
    }

    public static Double readDouble(Cursor cursor, String column) {
        return getDouble(cursor, column);
    }

    public static Float readFloat(Cursor cursor, String column) {
        return getFloat(cursor, column);
    }
}
