/*
 * Passes a single-value source's signals to an Observer2 downstream. Success and error go through
 * SingleSubject's emit methods, and completion is delivered directly.
 */
package unnamed;

public final class SingleObserverAdapter<T> extends SingleSubject<T> implements SingleObserver<T>{
    public Disposable upstream;

    public SingleObserverAdapter(Observer2<? super T> downstream) {
        super(downstream);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Expects onSubscribe to have stored upstream already; if it has not, upstream is still
        // null here.
        upstream.dispose();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The disposable is stored and downstream is told only when setOnce accepts it.
        if (DisposableHelper.setOnce(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(T value) {
        emitSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        emitError(error);
    }

    @Override
    public void onComplete() {
        // Completes only when no bit of the mask 54 is set. lazySet(2) sets a bit inside that mask
        // (2 & 54 = 2), so any later onComplete is ignored.
        if ((this.get() & 54) == 0) {
            this.lazySet(2);
            this.downstream.onComplete();
        }
    }
}
