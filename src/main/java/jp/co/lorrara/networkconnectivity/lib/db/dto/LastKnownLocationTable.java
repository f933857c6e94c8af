package jp.co.lorrara.networkconnectivity.lib.db.dto;

import android.database.Cursor;

/**
 * テーブル定義用のクラスです。(LastKnowLocation)
 */
public final class LastKnownLocationTable {

    public static final String getCreateSql() {
        return new StringBuilder("")
                .append("create table LastKnowLocation(")
                .append("id integer primary key on conflict replace autoincrement,")
                .append("latitude real,")
                .append("longitude real")
                .append(")")
                .toString();
    }

    public static final String[] COLUMNS = {
            "id",
            "latitude",
            "longitude",
    };

    public static LastKnownLocation fromCursor(Cursor cursor) {
        LastKnownLocation dto = new LastKnownLocation();
        dto.id = CursorReader.readInteger(cursor, "id");
        Double latitude = CursorReader.readDouble(cursor, "latitude");
        Double longitude = CursorReader.readDouble(cursor, "longitude");
        dto.latitude = latitude == null ? 0 : latitude;
        dto.longitude = longitude == null ? 0 : longitude;
        return dto;
    }
}
