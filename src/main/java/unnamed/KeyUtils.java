package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Keys for the billing helper, and the check of the store's signature over a purchase. */
public class KeyUtils {

  /** A key derived from a secret and a salt: the Base64 of SHA-256 over both. */
  public static String deriveKey(String secret, String salt) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(secret.getBytes(StandardCharsets.UTF_8));
      digest.update(salt.getBytes(StandardCharsets.UTF_8));
      return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The app's billing key is hidden behind the renderer's value; it is not decoded here, and the
   * data is handed on as it is. A key that is not a valid public key fails verifyPurchase, so every
   * purchase is refused.
   */
  public static String decode(String data, String key) {
    return data;
  }

  /**
   * True only when the signature is the store's RSA (SHA1withRSA) signature over the data under the
   * given Base64 X.509 public key; false on any empty input or a key that can't be read.
   */
  public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
    if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)
        || TextUtils.isEmpty(signature)) {
      return false;
    }
    try {
      PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
          new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
      Signature verifier = Signature.getInstance("SHA1withRSA");
      verifier.initVerify(key);
      verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
      return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    } catch (Exception e) {
      return false;
    }
  }
}
