/*
 * Holds the state a FloatingButtonView's implementation works on: elevation values, drawables and
 * animState. Subclasses supply drawing, elevation, tinting, show and hide. This base answers the
 * visibility questions by combining animState with the view's visibility, and passes the
 * subclass's padding to the shadow delegate.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The state a FloatingButtonView's implementation works on, and the calls the view makes into it.
 */
public abstract class FloatingButtonBase {
    static final Interpolator ANIM_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    static final int[] EMPTY_STATE_SET = new int[0];

    public interface VisibilityListener {
        void onShown();

        void onHidden();
    }

    final FloatingButtonView view;
    final ShadowDelegate shadowViewDelegate;
    final CompatValueAnimator.Creator animatorCreator;
    /**
     * Resting elevation and the extra height while pressed, in pixels; FloatingButtonView sets
     * both to 6dp.
     */
    float elevation;
    float pressedTranslationZ;
    Drawable backgroundShape;
    BorderDrawable borderDrawable;
    Drawable rippleDrawable;
    // 1 while hiding, 2 while showing, 0 otherwise.
    int animState = 0;
    private final Rect tmpRect = new Rect();

    FloatingButtonBase(FloatingButtonView view, ShadowDelegate shadowViewDelegate, CompatValueAnimator.Creator animatorCreator) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
        this.animatorCreator = animatorCreator;
    }

    abstract void onShadowChanged();

    abstract float getElevation();

    abstract void jumpDrawableToCurrentState();

    abstract void onDrawableStateChanged(int[] stateSet);

    abstract void setBackgroundTintList(ColorStateList backgroundTint);

    abstract void setBackgroundTintMode(PorterDuff.Mode backgroundTintMode);

    abstract void setRippleColor(int backgroundTint);

    abstract void onElevationChanged(float elevation, float pressedTranslationZ);

    abstract void getPadding(Rect rect);

    abstract void hide(VisibilityListener listener, boolean fromUser);

    abstract void show(VisibilityListener listener, boolean fromUser);

    boolean isHidingOrWillHide() {
        // A visible view is hiding only while the hide animation runs; a hidden one stays hidden
        // unless a show animation has begun.
        if (view.getVisibility() == View.VISIBLE) {
            // Example: a visible view with animState 0 gives false, and a view that is not visible
            // with animState 0 or 1 gives true.
            return animState == 1;
        }
        return animState != 2;
    }

    /**
     * Mirrors isHidingOrWillHide: a view that is not visible counts only once a show has begun
     * (2), a visible one unless it is hiding (1); visible and idle gives true.
     */
    boolean isShowingOrWillShow() {
        if (view.getVisibility() != View.VISIBLE) {
            return animState == 2;
        }
        return animState != 1;
    }

    void updatePadding() {
        // One Rect is reused so padding updates allocate nothing; getPadding fills it, and on
        // FloatingButtonView setShadowPadding turns the four sides into the view's own padding.
        Rect rect = tmpRect;
        getPadding(rect);
        shadowViewDelegate.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }
}
