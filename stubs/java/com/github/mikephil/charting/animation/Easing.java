/*
 * Stand-in for MPAndroidChart's easing options, which are not available here: only the easing the
 * app uses.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for PieChart's animation.
 */
public class Easing {
    /**
     * Only EaseInOutQuad exists here; the library's enum holds many more easings.
     */
    public enum EasingOption implements TimeInterpolator {
        /**
         * Speeds up quadratically over the first half and slows down the same way over the second.
         */
        EaseInOutQuad;

        @Override
        public float getInterpolation(float t) {
            if (t < 0.5f) {
                return 2f * t * t;
            }
            float rest = 1f - t;
            return 1f - 2f * rest * rest;
        }
    }
}
