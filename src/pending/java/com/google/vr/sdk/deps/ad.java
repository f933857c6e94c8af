/*
 * Treats number as in range when e$a$g.p.b.a returns non-null.
 */
package com.google.vr.sdk.deps;

public final class ad implements ek {
  public static final ek a_3 = new ad();

  @Override
  public final boolean isInRange(int number) {
    return e$a$g.p.b.a(number) != null;
  }
}
