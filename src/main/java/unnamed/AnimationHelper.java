/*
 * Supplies shared interpolators, accelerating for hide and decelerating for show, and an
 * AnimationListener with empty methods so a subclass overrides only the callback it needs. The
 * private constructor keeps the class from being instantiated.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Interpolators and a listener base for the button's show and hide animations.
 */
class AnimationHelper {
    static final Interpolator hideInterpolator = new AccelerateInterpolator();
    static final Interpolator showInterpolator = new DecelerateInterpolator();

    private AnimationHelper() {
    }

    static class ListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
