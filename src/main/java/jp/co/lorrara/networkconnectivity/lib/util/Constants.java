package jp.co.lorrara.networkconnectivity.lib.util;

/**
 * Constants of the module.
 */
public final class Constants {
    public static final class Schedule {
        /** Hours in which no background speed test is scheduled (01:00 to 04:59, as for screen-off tests). */
        public static final Integer[] FORBID_HOURS = {1, 2, 3, 4};
    }
}
