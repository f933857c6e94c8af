package jp.co.lorrara.networkconnectivity.lib.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * <p>
 * Cipher class which XOR encrypts strings and encodes them with Base64.
 * </p>
 */
public final class XorCipher {

    /**
     * It XOR encrypts and BASE64 encodes a string using the key String given as a parameter.
     *
     * @param key  The key String
     * @param data The string to XOR encrypt
     * @return XOR encrypted string.
     */
    public static String encrypt(final String key, final String data) {
        // Null or empty data comes back unchanged before the key is checked, so an empty key only
        // throws for non-empty data.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException();
        }
        byte[] encoded;
        byte[] xored = xor(data.getBytes(Charset.forName("UTF-8")),
                key.getBytes(Charset.forName("UTF-8")));
        // Base64.DEFAULT puts line breaks into the output. decrypt decodes with the same flag.
        encoded = Base64.encode(xored, Base64.DEFAULT);
        return new String(encoded, Charset.forName("UTF-8"));
    }

    /**
     * The key repeats over the data: with a 3-byte key, data byte 4 is XORed with key byte 1.
     * Applying xor twice with the same key gives back the input. An empty key throws
     * ArithmeticException from i % 0.
     */
    public static byte[] xor(final byte[] data, final byte[] key) {
        byte[] xored = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            xored[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return xored;
    }

    /**
     * It decrypts the XOR encrypted string using the key String given as a parameter.
     *
     * @param key   The key string which is used in encrypting.
     * @param value The encrypted string to decrypt.
     * @return The decrypted string. If the string given as an argument is null or empty, it is returned as is.
     */
    public static String decrypt(final String key, final String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException();
        }
        byte[] decoded;
        decoded = xor(Base64.decode(value, Base64.DEFAULT),
                key.getBytes(Charset.forName("UTF-8")));
        return new String(decoded, Charset.forName("UTF-8"));
    }

}
