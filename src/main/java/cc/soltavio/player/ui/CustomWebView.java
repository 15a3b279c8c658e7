/*
 * A WebView that reports over-scrolls and touch-downs to one optional listener. A touch-down is
 * also turned into a click, and only ACTION_DOWN is reported as consumed.
 */
package cc.soltavio.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    /**
     * A single listener slot: setting a new one replaces the old, and null silences both
     * callbacks.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onOverScrolled();

        void onTouchEvent_actionDown();
    }

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if(listener != null) {
            listener.onOverScrolled();
        }
        // The listener runs before the default over-scroll handling.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The WebView still gets every event, but its return value is ignored, so the result here
        // depends only on the action.
        super.onTouchEvent(motionEvent);
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if(listener != null) {
                listener.onTouchEvent_actionDown();
            }
            // Reporting the click keeps accessibility handling in step with the custom touch
            // logic, which is why the lint warning is suppressed.
            performClick();
            return true;
        }
        // Move, up and cancel events are reported as not consumed.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
