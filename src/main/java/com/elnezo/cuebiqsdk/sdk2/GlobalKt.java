/*
 * Holds the process-wide Global in Current and offers runtime permission checks. getCurrent throws
 * Kotlin's UninitializedPropertyAccessException until setCurrent has stored a value, so setCurrent
 * must run first.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalKt {

   public static Global Current;

   public static final void setCurrent( Global global) {
      Intrinsics.checkParameterIsNotNull(global, "<set-?>");
      Current = global;
   }

   public static final Global getCurrent() {
      Global t = Current;
      if (t == null) Intrinsics.throwUninitializedPropertyAccessException("Current");
      return t;
   }

   /**
    * `checkSelfPermission` exists only from API 23, so callers gate on the version.
    */
   @SuppressLint({"NewApi"})
   public static final boolean isGranted(Context context, String permission) {
      Intrinsics.checkParameterIsNotNull(context, "$this$isGranted");
      Intrinsics.checkParameterIsNotNull(permission, "permission");
      return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
   }

   /**
    * sdkVersion is the caller's value, not read from Build here. Below 23 (M) it returns true
    * without checking; 23 to 28 need fine location; 29 (Q) and later accept background or fine
    * location, e.g. 30 with only fine location granted gives true.
    */
   @SuppressLint({"InlinedApi"})
   public static final boolean isLocationPermissionGranted(Context context, int sdkVersion) {
      Intrinsics.checkParameterIsNotNull(context, "$this$isLocationPermissionGranted");
      if (sdkVersion >= Build.VERSION_CODES.M) {
         return sdkVersion < Build.VERSION_CODES.Q
                 ? isGranted(context, "android.permission.ACCESS_FINE_LOCATION")
                 : isGranted(context, "android.permission.ACCESS_BACKGROUND_LOCATION") || isGranted(context, "android.permission.ACCESS_FINE_LOCATION");
      } else {
         return true;
      }
   }
}
