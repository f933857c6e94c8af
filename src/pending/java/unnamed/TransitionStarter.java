/*
 * Runnable that prepares fragment transitions against one view when it runs. The main transition,
 * if present, is prepared on the view, and the views it captures are appended to the caller's
 * targetViews list. An entering views list, if present, is handed to the overlay transition and
 * then reduced to just the view.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class TransitionStarter implements Runnable {
    public final Object transition;
    public final TransitionAdapter transitionImpl;
    public final View view;
    public final Fragment fragment;
    public final ArrayList sharedViews;
    public final ArrayList<View> targetViews, enteringViews;
    public final Object overlayTransition;

    public TransitionStarter(
            Object transition,
            TransitionAdapter transitionImpl,
            View view,
            Fragment fragment,
            ArrayList sharedViews,
            ArrayList<View> targetViews,
            ArrayList<View> enteringViews,
            Object overlayTransition) {
        this.transition = transition;
        this.transitionImpl = transitionImpl;
        this.view = view;
        this.fragment = fragment;
        this.sharedViews = sharedViews;
        this.targetViews = targetViews;
        this.enteringViews = enteringViews;
        this.overlayTransition = overlayTransition;
    }

    @Override
    public void run() {
        // With no transition, targetViews is left untouched.
        if (transition != null) {
            transitionImpl.prepare(transition, view);
            ArrayList<View> views =
                    TransitionHelper.captureTransitionViews(transitionImpl, transition, fragment, sharedViews, view);
            // Appends to the list passed in, so the caller sees the captured views; targetViews
            // must be non-null whenever transition is.
            targetViews.addAll(views);
        }
        if (enteringViews != null) {
            // The overlay is prepared with the entering views as they stand before the clear
            // below, plus a list holding only the view.
            if (overlayTransition != null) {
                ArrayList<View> views = new ArrayList<>();
                views.add(view);
                transitionImpl.prepare(overlayTransition, enteringViews, views);
            }
            // After this step enteringViews holds exactly one element, the view.
            enteringViews.clear();
            enteringViews.add(view);
        }
    }
}
