/*
 * Creates the ObjectEncoder by calling PersistenceModule.provideExceptionsEncoder with a Gson
 * fetched from its provider on each get(). The encoder is not kept, so each call returns whatever
 * the module gives for that Gson. checkNotNull keeps a null encoder from reaching callers.
 */
package io.vallelin.xlog.di.module;

import com.google.gson.Gson;

import io.vallelin.xlog.network.exception.ObjectEncoder;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class PersistenceModule_ProvideExceptionsEncoderFactory implements Factory<ObjectEncoder> {
  private final PersistenceModule module;

  /**
   * Called only inside get(), never at construction, so this factory can be wired before any Gson
   * instance exists.
   */
  private final Provider<Gson> gsonProvider;

  public PersistenceModule_ProvideExceptionsEncoderFactory(PersistenceModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ObjectEncoder get() {
    return provideInstance(module, gsonProvider);
  }

  public static ObjectEncoder provideInstance(PersistenceModule module, Provider<Gson> gsonProvider) {
    return proxyProvideExceptionsEncoder(module, gsonProvider.get());
  }

  public static PersistenceModule_ProvideExceptionsEncoderFactory create(PersistenceModule module,
      Provider<Gson> gsonProvider) {
    return new PersistenceModule_ProvideExceptionsEncoderFactory(module, gsonProvider);
  }

  public static ObjectEncoder proxyProvideExceptionsEncoder(PersistenceModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideExceptionsEncoder(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
