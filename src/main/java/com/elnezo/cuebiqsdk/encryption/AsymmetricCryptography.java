/*
 * Wraps one RSA cipher with OAEP padding around a public key for encryption and a private key for
 * decryption, both read whole from key streams in the constructor. Text goes in as UTF-8 bytes and
 * comes out as Base64 without line wraps, and decryption reverses that path. Both methods share
 * the single cipher and re-initialise it on each call, and Cipher objects are not thread-safe, so
 * calls on one instance must not overlap across threads.
 */
package com.elnezo.cuebiqsdk.encryption;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class AsymmetricCryptography {

    public AsymmetricCryptography(InputStream publicKeyInputStream, InputStream privateKeyInputStream) {

        try {

            // If getInstance throws, both key loads are skipped and the cipher and key fields stay
            // null.
            this.cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
            this.initPublic(publicKeyInputStream);
            this.initPrivate(privateKeyInputStream);

        } catch (Exception e) { }
    }

    private void initPublic (InputStream inputStream) {

        try {

            int nRead;
            byte[] data = new byte[8192];

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            // Reads in 8192-byte chunks until end of stream, so a key of any length is collected
            // before parsing.
            while ((nRead = inputStream.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            byte[] key = buffer.toByteArray();

            inputStream.close();

            // The bytes must be DER-encoded X.509 SubjectPublicKeyInfo; if parsing fails, the
            // exception is swallowed and publicKey stays null.
            X509EncodedKeySpec myKeySpec = new X509EncodedKeySpec(key);
            KeyFactory myKeyFactory = KeyFactory.getInstance("RSA");

            this.publicKey = myKeyFactory.generatePublic(myKeySpec);

        } catch (Exception e) { }
    }

    private void initPrivate(InputStream inputStream) {

        // A null private key stream is allowed and leaves the instance able to encrypt only.
        if (inputStream == null) {
            return;
        }

        try {

            int nRead;
            byte[] data = new byte[8192];

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            while ((nRead = inputStream.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            byte[] key = buffer.toByteArray();

            inputStream.close();

            // The bytes must be DER-encoded PKCS#8, the form of key that KeyFactory turns into an
            // RSA private key.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(key);
            KeyFactory myKeyFactory = KeyFactory.getInstance("RSA");

            this.privateKey = myKeyFactory.generatePrivate(keySpec);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String decryptText(String message) {

        if (message == null) {
            return null;
        }

        try {

            this.cipher.init(Cipher.DECRYPT_MODE, this.privateKey);

            // The message is Base64 text of the ciphertext, and the decoded bytes must form
            // exactly one RSA block for doFinal to succeed.
            byte[] secret = this.cipher.doFinal(Base64.decode(message.getBytes(), Base64.NO_WRAP));

            return new String(secret, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // On any failure the input is returned unchanged, so the caller gets back the
        // still-encoded text rather than null.
        return message;
    }

    public String encryptText(String text) {

        if (text == null) {
            return null;
        }

        String result = null;

        try {

            this.cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
            // OAEP with SHA-1 limits the plaintext to the key size in bytes minus 42, e.g. 214
            // bytes for a 2048-bit key; on any failure the result stays null, unlike decryptText.
            result = Base64.encodeToString(this.cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);

        } catch (Exception e) { }

        return result;
    }

    public Cipher cipher;
    public PrivateKey privateKey;
    public PublicKey publicKey;
}
