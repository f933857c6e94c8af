package jp.co.lorrara.networkconnectivity.lib.alphsspeed.util;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String helpers of the speed module.
 */
public final class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * "k1=v1&k2=v2" (URL-encoded) as an ordered map; pieces without '=' are skipped.
     */
    public static Map<String, String> split(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (isEmpty(query)) {
            return params;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (Exception e) {
                    params.put(pair.substring(0, i), pair.substring(i + 1));
                }
            }
        }
        return params;
    }

    /**
     * The pieces between separators, trimmed; null for an empty string.
     */
    public static String[] split(String str, String separator) {
        if (isEmpty(str)) {
            return null;
        }
        String[] parts = str.split(java.util.regex.Pattern.quote(separator), -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    public static float toFloat(String str, float defaultValue) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
