/*
 * Builds MainConfigProvider objects from a single Context supplier. get() delegates to
 * provideInstance, which reads the Context once and wraps it in a new MainConfigProvider.
 */
package io.vallelin.networkmodule.network.mainconfig;

import android.content.Context;

import unnamed.atd;
import unnamed.bym;

public final class MainConfigProvider_Factory implements atd<MainConfigProvider> {
  private final bym<Context> contextProvider;

  public MainConfigProvider_Factory(bym<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MainConfigProvider get() {
    return provideInstance(contextProvider);
  }

  public static MainConfigProvider provideInstance(bym<Context> contextProvider) {
    return new MainConfigProvider(contextProvider.get());
  }

  public static MainConfigProvider_Factory create(bym<Context> contextProvider) {
    return new MainConfigProvider_Factory(contextProvider);
  }

  /**
   * Takes a Context directly for callers that hold no supplier, and builds the same kind of object
   * as provideInstance.
   */
  public static MainConfigProvider newMainConfigProvider(Context context) {
    return new MainConfigProvider(context);
  }
}
