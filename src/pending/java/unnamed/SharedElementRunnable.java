/*
 * Deferred step of a fragment shared-element transition that works on a list and a rectangle
 * shared with its creator. When run, it captures the shared element views by name and adds them
 * and the container to sharedElementTargets. It then notifies the exiting and entering fragments
 * with the captured map. When there is an enter transition, it retargets that transition to the
 * filled list and writes the epicenter view's screen bounds into sharedRect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class SharedElementRunnable implements Runnable {
    public final TransitionImpl transitionImpl;
    public final IndexedMap nameOverrides;

    public final Object enterTransition;
    public final FragmentTransitions.TransitionInfo callback;
    /**
     * Shared with the creator: run appends to this list in place instead of replacing it.
     */
    public final ArrayList sharedElementTargets;
    public final View container;

    public final Fragment exitingFragment;
    public final Fragment enteringFragment;
    public final boolean isPop;
    public final ArrayList sharedElementNames;

    public final Object exitTransition;
    public final Rect sharedRect;

    public SharedElementRunnable(TransitionImpl transitionImpl, IndexedMap nameOverrides, Object enterTransition,
                                 FragmentTransitions.TransitionInfo callback,
                                 ArrayList sharedElementTargets, View container, Fragment exitingFragment,
                                 Fragment enteringFragment,
                                 boolean isPop, ArrayList sharedElementNames, Object exitTransition, Rect sharedRect) {
        this.transitionImpl = transitionImpl;
        this.nameOverrides = nameOverrides;
        this.enterTransition = enterTransition;
        this.callback = callback;
        this.sharedElementTargets = sharedElementTargets;
        this.container = container;
        this.exitingFragment = exitingFragment;
        this.enteringFragment = enteringFragment;
        this.isPop = isPop;
        this.sharedElementNames = sharedElementNames;
        this.exitTransition = exitTransition;
        this.sharedRect = sharedRect;
    }

    @Override
    public void run() {
        IndexedMap<String, View> nameToView = FragmentTransitions.captureSharedElements(this.transitionImpl,
                this.nameOverrides, this.enterTransition, this.callback);
        // When capture returns null, the targets stay unchanged, but the fragments are still
        // notified, with a null map.
        if (nameToView != null) {
            this.sharedElementTargets.addAll(nameToView.values());
            this.sharedElementTargets.add(this.container);
        }
        FragmentTransitions.notifySharedElementStartEnd(this.exitingFragment, this.enteringFragment, this.isPop,
                nameToView, false);
        if (this.enterTransition != null) {
            // Retargeting must come after the additions above, since it reads the filled target
            // list.
            this.transitionImpl.swapSharedElementTargets(this.enterTransition, this.sharedElementNames,
                    this.sharedElementTargets);
            View firstOut = FragmentTransitions.findEpicenterView(nameToView, this.callback, this.exitTransition,
                    this.isPop);
            if (firstOut != null) {
                // Bounds are written into the shared rectangle in place; with no epicenter view
                // the rectangle keeps its previous value.
                this.transitionImpl.getBoundsOnScreen(firstOut, this.sharedRect);
            }
        }
    }
}
