/*
 * Treats number as in range when e$a$q.b.a returns non-null.
 */
package com.google.vr.sdk.deps;

public final class bp implements ek {
  public static final ek a_3 = new bp();

  @Override
  public final boolean isInRange(int number) {
    return e$a$q.b.a(number) != null;
  }
}
