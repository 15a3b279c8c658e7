/*
 * BottomSheetBehavior that decides, for each touch it may intercept, whether the sheet can be
 * dragged from that point. init supplies a predicate on the touch coordinates, and
 * onInterceptTouchEvent sets draggable from it before the standard handling runs, so init must be
 * called before touches arrive.
 */
package cc.soltavio.player.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.functions.Function2;

public class PlayerGestureBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {
    private Function2<Float, Float, Boolean> canDraggable;

    public PlayerGestureBottomSheetBehaviour() {
    }

    public PlayerGestureBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置根据触点坐标判断是否允许拖动的回调。
     */
    public void init(Function2<Float, Float, Boolean> canDraggable) {
        this.canDraggable = canDraggable;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        setDraggable(canDraggable.invoke(event.getX(), event.getY()));
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @NonNull
    public static <V extends View> PlayerGestureBottomSheetBehaviour<V> from(@NonNull V view) {
        // The cast succeeds only when the view's behavior is an instance of this class; otherwise
        // it throws ClassCastException.
        return (PlayerGestureBottomSheetBehaviour<V>) BottomSheetBehavior.from(view);
    }
}
