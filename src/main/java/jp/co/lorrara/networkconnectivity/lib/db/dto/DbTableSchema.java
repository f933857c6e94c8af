package jp.co.lorrara.networkconnectivity.lib.db.dto;

import android.content.ContentValues;
import android.database.Cursor;

import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;

/**
 * Table definition and mapping of StayCondition. recode_type holds the record kind (1 sample,
 * 2 stay in anchor, 3 stay out anchor) that LifeLogProcess sets in stayDuration; create_at orders
 * the records.
 */
public final class DbTableSchema {

    public static final String getCreateSql() {
        return new StringBuilder("")
                .append("create table StayCondition(")
                .append("id integer primary key autoincrement,")
                .append("recode_type integer,")
                .append("create_at integer,")
                .append("areaCode text,")
                .append("placeName text,")
                .append("stayDuration integer,")
                .append("stayCount integer,")
                .append("startTime text,")
                .append("endTime text,")
                .append("latitude real,")
                .append("longitude real")
                .append(")")
                .toString();
    }

    public StayCondition fromCursor(Cursor cursor) {
        StayCondition dto = new StayCondition();
        dto.id = CursorReader.readInteger(cursor, "id");
        dto.recodeType = CursorReader.readInteger(cursor, "recode_type");
        Long createAt = CursorReader.getLong(cursor, "create_at");
        dto.createdAt = createAt == null ? null : new java.util.Date(createAt);
        dto.areaCode = CursorReader.readString(cursor, "areaCode");
        dto.placeName = CursorReader.readString(cursor, "placeName");
        dto.stayDuration = CursorReader.readInteger(cursor, "stayDuration");
        dto.stayCount = CursorReader.readInteger(cursor, "stayCount");
        dto.startTime = CommonUtils.parseDate(CursorReader.readString(cursor, "startTime"));
        dto.endTime = CommonUtils.parseDate(CursorReader.readString(cursor, "endTime"));
        dto.latitude = CursorReader.readDouble(cursor, "latitude");
        dto.longitude = CursorReader.readDouble(cursor, "longitude");
        return dto;
    }

    public void fillContentValues(ContentValues values, StayCondition data) {
        values.put("recode_type", data.recodeType != null ? data.recodeType : data.stayDuration);
        values.put("create_at", System.currentTimeMillis());
        values.put("areaCode", data.areaCode);
        values.put("placeName", data.placeName);
        values.put("stayDuration", data.stayDuration);
        values.put("stayCount", data.stayCount);
        values.put("startTime", data.startTime == null ? null : CommonUtils.formatDate(data.startTime));
        values.put("endTime", data.endTime == null ? null : CommonUtils.formatDate(data.endTime));
        values.put("latitude", data.latitude);
        values.put("longitude", data.longitude);
    }
}
