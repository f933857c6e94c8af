/*
 * Completes an XLogger that was constructed elsewhere. injectMembers resolves both providers at
 * call time and writes the results through the two static helpers, which callers can also use
 * directly with ready values.
 */
package io.vallelin.xlog;

import io.vallelin.xlog.data.LogRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the crashManager and logRepository of an existing XLogger (the field, and the setter of
 * the volatile logRepository).
 */
public final class XLogger_MembersInjector implements MembersInjector<XLogger> {
  private final Provider<CrashManager> crashManagerProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public XLogger_MembersInjector(
      Provider<CrashManager> crashManagerProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.crashManagerProvider = crashManagerProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  public static MembersInjector<XLogger> create(
      Provider<CrashManager> crashManagerProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new XLogger_MembersInjector(crashManagerProvider, logRepositoryProvider);
  }

  @Override
  public void injectMembers(XLogger instance) {
    // The crash manager is set before the log repository setter runs. A null instance fails here
    // with a NullPointerException from the field write.
    injectCrashManager(instance, crashManagerProvider.get());
    injectLogRepository(instance, logRepositoryProvider.get());
  }

  public static void injectCrashManager(XLogger instance, CrashManager crashManager) {
    // This is a direct field write, so crashManager must stay visible to this package, or this
    // line stops compiling.
    instance.crashManager = crashManager;
  }

  public static void injectLogRepository(XLogger instance, LogRepository logRepository) {
    instance.setLogRepository(logRepository);
  }
}
