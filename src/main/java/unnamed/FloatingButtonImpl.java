/*
 * Drives a floating action button's shadow elevation and its show/hide animations. The constructor
 * registers four drawable-state sets with a StateAnimator, each mapped to a 100 ms animator whose
 * listener moves the ShadowDrawable's current elevation toward a target. onDrawableStateChanged
 * forwards the view's state so the matching animator runs. Tint, tint mode and ripple color go to
 * the background, border and ripple drawables held by the base class, each only if it is present.
 * hide and show play 200 ms view animations, set animState to 1 while hiding, 2 while showing and
 * 0 when done, and do nothing while the base class reports the same transition already under way.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import lorlevik.weather.horoscope.R;

public class FloatingButtonImpl extends FloatingButtonBase {
    /**
     * Holds one elevation animator per registered state set; it is fed by onDrawableStateChanged
     * and reset by jumpDrawableToCurrentState.
     */
    private final StateAnimator stateAnimator = new StateAnimator();
    /**
     * The shadow drawable the elevation listeners animate. onElevationChanged checks it for null,
     * but getPadding calls it directly, so it must be set before padding is requested.
     */
    ShadowDrawable shapeDrawable;

    // Moves the shadow elevation from its current value to getTargetElevation() as the animator runs
    abstract class ElevationAnimatorListener extends CompatValueAnimator.ListenerAdapter implements CompatValueAnimator.UpdateListener {
        /**
         * True once start and end have been captured for the current run; onAnimationEnd clears it
         * so the next run captures fresh values.
         */
        private boolean animating;
        private float endElevation;
        private float startElevation;

        private ElevationAnimatorListener() {
        }

        protected abstract float getTargetElevation();

        @Override
        public void onAnimationUpdate(CompatValueAnimator animator) {
            // The start is read on the first update rather than at construction, so a run that
            // begins mid-way through another starts from the elevation actually shown at that
            // moment.
            if (!this.animating) {
                this.startElevation = FloatingButtonImpl.this.shapeDrawable.getCurrentElevation();
                this.endElevation = getTargetElevation();
                this.animating = true;
            }
            // Linear blend by animated fraction: with start 6, end 14 and fraction 0.25 the shadow
            // is set to 6 + 8 * 0.25 = 8.
            FloatingButtonImpl.this.shapeDrawable.setCurrentElevation(this.startElevation + (this.endElevation - this.startElevation) * animator.getAnimatedFraction());
        }

        @Override
        public void onAnimationEnd(CompatValueAnimator animator) {
            // Snaps to the exact end value, whatever fraction the last update reported.
            FloatingButtonImpl.this.shapeDrawable.setCurrentElevation(this.endElevation);
            this.animating = false;
        }
    }

    class PressedElevation extends ElevationAnimatorListener {
        PressedElevation() {
            super();
        }

        @Override
        protected float getTargetElevation() {
            // The raised target, e.g. elevation 6 plus pressedTranslationZ 6 gives 12.
            return FloatingButtonImpl.this.elevation + FloatingButtonImpl.this.pressedTranslationZ;
        }
    }

    class RestingElevation extends ElevationAnimatorListener {
        RestingElevation() {
            super();
        }

        @Override
        protected float getTargetElevation() {
            return FloatingButtonImpl.this.elevation;
        }
    }

    class ZeroElevation extends ElevationAnimatorListener {
        ZeroElevation() {
            super();
        }

        @Override
        protected float getTargetElevation() {
            return 0.0f;
        }
    }

    public FloatingButtonImpl(FloatingButtonView view, ShadowDelegate shadowViewDelegate, CompatValueAnimator.Creator animatorCreator) {
        super(view, shadowViewDelegate, animatorCreator);
        // Pressed and focused both rise to the raised elevation, enabled rests at the base
        // elevation, and the empty set drops the shadow to zero. Each animator gets its own
        // listener instance because a listener keeps per-run start and end values.
        this.stateAnimator.addState(PRESSED_ENABLED_STATE_SET, createAnimator(new PressedElevation()));
        this.stateAnimator.addState(FOCUSED_ENABLED_STATE_SET, createAnimator(new PressedElevation()));
        this.stateAnimator.addState(ENABLED_STATE_SET, createAnimator(new RestingElevation()));
        this.stateAnimator.addState(EMPTY_STATE_SET, createAnimator(new ZeroElevation()));
    }

    @Override
    void onShadowChanged() {
    }

    @Override
    float getElevation() {
        return this.elevation;
    }

    @Override
    void jumpDrawableToCurrentState() {
        // Moves the animator for the current state straight to its end instead of animating.
        this.stateAnimator.jumpToCurrentState();
    }

    @Override
    void onDrawableStateChanged(int[] stateSet) {
        this.stateAnimator.setState(stateSet);
    }

    @Override
    void setBackgroundTintList(ColorStateList backgroundTint) {
        // Each drawable is optional, so each one is tinted only when it exists.
        if (this.backgroundShape != null) {
            DrawableCompat.setTintList(this.backgroundShape, backgroundTint);
        }
        if (this.borderDrawable != null) {
            // The border takes the same tint list as the background so both follow the same
            // colors.
            this.borderDrawable.setBorderTint(backgroundTint);
        }
    }

    @Override
    void setBackgroundTintMode(PorterDuff.Mode backgroundTintMode) {
        if (this.backgroundShape != null) {
            DrawableCompat.setTintMode(this.backgroundShape, backgroundTintMode);
        }
    }

    @Override
    void setRippleColor(int backgroundTint) {
        if (this.rippleDrawable != null) {
            // The single ripple color becomes a state list that is visible only when focused or
            // pressed; see createTintList.
            DrawableCompat.setTintList(this.rippleDrawable, createTintList(backgroundTint));
        }
    }

    @Override
    void onElevationChanged(float elevation, float pressedTranslationZ) {
        if (this.shapeDrawable != null) {
            // The shadow range runs from the resting elevation to elevation plus the
            // pressedTranslationZ field. Padding is recomputed afterwards so the view's content
            // keeps clear of the resized shadow.
            this.shapeDrawable.setShadowSize(elevation, this.pressedTranslationZ + elevation);
            updatePadding();
        }
    }

    @Override
    void getPadding(Rect rect) {
        this.shapeDrawable.getPadding(rect);
    }

    @Override
    void hide(final FloatingButtonBase.VisibilityListener listener, final boolean fromUser) {
        if (!isHidingOrWillHide()) {
            // 1 marks a hide in progress until the end callback resets it to 0.
            this.animState = 1;
            Animation animation = AnimationUtils.loadAnimation(this.view.getContext(), R.anim.design_fab_out);
            animation.setInterpolator(AnimationHelper.hideInterpolator);
            // The 200 ms duration overrides whatever duration the animation resource declares.
            animation.setDuration(200L);
            animation.setAnimationListener(new AnimationHelper.ListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Back to idle, so a later show or hide is accepted.
                    FloatingButtonImpl.this.animState = 0;
                    // GONE for user-initiated hides, and INVISIBLE otherwise, which keeps the
                    // layout space.
                    FloatingButtonImpl.this.view.setInternalVisibility(fromUser ? View.GONE : View.INVISIBLE, fromUser);
                    if (listener != null) {
                        listener.onHidden();
                    }
                }
            });
            this.view.startAnimation(animation);
        }
    }

    @Override
    void show(final FloatingButtonBase.VisibilityListener listener, final boolean fromUser) {
        if (!isShowingOrWillShow()) {
            // 2 marks a show in progress until the end callback resets it.
            this.animState = 2;
            // The view is made VISIBLE before the animation so the entry animation can be seen.
            this.view.setInternalVisibility(View.VISIBLE, fromUser);
            Animation animation = AnimationUtils.loadAnimation(this.view.getContext(), R.anim.design_fab_in);
            animation.setDuration(200L);
            animation.setInterpolator(AnimationHelper.showInterpolator);
            animation.setAnimationListener(new AnimationHelper.ListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Back to idle once the entry animation finishes.
                    FloatingButtonImpl.this.animState = 0;
                    if (listener != null) {
                        listener.onShown();
                    }
                }
            });
            this.view.startAnimation(animation);
        }
    }

    private static ColorStateList createTintList(int color) {
        // A ColorStateList uses its first matching entry: focused-enabled and pressed-enabled get
        // the color, and the empty set matches every other state and gives transparent 0.
        return new ColorStateList(new int[][]{FOCUSED_ENABLED_STATE_SET, PRESSED_ENABLED_STATE_SET, new int[0]}, new int[]{color, color, 0});
    }

    private CompatValueAnimator createAnimator(ElevationAnimatorListener listener) {
        // The animator runs a plain 0 to 1 fraction over 100 ms. The listener is attached both for
        // updates, which interpolate the elevation, and for the end event, which snaps to the
        // target.
        CompatValueAnimator animator = animatorCreator.create();
        animator.setInterpolator(ANIM_INTERPOLATOR);
        animator.setDuration(100L);
        animator.addListener(listener);
        animator.addUpdateListener(listener);
        animator.setFloatValues(0.0f, 1.0f);
        return animator;
    }
}
