/*
 * Checks that NotificationActivity, opened in NOTIFICATION mode after MainActivity has been
 * destroyed, shows the restart message. Pressing OK must start MainActivity with the
 * NotificationCompat extra and finish the notification screen.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    // 메인 화면이 닫힌 뒤 알림 화면 : 다시 시작 안내, 확인으로 메인 화면
    @Test
    public void withoutMainItOffersRestartAndStartsMain() throws Exception {
        new StandInRun();
        // Building and destroying MainActivity first gives the state with no live main screen that
        // the restart branch depends on.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("MODE", "NOTIFICATION");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.app_restart), StandInRun.textOf(dialog, R.id.txtText));
        dialog.findViewById(R.id.txtOk).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extra is a string, so it is compared with "true" rather than read as a boolean.
        assertEquals("true", main.getStringExtra("NotificationCompat"));
        assertTrue(activity.isFinishing());
    }
}
