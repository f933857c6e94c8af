/*
 * Treats number as in range when e$a$i$q.b.a returns non-null.
 */
package com.google.vr.sdk.deps;

public final class bb implements ek {
  public static final ek a_3 = new bb();

  @Override
  public final boolean isInRange(int number) {
    return e$a$i$q.b.a(number) != null;
  }
}
