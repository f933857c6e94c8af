package jp.co.lorrara.networkconnectivity.lib.db.dto;

/**
 * テーブルマッピング用DTOクラスです。(LastKnowLocation)
 */
public final class LastKnownLocation {
    public Integer id;
    public double latitude;
    public double longitude;
}
