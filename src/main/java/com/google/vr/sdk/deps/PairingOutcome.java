/*
 * Protobuf lite enum for pairing outcomes with wire numbers 0 to 3; getNumber returns the stored
 * number and forNumber maps it back.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum PairingOutcome implements EnumLite {
  UNKNOWN_PAIRING_OUTCOME(0),
  SUCCESS(1),
  USER_CANCEL(2),
  FAILURE(3);
  
  public final int number;

  private PairingOutcome(int number) {
    this.number = number;
  }

  public final int getNumber() {
    return this.number;
  }

  public static PairingOutcome forNumber(int value) {
    switch (value) {
      case 0:
        return UNKNOWN_PAIRING_OUTCOME;
      case 1:
        return SUCCESS;
      case 2:
        return USER_CANCEL;
      case 3:
        return FAILURE;
      default:
        // Unlisted numbers, such as 4, give null, so callers must check for it.
        return null;
    }
  }
}
