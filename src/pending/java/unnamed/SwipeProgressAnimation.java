/*
 * Changes no view transform itself: applyTransformation ignores the Transformation argument and
 * hands each frame's interpolated value to the layout's d method, so all visible effect rests on
 * that call.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Passes each interpolated time value to the layout.
 */
public class SwipeProgressAnimation extends Animation {

    public final SwipeRefreshLayout refreshLayout;

    public SwipeProgressAnimation(SwipeRefreshLayout layout) {
        super();
        this.refreshLayout = layout;
    }

    @Override
    public void applyTransformation(float interpolation, Transformation transcription) {
        refreshLayout.d(interpolation);
    }
}
