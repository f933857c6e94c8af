/*
 * Wraps an optional ed instance; loading the class first runs dt.a().
 */
package com.google.vr.sdk.deps;

public class da<MessageType extends fn>
    implements fw<MessageType> {
  public ed a;

  static {
    dt.a();
  }

  public da() {}

  public da(ed a) {
    this.a = a;
  }
}
