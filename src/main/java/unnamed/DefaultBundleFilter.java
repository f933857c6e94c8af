/*
 * Bundle filter whose shouldSkip returns false for every pair of bundles.
 */
package unnamed;

import android.os.Bundle;

public class DefaultBundleFilter implements BundleFilter {

    @Override
    public boolean shouldSkip(Bundle o, Bundle n) {
        return false;
    }
}
