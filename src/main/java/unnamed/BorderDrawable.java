/*
 * Draws a stroked circle inset by half the stroke so the ring stays inside its bounds, and
 * recolours the paint from the border tint whenever the drawable state changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A ring around the button's circle in the colour the border tint gives for the current state.
 */
class BorderDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float borderWidth;
    private ColorStateList borderTint;

    BorderDrawable(float borderWidth) {
        this.borderWidth = borderWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
    }

    void setBorderTint(ColorStateList tint) {
        borderTint = tint;
        // Picks the colour for the current state at once instead of waiting for the next state
        // change.
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        // Reports itself stateful only with a stateful tint, so state changes reach onStateChange
        // only when the colour can differ.
        return borderTint != null && borderTint.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // With no tint the colour is 0, fully transparent; returning false for an unchanged colour
        // tells the framework no redraw is needed.
        int color = borderTint == null ? 0 : borderTint.getColorForState(state, borderTint.getDefaultColor());
        if (color == paint.getColor()) {
            return false;
        }
        paint.setColor(color);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke is centred on the path, so half its width comes off each side: bounds 100 by
        // 80 with width 4 give (80 - 4) / 2 = 38, with the ring's outer edge at 40.
        float radius = (Math.min(bounds.width(), bounds.height()) - borderWidth) / 2f;
        // A border as wide as the smaller side, or wider, leaves nothing to draw.
        if (radius > 0) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
