package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Reports the shared element start/end for the two fragments and then, when a view is set,
 * lets the callback fill the rect with that view's bounds.
 */
public final class FragmentTransitionRunnable implements Runnable {
    public final SharedElementMap transition;
    public final Fragment inFragment;
    public final Fragment outFragment;
    public final boolean isPop;
    public final View sharedView;
    public final Rect rect;
    public final FragmentCallback callback;

    public FragmentTransitionRunnable(Fragment inFragment, Fragment outFragment, boolean isPop,
                                      SharedElementMap transition, View sharedView,
                                      FragmentCallback callback, Rect rect) {
        this.inFragment = inFragment;
        this.outFragment = outFragment;
        this.isPop = isPop;
        this.transition = transition;
        this.sharedView = sharedView;
        this.callback = callback;
        this.rect = rect;
    }

    @Override
    public void run() {
        // The start/end callback runs first. The bounds lookup comes only after it.
        FragmentTransition.callSharedElementStartEnd(inFragment, outFragment, isPop, transition, false);
        // Without a shared view the rect is left as the caller passed it. Otherwise the callback
        // fills that same rect in place.
        if (sharedView != null) {
            callback.getBoundsOnScreen(sharedView, rect);
        }
    }
}
