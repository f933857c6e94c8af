package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Request bodies and their HMAC signature. */
public class RequestUtils {
    public static RequestBody createBody(byte[] bytes) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bytes);
    }

    /** Hex HMAC-SHA256 of the body; a missing key throws IllegalArgumentException. */
    public static String hmac(byte[] body, String key) throws java.io.UnsupportedEncodingException {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("no hmac key");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            return new String(DeviceUtils.toHexChars(mac.doFinal(body)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
