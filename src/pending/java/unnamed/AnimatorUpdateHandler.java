/*
 * Feeds each ValueAnimator frame's float value into a ProgressDrawable through both applyProgress
 * overloads, then invalidates the drawable so it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

public class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressDrawable drawable;
    public final ProgressDrawable.Progress valueAnimator;

    public AnimatorUpdateHandler(ProgressDrawable drawable, ProgressDrawable.Progress valueAnimator) {
        this.drawable = drawable;
        this.valueAnimator = valueAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float-valued animator, such as one built by ValueAnimator.ofFloat.
        float progress = (float) animation.getAnimatedValue();
        drawable.applyProgress(progress, valueAnimator);
        drawable.applyProgress(progress, valueAnimator, false);

        drawable.invalidateSelf();
    }

}
