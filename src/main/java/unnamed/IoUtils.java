package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.List;

public class IoUtils {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Reads the contents of a file and returns it as a String.
     * <p/>
     * Any IO errors are swallowed and an empty String is returned.
     */
    public static String readFile(File file) {
        StringBuilder buf = new StringBuilder();
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            buf.append(readStream(is));
        } catch (FileNotFoundException e) {
            buf.setLength(0); // Ignore and return empty String
        } catch (IOException e) {
            buf.setLength(0); // Ignore and return empty String
        } catch (SecurityException e) {
            buf.setLength(0); // Ignore and return empty String
        } finally {
            AppContext.closeQuietly(is);
        }
        return buf.toString();
    }

    /**
     * Reads an InputStream and returns it as a String. This method does not close the stream.
     */
    public static String readStream(InputStream is) throws IOException {
        StringBuilder buf = new StringBuilder();
        // Always decodes as UTF-8, whatever the platform default charset is.
        InputStreamReader isr = new InputStreamReader(is, UTF8);
        BufferedReader br = new BufferedReader(isr);

        String line;
        while ((line = br.readLine()) != null) {
            // readLine strips line terminators, so lines are joined with no separator.
            buf.append(line);
        }
        return buf.toString();
    }

    /**
     * conv must be a FloatFormatter or the cast throws ClassCastException. Items are separated by
     * ", "; an empty list gives "".
     */
    public static <T> String joinWith(List<T> list, ToStringConverter<T> conv) {
        StringBuilder buf = new StringBuilder();
        final int satelliteNum = list.size();
        T listItem;
        for (int i = 0; i < satelliteNum; i++) {
            listItem = list.get(i);
            buf.append(((FloatFormatter) conv).formatObject(listItem));
            if (i < satelliteNum - 1) buf.append(", ");
        }
        return buf.toString();
    }

    /**
     * Null and empty strings are returned unchanged; quotes are removed only when both ends carry
     * one.
     */
    public static String stripQuotes(String s) {
        if (s != null && s.length() != 0 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * Truncates toward zero: 1.23456f becomes 1234.56, then 1234, then 1.234; -1.2345f gives
     * -1.234. Products beyond the int range saturate.
     */
    public static float truncateToThousandths(float f) {
        return (float)((int)(f * 1000f)) / 1000f;
    }

    public interface ToStringConverter<T> {
    }

    public static class FloatFormatter implements ToStringConverter<Float> {
        public final DecimalFormat d = new DecimalFormat("0.000");
        public String formatObject(Object o) {
            Float v = (Float) o;
            String s = String.valueOf(v);
            try {
                // If format rejects the value, the String.valueOf text is kept.
                s = d.format(v);
            } catch (IllegalArgumentException e) {
            }
            // Locales with a comma decimal separator still produce a dot; e.g. "1,500" becomes
            // "1.500".
            return s.replaceAll(",", ".");
        }
    }
}
