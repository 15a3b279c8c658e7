/*
 * Checks two app classes under Robolectric: the key-file cipher round-trips a value, and
 * installing the uncaught-error handler once per screen still passes a crash to the handler that
 * was there before, exactly once. The second test replaces the process-wide default handler, so it
 * saves the previous one and restores it in finally.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppClassesTest {

    // 인증키 파일의 값 : 암호문은 원문과 다르고, 복호화하면 원문
    @Test
    public void keyFileCipherDecodesWhatItEncodes() throws Exception {
        // The cipher text only has to differ from the input and decode back to it; the exact
        // encoded form is not checked.
        String encoded = AES256Chiper.AES_Encode("20261211");
        assertNotEquals("20261211", encoded);
        assertEquals("20261211", AES256Chiper.AES_Decode(encoded));
    }

    // 화면마다 설정해도 처리되지 않은 오류는 처음 처리기로 한 번 넘어감 (앱은 그대로 종료)
    @Test
    public void uncaughtErrorGoesOnToTheHandlerThatWasThere() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Slot 0 takes the first error the recording handler sees and slot 1 any second one, so a
        // double hand-off would leave slot 1 non-null.
        Throwable[] handed = new Throwable[2];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed[handed[0] == null ? 0 : 1] = e);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(activity));
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(activity));

            RuntimeException error = new RuntimeException("crash");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            assertSame(error, handed[0]);
            assertNull(handed[1]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
