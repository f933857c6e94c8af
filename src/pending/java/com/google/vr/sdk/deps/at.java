/*
 * Treats number as in range when e$a$i$m.b.a returns non-null.
 */
package com.google.vr.sdk.deps;

public final class at implements ek {
  public static final ek a_3 = new at();

  @Override
  public final boolean isInRange(int number) {
    return e$a$i$m.b.a(number) != null;
  }
}
