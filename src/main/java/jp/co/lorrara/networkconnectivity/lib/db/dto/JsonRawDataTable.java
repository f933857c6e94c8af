/*
 * Defines the JsonRawData table's create statement and column list, and builds JsonRawData objects
 * from cursor rows by column name.
 */
package jp.co.lorrara.networkconnectivity.lib.db.dto;

import android.database.Cursor;

/**
 * テーブル定義用のクラスです。
 */
public final class JsonRawDataTable {

    public static final String getCreateSql() {
        // Because the id primary key uses on conflict replace, inserting a row whose id already
        // exists replaces the old row instead of failing.
        return new StringBuilder("")
                .append("create table JsonRawData(")
                .append("id integer primary key on conflict replace autoincrement,")
                .append("div text,")
                .append("json text")
                .append(")")
                .toString();
    }

    public static final String[] getColumns() {
        return COLUMNS;
    }

    public static final String[] COLUMNS = {
            "id",
            "div",
            "json",
    };

    /**
     * Reads only the cursor's current row; the caller positions the cursor beforehand and closes
     * it afterwards.
     */
    public static JsonRawData fromCursor(Cursor cursor) {

        JsonRawData dto = new JsonRawData();

        dto.id = CursorReader.readInteger(cursor, "id");
        dto.div = CursorReader.readString(cursor, "div");
        dto.json = CursorReader.readString(cursor, "json");

        return dto;
    }
}
