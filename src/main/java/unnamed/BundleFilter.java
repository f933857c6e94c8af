package unnamed;

import android.os.Bundle;

/** Decides from their extras whether a job equal to a pending one is skipped. */
public interface BundleFilter {
    boolean shouldSkip(Bundle pending, Bundle scheduled);
}
