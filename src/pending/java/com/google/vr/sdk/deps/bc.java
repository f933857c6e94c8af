/*
 * Treats number as in range when e$a$i$q.c.a returns non-null.
 */
package com.google.vr.sdk.deps;

public final class bc implements ek {
  public static final ek a_3 = new bc();

  @Override
  public final boolean isInRange(int number) {
    return e$a$i$q.c.a(number) != null;
  }
}
