package jp.co.lorrara.networkconnectivity.lib.schedule;

import java.io.Serializable;

/**
 * Owner of a SpeedRecord: the country and the parameter set of the test that made it.
 */
public final class Descriptors implements Serializable {
    public final String countryCode;
    public final int mode;

    public Descriptors(String countryCode, int mode) {
        this.countryCode = countryCode;
        this.mode = mode;
    }
}
