/*
 * Stand-in for MPAndroidChart's PieChart, which is not served here: a View that keeps the settings
 * and the data it is given and draws the slices as plain arcs, each in its data set colour,
 * together spanning maxAngle from rotationAngle. No touch handling, legend or description.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * A pie of the slices of its PieData, as large as fits the view and centred in it.
 */
public class PieChart extends View {
    /**
     * drawCenterText is never read, as this stub draws no centre text.
     */
    private boolean usePercentValues, drawHoleEnabled = true, drawCenterText = true;
    /**
     * Both flags are kept but read nowhere; in the library they let the user drag the pie round
     * and highlight a tapped slice.
     */
    private boolean rotationEnabled = true, highlightPerTapEnabled = true;
    /**
     * transparentCircleColor is kept but never drawn; the library paints a translucent ring around
     * the hole in it.
     */
    private int holeColor = 0xFFFFFFFF, transparentCircleColor = 0xFFFFFFFF;
    /**
     * Percent of the pie's radius.
     */
    private float holeRadius = 50f;
    private float maxAngle = 360f, rotationAngle = 270f, entryLabelTextSize = 13f;
    /**
     * Share of the sweep drawn, raised from 0 to 1 by the animation.
     */
    private float phase = 1f;
    private final Component description = new Component(), legend = new Component();
    private PieData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /**
     * The chart's description or legend; only whether it is enabled is kept.
     */
    public static class Component {
        private boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public Component getDescription() {
        return description;
    }

    public Component getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setTransparentCircleColor(int transparentCircleColor) {
        this.transparentCircleColor = transparentCircleColor;
    }

    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
        this.highlightPerTapEnabled = highlightPerTapEnabled;
    }

    /**
     * Degrees the whole pie spans, for example 180 for a half pie.
     */
    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    /**
     * Degrees clockwise from 3 o'clock where the first slice starts.
     */
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setEntryLabelTextSize(float entryLabelTextSize) {
        this.entryLabelTextSize = entryLabelTextSize;
    }

    /**
     * Grows the slices' sweep from nothing to full over the duration with the given easing.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike the library, which draws its no-data text.
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        if (total <= 0f) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        int[] colors = dataSet.getColors();
        float start = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * maxAngle * phase;
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHoleEnabled && holeRadius > 0f) {
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
        // Only value labels are drawn and entryLabelTextSize is never used, while the library also
        // draws entry labels.
        if (data.getValueTextSize() > 0f) {
            // Each label sits halfway out along the middle of its slice, over all the slices.
            paint.setColor(0xFF000000);
            paint.setTextSize(data.getValueTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            start = rotationAngle;
            for (PieEntry entry : entries) {
                float value = entry.getValue();
                float sweep = value / total * maxAngle * phase;
                double middle = Math.toRadians(start + sweep / 2f);
                String label = data.getValueFormatter().format(usePercentValues ? value / total * 100f : value);
                canvas.drawText(label, centerX + (float) Math.cos(middle) * radius / 2f,
                        centerY + (float) Math.sin(middle) * radius / 2f, paint);
                start += sweep;
            }
        }
    }
}
