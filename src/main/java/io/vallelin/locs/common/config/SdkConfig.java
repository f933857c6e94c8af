/*
 * Groups two VndConfig sections, each created eagerly so the getters return a default object when
 * the JSON omits its key.
 */
package io.vallelin.locs.common.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SdkConfig implements Serializable {

    @SerializedName("wirelessRegistry")
    public VndConfig wirelessRegistry = new VndConfig();

    /**
     * The field name differs from its JSON key, so renaming the field leaves the wire format
     * unchanged.
     */
    @SerializedName("placed")
    public VndConfig plced = new VndConfig();


    public VndConfig getPlced() {
        return plced;
    }


    public VndConfig getWirelessRegistry() {
        return wirelessRegistry;
    }


    @Override
    public String toString() {
        return "SdkConfig{" +
                "wr=" + wirelessRegistry +
                '}';
    }
}
