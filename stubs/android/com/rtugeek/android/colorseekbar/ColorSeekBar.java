// Stand-in for com.github.rtugeek:ColorSeekBar (2.x), which no registry serves:
// a bar over a row of colours (white, the rainbow, black) with a thumb; its progress (0 to 100)
// picks the colour under the thumb, and each change reports the progress and the colour to its listener.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChange(int progress, int color);
    }

    private static final int MAX_PROGRESS = 100;
    private static final int[] COLORS = {
            Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK
    };

    private int nProgress = 0;
    private OnColorChangeListener onColorChangeListener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final float thumbRadius;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(2 * density);
        thumbStrokePaint.setColor(Color.GRAY);
    }

    public void setProgress(int progress) {
        progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        if (nProgress == progress) {
            return;
        }
        nProgress = progress;
        invalidate();
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChange(nProgress, getColor());
        }
    }

    // 현재 위치의 색깔 (이웃한 두 색 사이를 섞음)
    public int getColor() {
        float position = nProgress * (COLORS.length - 1) / (float) MAX_PROGRESS;
        int index = Math.min((int) position, COLORS.length - 2);
        float ratio = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * ratio),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * ratio),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio));
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float barWidth = getWidth() - 2 * thumbRadius;
                setProgress(Math.round((event.getX() - thumbRadius) * MAX_PROGRESS / barWidth));
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (2 * thumbRadius + 8 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float barHalf = thumbRadius / 2f;
        barRect.set(thumbRadius, cy - barHalf, getWidth() - thumbRadius, cy + barHalf);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(barRect, barHalf, barHalf, barPaint);

        float cx = barRect.left + barRect.width() * nProgress / MAX_PROGRESS;
        thumbPaint.setColor(getColor());
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(cx, cy, thumbRadius, thumbStrokePaint);
    }
}
