/*
 * Checked exception that carries an SDK message and a numeric code; getMessage returns the SDK
 * message.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

public class ElnezoException extends Exception {
   public final String elnezoMessage;
   public int code;

   @Override
   public String getMessage() {
      return this.elnezoMessage;
   }

   public int getCode() {
      return this.code;
   }

   public ElnezoException(int code, String elnezoMessage) {
      this.code = code;
      this.elnezoMessage = elnezoMessage;
   }

   /**
    * This constructor leaves code at 0.
    */
   public ElnezoException(String elnezoMessage) {
      this.elnezoMessage = elnezoMessage;
   }
}
