/*
 * Supplies TimeHelper objects to Dagger through one shared, stateless factory; each of its three
 * access paths constructs a new TimeHelper.
 */
package io.vallelin.xlog.utils;

import dagger.internal.Factory;

public final class TimeHelper_Factory implements Factory<TimeHelper> {
  private static final TimeHelper_Factory INSTANCE = new TimeHelper_Factory();

  @Override
  public final TimeHelper get() {
    return provideInstance();
  }

  public static TimeHelper provideInstance() {
    return new TimeHelper();
  }

  public static TimeHelper_Factory create() {
    // Returns the same factory every time instead of allocating a new one.
    return INSTANCE;
  }

  /** Proxies {@link TimeHelper#TimeHelper()}. */
  public static TimeHelper newTimeHelper() {
    return new TimeHelper();
  }
}
