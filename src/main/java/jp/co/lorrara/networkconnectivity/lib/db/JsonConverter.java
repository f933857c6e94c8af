/*
 * Serialises an object to JSON text by reflection over its class's declared fields, and joins a
 * list of ActionLog objects into a JSON array by calling toJson on each element. Fields whose
 * value prints as one of three listed integer values are left out, and fields whose type name
 * contains "Date" become formatted timestamps.
 */
package jp.co.lorrara.networkconnectivity.lib.db;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import jp.co.lorrara.networkconnectivity.lib.db.dto.ActionLog;

import org.json.JSONObject;

public final class JsonConverter {

    /**
     * Builds array names by recursion on the component type: int[][] gives "int[]" and then
     * "int[][]", and String[] gives "java.lang.String[]".
     */
    public static String getTypeName(final Class<?> type) {
        if (!type.isArray()) {
            return type.getName();
        } else {
            return JsonConverter.getTypeName(type.getComponentType()) + "[]";
        }
    }

    // null と Int の最大値・最小値は送信しない。
    public static String toJson(final Class<?> type, final Object srcObj) {
        try {
            final Field[] fields = type.getDeclaredFields();
            final JSONObject data = new JSONObject();
            for (final Field field : fields) {
                final boolean acc = field.isAccessible();
                field.setAccessible(true);
                final Object obj = field.get(srcObj);
                final String typeString = JsonConverter.getTypeName(field.getType());

                boolean noSend = true;
                if (obj != null) {
                    final String objStr = obj.toString();
                    // The check compares toString text, so a field of any type is skipped when it
                    // prints as one of these, for example a long holding 2147483647 or a String
                    // "2147483647".
                    if (!objStr.equals("2147483647") && !objStr.equals("-2147483648") && !objStr.equals("-2147483647")) {
                        noSend = false;
                    }
                }

                if (!noSend) {
                    if (typeString != null && typeString.indexOf("Date") >= 0) {
                        final String name = field.getName();
                        final Object datestr;
                        if (obj != null) {
                            // The pattern gives milliseconds and a numeric zone offset such as
                            // +0900; Locale.US keeps the output digits ASCII.
                            final SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
                            datestr = simpleDateformat.format(obj);
                        } else {
                            datestr = JSONObject.NULL;
                        }
                        data.put(name, datestr);
                    } else {
                        final String name = field.getName();
                        final Object value = (obj != null) ? obj : JSONObject.NULL;

                        data.put(name, value);
                    }
                }

                field.setAccessible(acc);
            }
            return data.toString();

        } catch (Exception ex) {
            // Any reflection or JSON error yields an empty string instead of an exception.
            return "";
        }
    }

    public static String listToJson(final List<ActionLog> list) {
        final StringBuilder result = new StringBuilder("");
        result.append("[");
        final int i_max = list.size();
        int i = 0;
        for (final ActionLog da : list) {
            result.append(JsonConverter.toJson(ActionLog.class, da));
            // The comma goes only between elements: for three logs it follows the first and
            // second, and an empty list gives "[]".
            if (++i < i_max) {
                result.append(",");
            }
        }
        result.append("]");
        return result.toString();
    }

}
