/*
 * Top-level settings object filled by Gson. It nests an SDK section and a platform section, each
 * built with defaults, and stamps its creation time unless the JSON supplies one.
 */
package io.vallelin.locs.common.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class MainConfig implements Serializable {

    @SerializedName("sdks")
    public SdkConfig sdks = new SdkConfig();

    @SerializedName("android")
    public DroidConfig android = new DroidConfig();

    @SerializedName("createdAt")
    public Long createdAt = System.currentTimeMillis();

    /**
     * Has no annotation, but Gson still maps it under the key time by default; it starts at 0.
     */
    public Long time = 0L;


    public DroidConfig getAndroid() {
        return android;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public SdkConfig getSdks() {
        return sdks;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * createdAt is unboxed to build the Date, so it must be non-null here; time is not printed.
     */
    @Override
    public String toString() {
        return "MainConfig{" +
                "sdks=" + sdks +
                ", android=" + android +
                ", createdAt=" + new Date(createdAt) +
                '}';
    }
}
