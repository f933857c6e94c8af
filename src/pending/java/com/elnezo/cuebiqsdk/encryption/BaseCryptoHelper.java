/*
 * Base for helpers that pass text through an optional AsymmetricCryptography. Without one, both
 * directions return the input unchanged. The factory returns PeelCyptoHelper for one exact SDK key
 * and VoidCryptoHelper for every other key.
 */
package com.elnezo.cuebiqsdk.encryption;

public abstract class BaseCryptoHelper {

    public final AsymmetricCryptography crypto;

    public BaseCryptoHelper(AsymmetricCryptography crypto) {
        this.crypto = crypto;
    }

    public static ICryptoHelper getCryptoHelperNeeded(AsymmetricCryptography crypto, String sdkKey) {

        // The comparison is case-sensitive and null-safe, so a null key gets VoidCryptoHelper.
        if ("aPeelIQ".equals(sdkKey)) {
            return new PeelCyptoHelper(crypto);
        } else {
            return new VoidCryptoHelper(crypto);
        }
    }

    public String decrypt(String message) {

        if (this.crypto == null) {
            return message;
        }

        return this.crypto.decryptText(message);
    }

    public String encrypt(String text) {

        if (this.crypto == null) {
            return text;
        }

        return this.crypto.encryptText(text);
    }
}
