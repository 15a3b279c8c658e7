/*
 * Forwards touches on a list view to a second view, chosen by a static switch. When
 * useSecondToView is set and the web view proxy's impl() is non-null, the target is that view;
 * otherwise it is the pager. Each down, move or up is rebuilt as a fresh MotionEvent with the same
 * coordinates and meta state. The listener returns false, so the list still handles its own
 * touches. dispatchGenericMotionEvent reports mouse button press and release as handled.
 */
package cc.soltavio.player.activity.youtubeplayer;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cc.soltavio.player.ui.WebViewProxy;

public class DexMotionEventProcessor
{
    /**
     * Static, so one value governs every listener set up by init; it starts true. It is changed
     * only by useFirstToView and useSecondToView.
     */
    private static boolean useSecondToView = true;

    public static void init(View recyclerView, View pager, WebViewProxy<?> webView)
    {
        recyclerView.setOnTouchListener((v, e) -> {
            int action = e.getActionMasked();
            float x = e.getX();
            float y = e.getY();
            int metaState = e.getMetaState();

            // Checked on each event, so switching the flag or impl() returning null redirects the
            // next event to the pager.
            View view = useSecondToView ? webView.impl() : null;
            if (view == null) {
                view = pager;
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    processOnDown(view, metaState, x, y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    processOnMove(view, metaState, x, y);
                    break;

                case MotionEvent.ACTION_UP:
                    processOnUp(view, metaState, x, y);
                    break;
            }

            // Returning false lets recyclerView's own touch handling run after the copy has been
            // dispatched, so both views see the touch.
            return false;
        });
    }

    public static boolean dispatchGenericMotionEvent(MotionEvent e)
    {
        int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_BUTTON_PRESS:
                return true; // 마우스 버튼이 클릭될 때

            case MotionEvent.ACTION_BUTTON_RELEASE:
                return true; // 마우스 버튼이 뗄 때

            default:
                return false;
        }
    }

    private static void processOnDown(View view, int metaState, float x, float y)
    {
        // Down and event time are both "now" for every synthesized event, and the coordinates stay
        // in recyclerView's frame.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, metaState);
        view.dispatchTouchEvent(e);
    }

    private static void processOnMove(View view, int metaState, float x, float y)
    {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, metaState);
        view.dispatchTouchEvent(e);
    }

    private static void processOnUp(View view, int metaState, float x, float y)
    {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, metaState);
        view.dispatchTouchEvent(e);
    }

    /**
     * Makes later events go to the pager, from the next event on, for every initialized list.
     */
    public static void useFirstToView()
    {
        useSecondToView = false;
    }

    public static void useSecondToView()
    {
        useSecondToView = true;
    }
}
