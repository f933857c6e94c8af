/*
 * Holds one JsonRawData table row: an id, a div label and raw JSON text.
 */
package jp.co.lorrara.networkconnectivity.lib.db.dto;

/**
 * テーブルマッピング用DTOクラスです。
 */
public final class JsonRawData {
    public Integer id;
    public String json;
    public String div;
}
