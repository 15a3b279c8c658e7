// Stand-in for com.github.vkay94:DoubleTapPlayerView (DoubleTapPlayerView), which no registry serves:
// ExoPlayer's own PlayerView that, with double tap turned on and an overlay given, sends double taps
// to the overlay (which seeks) and keeps single taps for showing/hiding the controller.
package com.github.vkay94.dtpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.google.android.exoplayer2.ui.PlayerView;

public class DoubleTapPlayerView extends PlayerView {

    private final GestureDetector gestureDetector;
    private boolean bDoubleTapEnabled = false;
    private YouTubeOverlay overlay;

    public DoubleTapPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 한 번 탭 : 컨트롤러 보이기/숨기기
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 두 번 탭 : 오른쪽은 앞으로, 왼쪽은 뒤로
                overlay.onDoubleTap(e.getX() >= getWidth() / 2f);
                return true;
            }
        });
    }

    // 더블탭 사용 여부
    public void setDoubleTapEnabled(boolean bEnabled) {
        bDoubleTapEnabled = bEnabled;
    }

    // 더블탭을 받을 오버레이
    public void controller(YouTubeOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!bDoubleTapEnabled || overlay == null) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }
}
