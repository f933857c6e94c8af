/*
 * Protobuf lite enum naming transfer links with wire numbers 0 to 5; getNumber returns the number
 * fixed in each constant and forNumber turns a number back into its constant.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum TransferInterface implements EnumLite {
  UNKNOWN_INTERFACE(0),
  WIFI_DIRECT(1),
  CAMERA_WIFI(2),
  SHARED_WIFI(3),
  USB(4),
  BLE(5);
  
  public final int number;

  private TransferInterface(int number) {
    this.number = number;
  }

  public final int getNumber() {
    return this.number;
  }

  public static TransferInterface forNumber(int value) {
    switch (value) {
      case 0:
        return UNKNOWN_INTERFACE;
      case 1:
        return WIFI_DIRECT;
      case 2:
        return CAMERA_WIFI;
      case 3:
        return SHARED_WIFI;
      case 4:
        return USB;
      case 5:
        return BLE;
      // Numbers of 6 and above, and negatives, give null.
      default:
        return null;
    }
  }
}
