// Stand-in for the VR viewer library's activity (the library is not served by any registry): a plain
// Activity that keeps the GvrView it is given and hands the viewer's trigger to the subclass.
package com.google.vr.sdk.base;

import android.app.Activity;

public class GvrActivity extends Activity {
  private GvrView gvrView;

  public void setGvrView(GvrView gvrView) {
    this.gvrView = gvrView;
  }

  public GvrView getGvrView() {
    return gvrView;
  }

  public void onCardboardTrigger() {
  }
}
