/*
 * Wraps one ValueAnimator behind a small interface: setup calls pass straight through, and each
 * listener is adapted so its callbacks get this wrapper rather than the framework Animator.
 * Creator lets FloatingButtonView hand out new animators, and ListenerAdapter gives empty
 * callbacks to override one at a time. Set values, duration and interpolator before start.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * A ValueAnimator whose listeners are handed this wrapper.
 */
class CompatValueAnimator {
    private final ValueAnimator animator = new ValueAnimator();

    interface Creator {
        CompatValueAnimator create();
    }

    interface Listener {
        void onAnimationStart(CompatValueAnimator animator);

        void onAnimationEnd(CompatValueAnimator animator);

        void onAnimationCancel(CompatValueAnimator animator);
    }

    static class ListenerAdapter implements Listener {
        @Override
        public void onAnimationStart(CompatValueAnimator animator) {
        }

        @Override
        public void onAnimationEnd(CompatValueAnimator animator) {
        }

        @Override
        public void onAnimationCancel(CompatValueAnimator animator) {
        }
    }

    interface UpdateListener {
        void onAnimationUpdate(CompatValueAnimator animator);
    }

    void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    void setDuration(long duration) {
        animator.setDuration(duration);
    }

    void addListener(final Listener listener) {
        // A new framework listener for each call, so adding the same Listener twice gives two sets
        // of callbacks; repeats are not passed on.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(CompatValueAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(CompatValueAnimator.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(CompatValueAnimator.this);
            }
        });
    }

    void addUpdateListener(final UpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The ValueAnimator itself is not passed on, so callers read progress through
                // getAnimatedFraction on the wrapper.
                listener.onAnimationUpdate(CompatValueAnimator.this);
            }
        });
    }

    void setFloatValues(float... values) {
        // With a single value the animator runs from its current value to that one.
        animator.setFloatValues(values);
    }

    void start() {
        animator.start();
    }

    void cancel() {
        animator.cancel();
    }

    void end() {
        // end jumps to the final value and calls onAnimationEnd, while cancel calls
        // onAnimationCancel and then onAnimationEnd.
        animator.end();
    }

    float getAnimatedFraction() {
        return animator.getAnimatedFraction();
    }
}
