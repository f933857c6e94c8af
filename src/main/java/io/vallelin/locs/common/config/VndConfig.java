package io.vallelin.locs.common.config;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** A bundled vendor SDK's section of the main config: whether it runs, and its key. */
public class VndConfig implements Serializable {

    @SerializedName("enabled")
    public boolean enabled = false;

    @SerializedName("key")
    public String key = null;

    @Override
    public String toString() {
        return "VndConfig{enabled=" + enabled + '}';
    }
}
