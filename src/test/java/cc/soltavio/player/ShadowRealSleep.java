package cc.soltavio.player;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

// SystemClock.sleep blocks as on a device: the promotion requests wait for their answer in a SystemClock.sleep loop,
// which Robolectric's clock would run through at once.
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowRealSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        // An interrupt ends the wait early and is swallowed; Thread.sleep has already cleared the
        // thread's interrupt flag.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }
}
