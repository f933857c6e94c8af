/*
 * Treats number as in range when e$a$p$f.a returns non-null.
 */
package com.google.vr.sdk.deps;

public final class bo implements ek {
  public static final ek a_3 = new bo();

  @Override
  public final boolean isInRange(int number) {
    return e$a$p$f.a(number) != null;
  }
}
