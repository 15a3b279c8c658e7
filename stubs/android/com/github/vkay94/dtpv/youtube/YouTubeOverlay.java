// Stand-in for com.github.vkay94:DoubleTapPlayerView (YouTubeOverlay), which no registry serves:
// seeks the player by the set number of seconds on each double tap (forward on the right half,
// backward on the left), draws the seek on that side for the animation's duration, and reports
// the start and the end of that to its listener. Taps on it while it shows keep seeking.
package com.github.vkay94.dtpv.youtube;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.exoplayer2.Player;

public class YouTubeOverlay extends View {

    public interface PerformListener {
        void onAnimationStart();
        void onAnimationEnd();
    }

    private Player player;
    private DoubleTapPlayerView playerView;
    private int nSeekSeconds = 10;
    private long lAnimationDuration = 500;
    private PerformListener performListener;

    private boolean bShowing = false;
    private boolean bForward = true;
    private int nSeekTotal = 0;
    private long lStartTime = 0;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable endRunnable = () -> {
        bShowing = false;
        nSeekTotal = 0;
        invalidate();
        if (performListener != null) {
            performListener.onAnimationEnd();
        }
    };

    public YouTubeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void player(Player player) {
        this.player = player;
    }

    public void playerView(DoubleTapPlayerView playerView) {
        this.playerView = playerView;
    }

    public void seekSeconds(int nSeconds) {
        nSeekSeconds = nSeconds;
    }

    public void animationDuration(long lDuration) {
        lAnimationDuration = lDuration;
    }

    public void performListener(PerformListener listener) {
        performListener = listener;
    }

    // 더블탭 : 앞으로(true) 또는 뒤로(false) 이동
    public void onDoubleTap(boolean bForward) {
        if (!bShowing || this.bForward != bForward) {
            nSeekTotal = 0;
        }
        this.bForward = bForward;

        long position = player.getCurrentPosition() + (bForward ? 1 : -1) * nSeekSeconds * 1000L;
        long duration = player.getDuration();
        if (0 <= duration && duration < position) {
            position = duration;
        }
        if (position < 0) {
            position = 0;
        }
        player.seekTo(position);
        nSeekTotal += nSeekSeconds;

        if (!bShowing) {
            bShowing = true;
            if (performListener != null) {
                performListener.onAnimationStart();
            }
        }
        lStartTime = SystemClock.uptimeMillis();
        removeCallbacks(endRunnable);
        postDelayed(endRunnable, lAnimationDuration);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!bShowing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // 보이는 동안의 탭은 플레이어 화면 기준으로 같은 방향 이동
            int[] location = new int[2];
            playerView.getLocationOnScreen(location);
            onDoubleTap(event.getRawX() - location[0] >= playerView.getWidth() / 2f);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!bShowing) {
            return;
        }

        float fraction = Math.min(1f, (SystemClock.uptimeMillis() - lStartTime) / (float) Math.max(1, lAnimationDuration));
        float width = getWidth();
        float height = getHeight();
        float cx = bForward ? width : 0;
        float radius = Math.min(width / 2f, height) * (0.6f + 0.4f * fraction);

        circlePaint.setAlpha((int) (80 * (1f - fraction * 0.5f)));
        canvas.drawCircle(cx, height / 2f, radius, circlePaint);

        String strText = (bForward ? "▶▶ +" : "◀◀ -") + nSeekTotal + "s";
        float tx = bForward ? width * 3f / 4f : width / 4f;
        canvas.drawText(strText, tx, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);

        if (fraction < 1f) {
            postInvalidateOnAnimation();
        }
    }
}
