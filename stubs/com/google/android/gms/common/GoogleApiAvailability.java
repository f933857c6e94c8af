// Stand-in for Play services' availability check (play-services-base needs the Play services app,
// which is not on this host). It answers SUCCESS when the Play services package is installed on the
// device, SERVICE_MISSING otherwise.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
  public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000;
  public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() {
    return INSTANCE;
  }

  public int isGooglePlayServicesAvailable(Context context) {
    try {
      context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
      return ConnectionResult.SUCCESS;
    } catch (PackageManager.NameNotFoundException e) {
      return ConnectionResult.SERVICE_MISSING;
    }
  }
}
