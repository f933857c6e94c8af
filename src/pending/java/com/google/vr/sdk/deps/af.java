/*
 * Treats number as in range when e$a$h.e.a returns non-null.
 */
package com.google.vr.sdk.deps;

public final class af implements ek {
  public static final ek a_3 = new af();

  @Override
  public final boolean isInRange(int number) {
    return e$a$h.e.a(number) != null;
  }
}
