/*
 * Wraps an Android Context together with the app's private SharedPreferences file
 * "elnezo_preference", which the constructor opens once, and reads the stored app key from that
 * file.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SdkContext {
   public final SharedPreferences sharedPref;
   public final Context context;

   public final Context getContext() {
      return this.context;
   }

   public final String getAppKey() {
      // Returns null when no value has been stored under "beaudience_appkey".
      return this.sharedPref.getString("beaudience_appkey", null);
   }

   public SdkContext(Context context) {
      if(context == null) {
         Intrinsics.checkNotNullParameter(null, "context");
         throw null;
      } else {
         this.context = context;
         SharedPreferences sharedPreferences = this.context.getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE);
         Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…CE, Context.MODE_PRIVATE)");
         this.sharedPref = sharedPreferences;
      }
   }
}
