/*
 * Protobuf lite enum pairing media kinds with wire numbers 0 to 2; forNumber inverts getNumber and
 * returns null for any other value, such as 3.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum MediaKind implements EnumLite {
  UNKNOWN_TYPE(0),
  VIDEO(1),
  PHOTO(2);
  
  public final int number;

  private MediaKind(int number) {
    this.number = number;
  }

  public final int getNumber() {
    return this.number;
  }

  public static MediaKind forNumber(int value) {
    switch (value) {
      case 0:
        return UNKNOWN_TYPE;
      case 1:
        return VIDEO;
      case 2:
        return PHOTO;
      default:
        return null;
    }
  }
}
