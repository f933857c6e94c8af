/*
 * Status values for work: shared SUCCESS and IN_PROGRESS instances stand for those states, while
 * each Failure carries its Throwable. Each Outcome subclass's toString gives its state label, with
 * a failure's message in parentheses.
 */
package unnamed;

import android.annotation.SuppressLint;

public interface Result2 {

  @SuppressLint("SyntheticAccessor")
  Outcome.Success SUCCESS = new Outcome.Success();

  @SuppressLint("SyntheticAccessor")
  Outcome.InProgress IN_PROGRESS = new Outcome.InProgress();

  abstract class Outcome {

    public static final class InProgress extends Outcome {
      @Override
      public String toString() {
        return "IN_PROGRESS";
      }
    }

    public static final class Success extends Outcome {
      public Success() {}
      @Override
      public String toString() {
        return "SUCCESS";
      }
    }

    public static final class Failure extends Outcome {

      public final Throwable throwable;

      public Failure(Throwable throwable) {
        this.throwable = throwable;
      }

      @Override
      public String toString() {
        // A throwable with message "timeout" prints FAILURE (timeout).
        return String.format("FAILURE (%s)", throwable.getMessage());
      }
    }
  }
}
