/*
 * Checks that a phone call that rings and then returns to idle brings back background play for the
 * download player. Each phone state goes to a fresh CallReceiver, so whatever remembers the
 * ringing cannot live in a receiver object. The test then starts the recorded BackgroundService2
 * by hand and expects it to go foreground with notification 2 and stop itself. The static
 * DataShare flags are set before the broadcasts and reset in finally, so later tests see playback
 * off.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    // 매니페스트 수신자는 방송마다 새 객체 : 울림을 본 객체와 통화 종료를 받는 객체가 다름
    // 다운로드 플레이어를 닫은 뒤라면 서비스는 전경에 들어간 뒤 스스로 멈춘다
    @Test
    public void ringingThenIdleRestartsBackgroundPlay() {
        Application app = RuntimeEnvironment.getApplication();
        DataShare.bPlayRun = true;
        DataShare.strPlayMode = "DOWNLOAD";
        try {
            // Order matters: RINGING comes first, then IDLE. Each state gets its own new receiver,
            // as separate broadcasts to a manifest receiver would.
            for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
                new CallReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
            }
            // Robolectric only records service starts, so the test looks for the first one aimed
            // at BackgroundService2. If none was started, orElseThrow fails the test.
            Intent started = shadowOf(app).getAllStartedServices().stream()
                    .filter(service -> new ComponentName(app, BackgroundService2.class).equals(service.getComponent())).findFirst().orElseThrow();
            // The recorded intent is run through create and startCommand (flags 0, start id 1) so
            // the service really executes.
            BackgroundService2 service = Robolectric.buildService(BackgroundService2.class, started).create().startCommand(0, 1).get();
            assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            DataShare.bPlayRun = false;
            DataShare.strPlayMode = "";
        }
    }
}
