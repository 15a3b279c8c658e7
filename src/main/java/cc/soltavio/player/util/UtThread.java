/*
 * Runs a task on the main thread after a delay, and skips it if the activity has been destroyed by
 * then.
 */
package cc.soltavio.player.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UtThread {
    public static void postDelayed(Activity __, Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> { if (__.isDestroyed()) return; r.run(); }, delay);
    }
}
