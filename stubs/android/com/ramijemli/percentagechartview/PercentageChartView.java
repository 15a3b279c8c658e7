// Stand-in for com.ramijemli:PercentageChartView, which no registry serves:
// a ring that fills to the percentage (0 to 100) it is given, with the percentage, or the text its
// formatter makes from it, in the middle.
package com.ramijemli.percentagechartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PercentageChartView extends View {

    // 퍼센트 값을 글자로 바꾸기
    public interface ProgressTextFormatter {
        String provideFormattedText(float progress);
    }

    private float fProgress = 0f;
    private ProgressTextFormatter textFormatter;
    private ValueAnimator animator;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(8 * density);
        backgroundPaint.setColor(Color.argb(80, 255, 255, 255));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress, boolean bAnimate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (bAnimate) {
            animator = ValueAnimator.ofFloat(fProgress, progress);
            animator.addUpdateListener(a -> {
                fProgress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            fProgress = progress;
            invalidate();
        }
    }

    public void setTextFormatter(ProgressTextFormatter formatter) {
        textFormatter = formatter;
        invalidate();
    }

    // 글자 크기 (픽셀)
    public void setTextSize(float fSize) {
        textPaint.setTextSize(fSize);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        rect.set(left, top, left + size - 2 * half, top + size - 2 * half);

        canvas.drawOval(rect, backgroundPaint);
        canvas.drawArc(rect, -90f, 360f * fProgress / 100f, false, progressPaint);

        String strText = textFormatter != null ? textFormatter.provideFormattedText(fProgress) : Math.round(fProgress) + "%";
        canvas.drawText(strText, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
