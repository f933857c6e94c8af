/*
 * Protobuf lite enum for transfer outcomes numbered 0 to 5; getNumber returns the constant's
 * number and forNumber maps a number back.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum TransferOutcome implements EnumLite {
  UNKNOWN_OUTCOME(0),
  SUCCESS(1),
  USER_CANCEL(2),
  FAILURE(3),
  FAILURE_TO_EXPORT(4),
  FAILURE_TO_DOWNLOAD(5);
  
  public final int number;

  private TransferOutcome(int number) {
    this.number = number;
  }

  public final int getNumber() {
    return this.number;
  }

  public static TransferOutcome forNumber(int value) {
    switch (value) {
      case 0:
        return UNKNOWN_OUTCOME;
      case 1:
        return SUCCESS;
      case 2:
        return USER_CANCEL;
      case 3:
        return FAILURE;
      case 4:
        return FAILURE_TO_EXPORT;
      case 5:
        return FAILURE_TO_DOWNLOAD;
      // Unknown numbers such as 6 return null, not UNKNOWN_OUTCOME, so a null check is required.
      default:
        return null;
    }
  }
}
