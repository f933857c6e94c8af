/*
 * Posts every outcome to a state holder and mirrors it into a ResultFuture: a success sets the
 * future's value, and a failure sets its throwable as the future's exception. Other outcome kinds
 * reach only the holder. The constructor dispatches initialOutcome immediately.
 */
package unnamed;

public class EventDispatcher implements Result2 {

    public final StateHolder<Result2.Outcome> events = new StateHolder<>();
    public final ResultFuture<Outcome.Success> statusEvents = new ResultFuture<>();

    public EventDispatcher() {
        dispatch(initialOutcome);
    }

    public void dispatch(Outcome outcome) {
        events.post(outcome);
        if (outcome instanceof Outcome.Success) {
            statusEvents.set((Outcome.Success) outcome);
        } else if (outcome instanceof Outcome.Failure) {
            Outcome.Failure failure = (Outcome.Failure) outcome;
            statusEvents.setException(failure.throwable);
        }
    }
}
