package jp.co.lorrara.networkconnectivity.lib.alphsspeed.util;

/**
 * String helpers of the speed module.
 */
public final class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
