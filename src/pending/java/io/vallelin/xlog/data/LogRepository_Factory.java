/*
 * Builds a LogRepository from eleven collaborators, among them an ExceptionLogDao, a LogDao, an
 * ExecutorService, SharedPreferences, a LogDataSource and a Device. The factory holds one provider
 * per collaborator. get() delegates to provideInstance, which calls each provider once in
 * declaration order and passes the values positionally to the LogRepository constructor. create
 * and newLogRepository are the provider-based and direct-value ways in.
 */
package io.vallelin.xlog.data;

import android.content.SharedPreferences;

import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.network.LogDataSource;
import io.vallelin.xlog.network.exception.ObjectEncoder;
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao;
import io.vallelin.xlog.persistence.log.LogDao;
import io.vallelin.xlog.scheduler.BaseSchedulerProvider;
import io.vallelin.xlog.utils.ExceptionHelper;
import io.vallelin.xlog.utils.TimeHelper;

import java.util.concurrent.ExecutorService;

import unnamed.Factory;
import unnamed.Provider;

/**
 * Implements unnamed.Factory, so callers obtain repositories through get(), and each call yields a
 * new LogRepository.
 */
public final class LogRepository_Factory implements Factory<LogRepository> {
  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<ObjectEncoder> objectEncoderProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Field names do not always match their types: this field supplies an ExceptionLogDao, and
   * logRemoteSourceProvider supplies a LogDataSource.
   */
  private final Provider<ExceptionLogDao> exceptionDaoProvider;

  private final Provider<LogDao> logDaoProvider;

  private final Provider<ExecutorService> executorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<LogDataSource> logRemoteSourceProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  /**
   * Its get() returns a BaseSchedulerProvider object, which is passed on as is rather than a
   * scheduler drawn from it.
   */
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<Device> deviceProvider;

  /**
   * Stores providers only and resolves nothing until get(), so building the factory does not
   * require any collaborator to exist yet.
   */
  public LogRepository_Factory(
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ObjectEncoder> objectEncoderProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<ExceptionLogDao> exceptionDaoProvider,
      Provider<LogDao> logDaoProvider,
      Provider<ExecutorService> executorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogDataSource> logRemoteSourceProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<Device> deviceProvider) {
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.objectEncoderProvider = objectEncoderProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.exceptionDaoProvider = exceptionDaoProvider;
    this.logDaoProvider = logDaoProvider;
    this.executorProvider = executorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logRemoteSourceProvider = logRemoteSourceProvider;
    this.timeHelperProvider = timeHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public LogRepository get() {
    return provideInstance(
        exceptionHelperProvider,
        objectEncoderProvider,
        remoteConfigProvider,
        exceptionDaoProvider,
        logDaoProvider,
        executorProvider,
        sharedPreferencesProvider,
        logRemoteSourceProvider,
        timeHelperProvider,
        schedulerProvider,
        deviceProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are called from exceptionHelper
   * through device. If one of them throws, the later ones are never called and no repository is
   * built.
   */
  public static LogRepository provideInstance(
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ObjectEncoder> objectEncoderProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<ExceptionLogDao> exceptionDaoProvider,
      Provider<LogDao> logDaoProvider,
      Provider<ExecutorService> executorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogDataSource> logRemoteSourceProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<Device> deviceProvider) {
    // The eleven types are all distinct, so an argument in the wrong slot is a compile error
    // rather than a silent swap. Adding a dependency means updating the fields, the constructor,
    // this method, create and newLogRepository, each in the same position.
    return new LogRepository(
        exceptionHelperProvider.get(),
        objectEncoderProvider.get(),
        remoteConfigProvider.get(),
        exceptionDaoProvider.get(),
        logDaoProvider.get(),
        executorProvider.get(),
        sharedPreferencesProvider.get(),
        logRemoteSourceProvider.get(),
        timeHelperProvider.get(),
        schedulerProvider.get(),
        deviceProvider.get());
  }

  /**
   * Equivalent to calling the constructor, and it returns the concrete factory type.
   */
  public static LogRepository_Factory create(
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ObjectEncoder> objectEncoderProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<ExceptionLogDao> exceptionDaoProvider,
      Provider<LogDao> logDaoProvider,
      Provider<ExecutorService> executorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogDataSource> logRemoteSourceProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<Device> deviceProvider) {
    return new LogRepository_Factory(
        exceptionHelperProvider,
        objectEncoderProvider,
        remoteConfigProvider,
        exceptionDaoProvider,
        logDaoProvider,
        executorProvider,
        sharedPreferencesProvider,
        logRemoteSourceProvider,
        timeHelperProvider,
        schedulerProvider,
        deviceProvider);
  }

  /**
   * For callers that already hold all eleven values. No provider is consulted, and the arguments
   * reach LogRepository in the same order as in provideInstance.
   */
  public static LogRepository newLogRepository(
      ExceptionHelper exceptionHelper,
      ObjectEncoder objectEncoder,
      RemoteConfig remoteConfig,
      ExceptionLogDao exceptionDao,
      LogDao logDao,
      ExecutorService executor,
      SharedPreferences sharedPreferences,
      LogDataSource logRemoteSource,
      TimeHelper timeHelper,
      BaseSchedulerProvider scheduler,
      Device device) {
    return new LogRepository(
        exceptionHelper,
        objectEncoder,
        remoteConfig,
        exceptionDao,
        logDao,
        executor,
        sharedPreferences,
        logRemoteSource,
        timeHelper,
        scheduler,
        device);
  }
}
