// Stand-in for the VR viewer library's eye description (the library is not served by any registry).
package com.google.vr.sdk.base;

public class Eye {
  public static class Type {
    public static final int MONOCULAR = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
  }

  private final int type;
  private final FieldOfView fov;

  public Eye(int type, FieldOfView fov) {
    this.type = type;
    this.fov = fov;
  }

  public int getType() {
    return type;
  }

  public FieldOfView getFov() {
    return fov;
  }
}
