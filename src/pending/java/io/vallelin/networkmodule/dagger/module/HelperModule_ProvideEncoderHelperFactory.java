/*
 * Produces an EncoderHelper from HelperModule using a Gson: get() goes through provideInstance,
 * which takes the Gson from gsonProvider and passes it to proxyProvideEncoderHelper, where the
 * module's provideEncoderHelper result is passed with the @Provides message to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import com.google.gson.Gson;

import io.vallelin.networkmodule.utils.EncoderHelper;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class HelperModule_ProvideEncoderHelperFactory implements atd<EncoderHelper> {
  private final HelperModule module;

  private final bym<Gson> gsonProvider;

  public HelperModule_ProvideEncoderHelperFactory(
      HelperModule module, bym<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EncoderHelper get() {
    return provideInstance(module, gsonProvider);
  }

  public static EncoderHelper provideInstance(
      HelperModule module, bym<Gson> gsonProvider) {
    // gsonProvider.get() runs on every call, so whether the helper sees a shared Gson is decided
    // by that bym, not by this factory.
    return proxyProvideEncoderHelper(module, gsonProvider.get());
  }

  public static HelperModule_ProvideEncoderHelperFactory create(
      HelperModule module, bym<Gson> gsonProvider) {
    return new HelperModule_ProvideEncoderHelperFactory(module, gsonProvider);
  }

  public static EncoderHelper proxyProvideEncoderHelper(
      HelperModule instance, Gson gson) {
    return atg.a(instance.provideEncoderHelper(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
