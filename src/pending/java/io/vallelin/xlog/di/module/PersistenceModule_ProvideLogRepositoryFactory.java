/*
 * Constructs the LogRepository, which takes the most inputs in this module set. Its twelve inputs
 * cover exception handling, an encoder, remote config, both DAOs, an executor, shared preferences,
 * a remote source, time, schedulers and device data. The factory stores one provider per input at
 * construction and resolves them all only when get() runs. It then passes the values to
 * PersistenceModule.provideLogRepository. Several inputs share types with what the other factories
 * here return, such as ObjectEncoder, LogDao, ExceptionLogDao and TimeHelper. The module's result
 * must be non-null, or checkNotNull rejects it.
 */
package io.vallelin.xlog.di.module;

import android.content.SharedPreferences;

import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.data.Device;
import io.vallelin.xlog.data.LogRepository;
import io.vallelin.xlog.network.LogRemoteSource;
import io.vallelin.xlog.network.exception.ObjectEncoder;
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao;
import io.vallelin.xlog.persistence.log.LogDao;
import io.vallelin.xlog.scheduler.BaseSchedulerProvider;
import io.vallelin.xlog.utils.ExceptionHelper;
import io.vallelin.xlog.utils.TimeHelper;

import java.util.concurrent.ExecutorService;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class PersistenceModule_ProvideLogRepositoryFactory implements Factory<LogRepository> {
  private final PersistenceModule module;

  /**
   * Each of the twelve providers is stored once and called once per get(). None is called in the
   * constructor, so creating the factory never triggers creation of any dependency.
   */
  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<ObjectEncoder> exceptionsEncoderProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<ExceptionLogDao> exceptionLogDaoProvider;

  private final Provider<LogDao> logDaoProvider;

  private final Provider<ExecutorService> executorProvider;

  /**
   * SharedPreferences and the ExecutorService arrive through providers like every other input.
   * This class neither configures the executor nor shuts it down.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<LogRemoteSource> logRemoteSourceProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<Device> deviceProvider;

  /**
   * Parameter order is the same in the constructor, create, provideInstance and
   * proxyProvideLogRepository. A new dependency must be added at the matching position in all four
   * and in the call to provideLogRepository.
   */
  public PersistenceModule_ProvideLogRepositoryFactory(PersistenceModule module,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ObjectEncoder> exceptionsEncoderProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<ExceptionLogDao> exceptionLogDaoProvider, Provider<LogDao> logDaoProvider,
      Provider<ExecutorService> executorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogRemoteSource> logRemoteSourceProvider, Provider<TimeHelper> timeHelperProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<Device> deviceProvider) {
    this.module = module;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.exceptionsEncoderProvider = exceptionsEncoderProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.exceptionLogDaoProvider = exceptionLogDaoProvider;
    this.logDaoProvider = logDaoProvider;
    this.executorProvider = executorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logRemoteSourceProvider = logRemoteSourceProvider;
    this.timeHelperProvider = timeHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.deviceProvider = deviceProvider;
  }

  /**
   * Each call repeats the whole resolution. Unless the module or the providers reuse objects, two
   * get() calls give two separate repositories over separately resolved dependencies.
   */
  @Override
  public LogRepository get() {
    return provideInstance(module, exceptionHelperProvider, exceptionsEncoderProvider, remoteConfigProvider, exceptionLogDaoProvider, logDaoProvider, executorProvider, sharedPreferencesProvider, logRemoteSourceProvider, timeHelperProvider, schedulerProvider, deviceProvider);
  }

  public static LogRepository provideInstance(PersistenceModule module,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ObjectEncoder> exceptionsEncoderProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<ExceptionLogDao> exceptionLogDaoProvider, Provider<LogDao> logDaoProvider,
      Provider<ExecutorService> executorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogRemoteSource> logRemoteSourceProvider, Provider<TimeHelper> timeHelperProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<Device> deviceProvider) {
    // Java evaluates these twelve get() calls left to right, from exceptionHelperProvider through
    // deviceProvider. If one throws, the later providers are not called and no repository is
    // built. Dependencies resolved before the failure have already been created.
    return proxyProvideLogRepository(module, exceptionHelperProvider.get(), exceptionsEncoderProvider.get(), remoteConfigProvider.get(), exceptionLogDaoProvider.get(), logDaoProvider.get(), executorProvider.get(), sharedPreferencesProvider.get(), logRemoteSourceProvider.get(), timeHelperProvider.get(), schedulerProvider.get(), deviceProvider.get());
  }

  public static PersistenceModule_ProvideLogRepositoryFactory create(PersistenceModule module,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ObjectEncoder> exceptionsEncoderProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<ExceptionLogDao> exceptionLogDaoProvider, Provider<LogDao> logDaoProvider,
      Provider<ExecutorService> executorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogRemoteSource> logRemoteSourceProvider, Provider<TimeHelper> timeHelperProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<Device> deviceProvider) {
    return new PersistenceModule_ProvideLogRepositoryFactory(module, exceptionHelperProvider, exceptionsEncoderProvider, remoteConfigProvider, exceptionLogDaoProvider, logDaoProvider, executorProvider, sharedPreferencesProvider, logRemoteSourceProvider, timeHelperProvider, schedulerProvider, deviceProvider);
  }

  public static LogRepository proxyProvideLogRepository(PersistenceModule instance,
      ExceptionHelper exceptionHelper, ObjectEncoder exceptionsEncoder,
      RemoteConfig remoteConfig, ExceptionLogDao exceptionLogDao, LogDao logDao,
      ExecutorService executor, SharedPreferences sharedPreferences,
      LogRemoteSource logRemoteSource, TimeHelper timeHelper,
      BaseSchedulerProvider scheduler, Device device) {
    // provideLogRepository receives the values in the order they were resolved. A null repository
    // becomes a checkNotNull failure with the message shown instead of being returned.
    return Preconditions.checkNotNull(instance.provideLogRepository(exceptionHelper, exceptionsEncoder, remoteConfig, exceptionLogDao, logDao, executor, sharedPreferences, logRemoteSource, timeHelper, scheduler, device), "Cannot return null from a non-@Nullable @Provides method");
  }
}
