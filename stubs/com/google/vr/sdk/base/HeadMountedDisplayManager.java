// Stand-in for the VR viewer library's viewer-parameter manager (the library is not served by any
// registry): it describes one viewer, whose lenses are interLensDistance metres apart.
package com.google.vr.sdk.base;

import android.content.Context;

public class HeadMountedDisplayManager {
  public static class CardboardDeviceParams {
    public float interLensDistance = 0.064f;
  }

  public static class HeadMountedDisplay {
    public final CardboardDeviceParams cardboardDevice = new CardboardDeviceParams();
  }

  public final HeadMountedDisplay hmd = new HeadMountedDisplay();

  public HeadMountedDisplayManager(Context context) {
  }
}
