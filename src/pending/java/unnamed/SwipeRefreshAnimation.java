package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Interpolates the layout's value B down to zero while passing the progress to the layout. */
public class SwipeRefreshAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // -B * t + B equals B * (1 - t), so the value passed goes from B at the start to 0 at the
        // end. With B = 40 and t = 0.25 it passes 30.
        refreshLayout.d(-refreshLayout.B * interpolatedTime + refreshLayout.B);
        refreshLayout.c(interpolatedTime);
    }
}
