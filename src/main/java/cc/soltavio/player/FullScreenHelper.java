/*
 * Hides or shows the status and navigation bars of one activity's window through the AndroidX
 * insets controller, fetched fresh on each call.
 */
package cc.soltavio.player;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

// 전체 화면 : 시스템 바(상태바, 네비게이션바) 숨김 / 표시
public class FullScreenHelper {

    private final Activity activity;

    public FullScreenHelper(Activity activity) {
        this.activity = activity;
    }

    private WindowInsetsControllerCompat controller() {
        Window window = activity.getWindow();
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }

    public void enterFullScreen() {
        WindowInsetsControllerCompat controller = controller();
        // Set before hiding so a swipe reveals the bars only briefly; exitFullScreen leaves this
        // behavior as set.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public void exitFullScreen() {
        controller().show(WindowInsetsCompat.Type.systemBars());
    }
}
