/*
 * Persists the request with its callback in the owner's store, then passes the request to the
 * owner's scheduler with the argument 1, and returns null.
 */
package unnamed;

public final class ExecuteTask implements TransactionGuard.Task {
  public final Uploader owner;
  public final Request request;
  public final RequestCallback callback;

  public ExecuteTask(
      Uploader owner,
      Request request,
      RequestCallback callback) {
    this.owner = owner;
    this.request = request;
    this.callback = callback;

  }

  @Override
  public Object execute() {
    Uploader owner = this.owner;
    Request request = this.request;
    RequestCallback callback = this.callback;
    // The owner's store must be a Store, or the cast throws.
    Store store = (Store) owner.store;
    store.persist(request, callback);
    owner.scheduler.schedule(request, 1);
    return null;
  }
}
