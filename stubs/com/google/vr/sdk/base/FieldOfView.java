// Stand-in for the VR viewer library's field of view, in degrees per side (the library is not served
// by any registry).
package com.google.vr.sdk.base;

public class FieldOfView {
  public float left, right, bottom, top;

  public FieldOfView(float left, float right, float bottom, float top) {
    this.left = left;
    this.right = right;
    this.bottom = bottom;
    this.top = top;
  }
}
