/*
 * Holds one StayCondition row as nullable fields, with a check for whether both coordinates are
 * present.
 */
package jp.co.lorrara.networkconnectivity.lib.db.dto;

import java.util.Date;

/**
 * テーブルマッピング用DTOクラスです。
 */
public final class StayCondition {

    public String areaCode;
    public String placeName;
    public Integer recodeType;
    public Integer stayDuration;
    public Integer stayCount;
    public Date startTime;
    public Date endTime;
    public Date createdAt;
    public Double latitude;
    public Double longitude;
    public Integer id;

    /**
     * True only when latitude and longitude are both set; one of them alone counts as no
     * coordinates.
     */
    public boolean hasCoordinates() {
        return (this.latitude != null && this.longitude != null);
    }
}
