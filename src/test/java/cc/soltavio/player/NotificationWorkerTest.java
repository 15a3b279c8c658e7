/*
 * Checks the notification path that MainActivity starts: a worker reads the served notification
 * list, posts a system notification for the enabled entry and records its id in NOTIFICATION_PID.
 * Sending that notification's content intent starts MainActivity. Building MainActivity from that
 * intent shows a dialog whose text is the title and the contents.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {

    // 시작 시 등록한 작업 : 서버 알림 목록의 알림, 누르면 메인 화면에 제목과 내용
    @Test
    public void servedNotificationIsPostedAndOpensMainWithItsMessage() throws Exception {
        StandInRun run = new StandInRun();
        run.write("notice/notification.txt", "on@3@1.0@New version@Version 1.4.0 plays subtitles.@ALL@20000101@99991231@off@0");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildActivity(MainActivity.class).setup();

        Control control = new Control(app);
        // The work runs off the main thread, so the test waits until the preference is written
        // before it reads the posted notification.
        StandInRun.await(() -> control.onGetSharedPreferencesString("NOTIFICATION_PID", null) != null);
        assertEquals("[\"3\"]", control.onGetSharedPreferencesString("NOTIFICATION_PID", null));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New version", notification.extras.getString(Notification.EXTRA_TITLE));

        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The dialog joins title and contents with two newlines, for example New version, a blank
        // line, then the message.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals("New version\n\nVersion 1.4.0 plays subtitles.", StandInRun.textOf(StandInRun.dialogWith(R.id.txtText), R.id.txtText));
    }
}
