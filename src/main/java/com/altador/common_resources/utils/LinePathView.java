/*
 * A signature pad: touch strokes build a Path that is drawn live and, on lift or cancel, baked
 * into an offscreen white bitmap. onSizeChanged creates that bitmap, so strokes finished before
 * the first layout are not kept. onDraw shows the bitmap and then the stroke in progress. clear
 * repaints the bitmap white and resets the signed flag. getBitMap hands out the bitmap itself, so
 * later strokes and clears change what callers hold.
 */
package com.altador.common_resources.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @Description: 手写签名板。笔画画在一张白底位图上，getBitMap()返回这张位图。
 */
public class LinePathView extends View {

    private static final int BACKGROUND_COLOR = Color.WHITE;

    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private Bitmap mCacheBitmap;
    private Canvas mCacheCanvas;
    private float mLastX;
    private float mLastY;
    /**
     * Whether anything has been drawn since the last clear.
     */
    private boolean mIsSign = false;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for zero or negative sizes, so these are skipped and the
        // previous bitmap stays.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = mCacheBitmap;
        // A new bitmap is made on each size change and the old content is copied at the top-left,
        // so shrinking crops the signature and growing leaves white margins.
        mCacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas(mCacheBitmap);
        mCacheCanvas.drawColor(BACKGROUND_COLOR);
        if (old != null) {
            mCacheCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCacheBitmap != null) {
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        }
        // The in-progress stroke is drawn over the cached bitmap; after a lift the path is empty,
        // so only the bitmap shows.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll containers from taking over the gesture mid-stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooth the stroke through the midpoints of the touch samples.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                // Only a move marks the pad signed, so a tap alone leaves isIsSign false.
                mIsSign = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPath.lineTo(x, y);
                if (mCacheCanvas != null) {
                    // Skipped before the first size change, in which case the finished stroke is
                    // lost.
                    mCacheCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of this gesture coming to this view.
        return true;
    }

    /**
     * 清除签名
     */
    public void clear() {
        mPath.reset();
        if (mCacheCanvas != null) {
            mCacheCanvas.drawColor(BACKGROUND_COLOR);
        }
        mIsSign = false;
        invalidate();
    }

    /**
     * 是否已签名
     */
    public boolean isIsSign() {
        return mIsSign;
    }

    /**
     * 签名图片（白底黑字，视图大小）
     */
    public Bitmap getBitMap() {
        if (mCacheBitmap == null) {
            // Before any layout-sized bitmap exists this returns a new blank white one, at least
            // 1x1 because createBitmap rejects zero sizes.
            Bitmap empty = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            empty.eraseColor(BACKGROUND_COLOR);
            return empty;
        }
        // This is the live cache, not a copy, so copy it if it must outlive later strokes or a
        // clear.
        return mCacheBitmap;
    }
}
