/*
 * Draws a circular progress indicator: a full background ring, an arc whose sweep is proportional
 * to mProgress, and the percentage as text in the middle. setProgress stores the value and
 * requests a redraw. onDraw recomputes the circle from the current size and padding on every pass,
 * so no layout hooks are needed.
 */
package com.ixsario.lcgk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * desc   : 圆形进度条：灰色底环，上面从 12 点方向顺时针画出进度，中间显示百分比
 */
public class PercentCircleView extends View {

    private static final int RING_COLOR = 0xFFE6E6E6;
    private static final int PROGRESS_COLOR = 0xFF2F80ED;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * 4 dp in pixels, fixed in the constructor; both the ring paint and the radius use it.
     */
    private final float mStrokeWidth;
    /**
     * 0 to 100
     */
    private int mProgress;

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStrokeWidth = 4 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * density);
    }

    /**
     * 设置进度（0-100）
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle fits the smaller side of the padded area: a 200 × 120 px view with 10 px
        // padding gives size 100, and with a 12 px stroke at density 3, radius 44.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the oval, so subtracting its width keeps the whole ring inside
        // the view.
        float radius = (size - mStrokeWidth) / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mRingPaint.setColor(RING_COLOR);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(PROGRESS_COLOR);
        // Starts at -90 degrees, the top, and sweeps clockwise: a progress of 25 gives 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100f, false, mRingPaint);

        // The text is centred vertically on its baseline offset.
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down until the glyphs are centred on cy.
        canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
