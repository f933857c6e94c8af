/*
 * Wires a graph of providers by hand in the constructor, from the context up to the worker
 * provider. Each provider is assigned before any factory that takes it is built, so reordering the
 * statements would hand a later factory a null field. The executor, file, store and worker
 * providers are wrapped with Providers.cached, and the others are passed as built. newBuilder
 * returns an empty Builder typed as Callback.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AppComponent extends CloseableHolder {
  public Provider<Executor> executorProvider;
  public Provider<RuntimeWorker> workerProvider;
  public Provider<JobHandler> jobProvider;
  public Provider<BatchHandler> batchProvider;
  public Provider<Uploader> uploadProvider;
  public Provider<EventScheduler> eventProvider;
  public Provider<Store> storeProvider;
  public Provider<SyncPolicy> syncProvider;
  public Provider<Context> contextProvider;
  public Provider clockProvider;
  public Provider fileProvider;
  public Provider cacheProvider;

  public static final class Builder implements Callback {
    public Context context;

    public Builder() {}
  }

  public AppComponent(Context context) {
    this.executorProvider = Providers.cached(ExecutorFactory.INSTANCE);
    // The context is checked before it is wrapped in the InstanceProvider that the clock, file,
    // cache, event and job factories receive.
    Utils.checkNotNull((Object) context, "instance cannot be null");
    this.contextProvider = new InstanceProvider(context);
    this.clockProvider =
        new ClockFactory(this.contextProvider, TimeSourceFactory.INSTANCE, UptimeSourceFactory.INSTANCE);
    this.fileProvider =
        Providers.cached(new FileFactory(this.contextProvider, this.clockProvider));
    this.cacheProvider =
        new CacheFactory(this.contextProvider, CacheNameFactory.INSTANCE, CacheVersionFactory.INSTANCE);
    // The same storeProvider is passed, cast to a raw Provider, into one slot of EventFactory and
    // into two slots each of UploadFactory, JobFactory and BatchFactory.
    this.storeProvider =
        Providers.cached(
            new StoreFactory(
                TimeSourceFactory.INSTANCE,
                UptimeSourceFactory.INSTANCE,
                StoreConfigFactory.INSTANCE,
                this.cacheProvider));
    this.syncProvider = new SyncFactory(TimeSourceFactory.INSTANCE);
    this.eventProvider =
        new EventFactory(
            this.contextProvider,
            (Provider) this.storeProvider,
            this.syncProvider,
            UptimeSourceFactory.INSTANCE);
    this.uploadProvider =
        new UploadFactory(
            this.executorProvider,
            this.fileProvider,
            this.eventProvider,
            (Provider) this.storeProvider,
            (Provider) this.storeProvider);
    this.jobProvider =
        new JobFactory(
            this.contextProvider,
            this.fileProvider,
            (Provider) this.storeProvider,
            this.eventProvider,
            this.executorProvider,
            (Provider) this.storeProvider,
            TimeSourceFactory.INSTANCE);
    this.batchProvider =
        new BatchFactory(
            this.executorProvider,
            (Provider) this.storeProvider,
            this.eventProvider,
            (Provider) this.storeProvider);
    // Built last because it takes the upload, job and batch providers.
    this.workerProvider =
        Providers.cached(
            new WorkerFactory(
                TimeSourceFactory.INSTANCE,
                UptimeSourceFactory.INSTANCE,
                (Provider) this.uploadProvider,
                this.jobProvider,
                this.batchProvider));
  }

  public static Callback newBuilder() {
    return new Builder();
  }
}
