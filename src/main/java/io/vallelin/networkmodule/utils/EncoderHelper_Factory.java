/*
 * Supplies EncoderHelper instances. On every call, get() pulls a Gson from the stored provider and
 * hands it to a new EncoderHelper, so whether helpers share one Gson depends on that provider.
 * newEncoderHelper builds one from a Gson already in hand.
 */
package io.vallelin.networkmodule.utils;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EncoderHelper_Factory implements Factory<EncoderHelper> {
  private final Provider<Gson> gsonProvider;

  public EncoderHelper_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EncoderHelper get() {
    return provideInstance(gsonProvider);
  }

  public static EncoderHelper provideInstance(Provider<Gson> gsonProvider) {
    return new EncoderHelper(gsonProvider.get());
  }

  public static EncoderHelper_Factory create(Provider<Gson> gsonProvider) {
    return new EncoderHelper_Factory(gsonProvider);
  }

  public static EncoderHelper newEncoderHelper(Gson gson) {
    return new EncoderHelper(gson);
  }
}
