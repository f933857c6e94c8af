/*
 * Maps media export kinds to wire numbers 0 to 2 and back as a protobuf lite enum: getNumber reads
 * the stored number and forNumber reverses it.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ExportMediaType implements EnumLite {
  EXPORT_MEDIA_TYPE_UNKNOWN(0),
  EXPORT_MEDIA_TYPE_2D_PHOTO(1),
  EXPORT_MEDIA_TYPE_WIGGLEGRAM(2);
  
  public final int number;

  private ExportMediaType(int number) {
    this.number = number;
  }

  public final int getNumber() {
    return this.number;
  }

  public static ExportMediaType forNumber(int value) {
    switch (value) {
      case 0:
        return EXPORT_MEDIA_TYPE_UNKNOWN;
      case 1:
        return EXPORT_MEDIA_TYPE_2D_PHOTO;
      case 2:
        return EXPORT_MEDIA_TYPE_WIGGLEGRAM;
      default:
        // Any other number, such as 3 or -1, yields null.
        return null;
    }
  }
}
