/*
 * Draws a filled circle over a larger, lower circle in translucent black, sized from two floats.
 * The current elevation drives how far the shadow drops and spreads. The maximum shadow size is
 * reserved as padding on every side and taken off the circle's radius. Setters invalidate, so the
 * view redraws on change.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled circle over a soft shadow that grows and drops with the current elevation. The room
 * for the largest shadow is kept as padding around the circle.
 */
class ShadowDrawable extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * May exceed maxShadowSize; draw clamps it.
     */
    private float currentElevation;
    private float maxShadowSize;

    ShadowDrawable(int color) {
        fillPaint.setColor(color);
        shadowPaint.setColor(Color.argb(0x40, 0, 0, 0));
    }

    float getCurrentElevation() {
        return currentElevation;
    }

    void setCurrentElevation(float elevation) {
        // An equal value skips the invalidate, so repeated animation frames with the same value
        // cause no redraw.
        if (currentElevation != elevation) {
            currentElevation = elevation;
            invalidateSelf();
        }
    }

    /**
     * The shadow rests at shadowSize; maxShadowSize is the largest it will get.
     */
    void setShadowSize(float shadowSize, float maxShadowSize) {
        // Stored before the elevation, so the redraw requested by setCurrentElevation already sees
        // the new maximum.
        this.maxShadowSize = maxShadowSize;
        setCurrentElevation(shadowSize);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Rounded up so the padding never cuts into the shadow: a maximum of 3.5 gives 4 pixels on
        // each side.
        int inset = (int) Math.ceil(maxShadowSize);
        padding.set(inset, inset, inset, inset);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The largest circle that fits the bounds, less the reserved shadow room: bounds of 100 by
        // 80 with a maximum of 6 give a radius of 34.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - maxShadowSize;
        // Bounds too small for the reserved room leave nothing drawn.
        if (radius <= 0) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // Half the clamped elevation: elevation 8 with a maximum of 6 gives 3, so the shadow
        // circle sits 3 pixels lower and reaches 3 further than the fill.
        float shadow = Math.min(currentElevation, maxShadowSize) / 2f;
        // Drawn first, so the fill covers all of it but the lower rim.
        canvas.drawCircle(cx, cy + shadow, radius + shadow, shadowPaint);
        canvas.drawCircle(cx, cy, radius, fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill changes; the shadow keeps its own alpha and gets no filter.
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the shadow has partial alpha and the corners outside the circle stay
        // empty.
        return PixelFormat.TRANSLUCENT;
    }
}
