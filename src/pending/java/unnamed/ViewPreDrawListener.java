/*
 * Runs an action once, just before the view's next draw, and then removes itself from both the
 * pre-draw and the attach-state callbacks. attach registers it with both. If the view leaves the
 * window first, the listener is removed and the action never runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public final View view;
    public final Runnable action;
    /**
     * Refreshed on attach, since removing a listener through an observer that is no longer alive
     * fails.
     */
    public ViewTreeObserver observer;

    public ViewPreDrawListener(View view, Runnable action) {
        this.view = view;
        observer = view.getViewTreeObserver();
        this.action = action;
    }

    public static ViewPreDrawListener attach(View view, Runnable action) {
        ViewPreDrawListener preDrawListener = new ViewPreDrawListener(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        view.addOnAttachStateChangeListener(preDrawListener);
        return preDrawListener;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters before running the action, so it runs once; returning true lets this frame
        // draw.
        detach();
        action.run();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        detach();
    }

    public void detach() {
        // A dead observer cannot remove listeners, so the view's current observer is used instead.
        if(observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
