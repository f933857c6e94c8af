/*
 * Holds a missing-scheme DRM exception and, when dispatched, casts the given listener to
 * DrmSessionEvents and passes the exception to its onMissingScheme.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

public final class MissingSchemeListener implements ListenerDispatcher.Listener {

    private final DefaultDrmSessionManager.MissingSchemeDataException cause;

    public MissingSchemeListener(DefaultDrmSessionManager.MissingSchemeDataException cause) {

        this.cause = cause;
    }

    @Override
    public final void notifyListener(Object listener) {

        ((DrmSessionEvents) listener).onMissingScheme(cause);
    }
}
