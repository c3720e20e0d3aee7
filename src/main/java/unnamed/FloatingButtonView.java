/*
 * A round image button whose behaviour lives in a FloatingButtonImpl built in the constructor,
 * with the view itself as shadow delegate so the implementation sets its padding. show and hide
 * are forwarded as user actions, and drawable-state callbacks are passed on once the
 * implementation exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * A round button with a shadow that rises while it is pressed, shown and hidden with animations.
 */
public class FloatingButtonView extends ImageButton implements ShadowDelegate {
    final FloatingButtonImpl impl;

    public FloatingButtonView(Context context) {
        this(context, null);
    }

    public FloatingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        impl = new FloatingButtonImpl(this, this, new CompatValueAnimator.Creator() {
            @Override
            public CompatValueAnimator create() {
                return new CompatValueAnimator();
            }
        });
        TypedValue accent = new TypedValue();
        // The theme's colorAccent when it resolves, else grey, becomes the colour of the shadow
        // background.
        int color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true) ? accent.data : Color.GRAY;
        ShadowDrawable shadow = new ShadowDrawable(color);
        impl.shapeDrawable = shadow;
        setBackground(shadow);
        float density = getResources().getDisplayMetrics().density;
        // 6dp turned into pixels, so both become 12 on a screen of density 2; onElevationChanged
        // then applies them.
        impl.elevation = 6f * density;
        impl.pressedTranslationZ = 6f * density;
        impl.onElevationChanged(impl.elevation, impl.pressedTranslationZ);
    }

    public void show(FloatingButtonBase.VisibilityListener listener) {
        impl.show(listener, true);
    }

    public void hide(FloatingButtonBase.VisibilityListener listener) {
        impl.hide(listener, true);
    }

    void setInternalVisibility(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
    }

    @Override
    public void setShadowPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Called from the View constructor too, before impl exists.
        if (impl != null) {
            impl.onDrawableStateChanged(getDrawableState());
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Lets the implementation's drawables skip their state-change animations along with the
        // view's own.
        if (impl != null) {
            impl.jumpDrawableToCurrentState();
        }
    }
}
