/*
 * When a fragment animation ends, finishes the container's view transition for the animated view,
 * detaches itself from the animator and hides the fragment's current view if it has one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FragmentAnimationListener extends AnimatorListenerAdapter
{
    public final ViewGroup container;
    public final View      fragmentView;
    public final Fragment  fragment;

    public FragmentAnimationListener(FragmentAnimationHost host, ViewGroup container, View animatingView,
                                     Fragment fragment)
    {
        this.container = container;
        fragmentView = animatingView;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        container.endViewTransition(fragmentView);
        // Removing itself stops a reused animator from calling this listener again.
        animation.removeListener(this);
        final View mView = fragment.mView;
        if (mView != null)
        {
            mView.setVisibility(View.GONE);
        }
    }
}
