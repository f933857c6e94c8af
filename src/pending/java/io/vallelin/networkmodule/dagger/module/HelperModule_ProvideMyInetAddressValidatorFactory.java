/*
 * Hands out the MyInetAddressValidator that HelperModule provides. It needs no other input, so
 * get(), provideInstance and proxyProvideMyInetAddressValidator simply chain down to the module's
 * provideMyInetAddressValidator and pass its result with the @Provides message through atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.common.validation.MyInetAddressValidator;

import unnamed.atd;
import unnamed.atg;

public final class HelperModule_ProvideMyInetAddressValidatorFactory
    implements atd<MyInetAddressValidator> {
  private final HelperModule module;

  public HelperModule_ProvideMyInetAddressValidatorFactory(
      HelperModule module) {
    this.module = module;
  }

  @Override
  public MyInetAddressValidator get() {
    return provideInstance(module);
  }

  public static MyInetAddressValidator provideInstance(
      HelperModule module) {
    return proxyProvideMyInetAddressValidator(module);
  }

  public static HelperModule_ProvideMyInetAddressValidatorFactory create(
      HelperModule module) {
    return new HelperModule_ProvideMyInetAddressValidatorFactory(module);
  }

  public static MyInetAddressValidator proxyProvideMyInetAddressValidator(
      HelperModule instance) {
    // Called anew on each get(); the factory keeps no copy, so repeated calls yield whatever the
    // module returns each time.
    return atg.a(instance.provideMyInetAddressValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
