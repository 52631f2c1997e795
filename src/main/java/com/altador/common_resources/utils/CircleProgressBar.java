/*
 * A View that draws a grey full ring with a green arc over it, whose sweep is the clamped
 * percentage. setProgress stores the value and invalidates. onDraw recomputes a centred square
 * inside the padding on every frame, so size changes need no extra handling. The stroke width
 * stays fixed at 8dp.
 */
package com.altador.common_resources.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description: 圆环进度条（0-100），从顶部顺时针画进度
 */
public class CircleProgressBar extends View {

    private static final int RING_COLOR = Color.parseColor("#EEEEEE");
    private static final int PROGRESS_COLOR = Color.parseColor("#05E685");

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mStrokeWidth;
    private float mProgress = 0;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density turns 8dp into pixels, e.g. 24px at density 3.
        mStrokeWidth = 8 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setColor(RING_COLOR);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        // Round caps extend past each arc end by half the stroke, so even a small sweep shows as a
        // visible dot.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(PROGRESS_COLOR);
    }

    /**
     * @param progress percent, kept within 0..100
     */
    public void setProgress(float progress) {
        // Clamps, so 130 becomes 100 and -5 becomes 0. NaN stays NaN and then draws no arc,
        // because NaN > 0 is false.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the smaller content side so the ring stays a circle; e.g. a 200x120 content area
        // gives size 120.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Centres the square, then insets by half the stroke so the stroke stays inside the view.
        // With width 200, no padding, size 120 and an 8px stroke, left = 40 + 4 = 44.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + mStrokeWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + mStrokeWidth / 2;
        // The oval side is size minus one stroke, so the stroke's outer edge spans exactly size:
        // 120 - 8 = 112.
        mOval.set(left, top, left + size - mStrokeWidth, top + size - mStrokeWidth);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        if (mProgress > 0) {
            // Starts at -90 degrees, the top, and sweeps clockwise; 25% gives a 90-degree sweep.
            canvas.drawArc(mOval, -90, 360 * mProgress / 100, false, mProgressPaint);
        }
    }
}
