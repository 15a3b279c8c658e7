/*
 * Drives the promotion steps of MainActivity with a notice list that shows nothing, so startup
 * moves on to the install-day event. One test forces the LT draw, creates a code, enters it
 * through the code and mail prompts, and checks that registration is refused and the mark stays
 * hidden. The other test checks that the key file gets content after start but does not load as
 * valid. A key made valid by hand must be removed again on the next start.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealSleep.class)
public class PromotionCodeTest {
    // 보일 공지가 없는 목록 : 공지 없음 → onUpdateControl → 설치 이벤트
    static final String NO_NOTICE = "off@1@1.0@-@-@ALL@20000101@99991231@off@0";

    @After
    public void tearDown() {
        // strPromotionLTPercent is static and outlives a test, so it is put back to -1 after each
        // one.
        DataShare.strPromotionLTPercent = "-1";
    }

    // 설치 당일 : 이벤트 창, 발급한 코드는 등록되지 않음 (LT 확률만 테스트가 정함)
    @Test
    public void installEventDialogCodesAreRefused() throws Exception {
        StandInRun run = new StandInRun();
        run.write("notice/notice.txt", NO_NOTICE);
        // This value fixes the LT chance for this test only; the rest of the draw is left to the
        // code.
        DataShare.strPromotionLTPercent = "1000";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Control control = new Control(activity);

        Dialog event = StandInRun.dialogWith(R.id.txtCreate);
        assertEquals(activity.getString(R.string.app_promotion_lt), StandInRun.textOf(event, R.id.txtTitle));
        event.findViewById(R.id.txtCreate).performClick();
        // The created code is stored in PROMOTION_EVENT with an LT@ prefix once the background
        // step ends, and only then does the second menu become visible.
        StandInRun.await(() -> control.onGetSharedPreferencesString("PROMOTION_EVENT", "0").startsWith("LT@"));
        assertEquals(View.VISIBLE, event.findViewById(R.id.layout_menu2).getVisibility());

        // 코드 입력 : 코드 → 메일 → 등록
        event.findViewById(R.id.txtClose).performClick();
        StandInRun.dialogWith(R.id.txtText).findViewById(R.id.txtOk).performClick();
        // Two alerts come one after the other, first the code entry and then the mail entry. Each
        // one is confirmed with its positive button.
        for (int i = 0; i < 2; i++) {
            StandInRun.await(() -> StandInRun.lastAlert() != null);
            StandInRun.lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // PROMOTION_CONTROL_COUNT holds today's date, an @ and the attempt count, so one refused
        // attempt reads as today@1.
        StandInRun.await(() -> control.onGetSharedPreferencesString("PROMOTION_CONTROL_COUNT", "0").equals(control.onLoadToday() + "@1"));
        assertFalse(DataShare.bPromotionCode);
        assertEquals(View.GONE, MainActivity.txtMark.getVisibility());
        assertFalse(new PromotionCode(activity, activity).onAuthenticationKeyLoad());
    }

    // 인증키 : 없으면 표시 없음, 오늘 인증된 키 파일도 시작마다 재인증, 거절되면 삭제되고 표시 없음
    @Test
    public void startWithoutKeyShowsNoMarkAndRefusedCertificationRemovesKey() throws Exception {
        StandInRun run = new StandInRun();
        run.write("notice/notice.txt", NO_NOTICE);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, MainActivity.txtMark.getVisibility());
        File key = new File(DataShare.strSignKeyPath);
        StandInRun.await(() -> key.length() > 0);
        assertFalse(new PromotionCode(first, first).onAuthenticationKeyLoad());

        PromotionCode promotionCode = new PromotionCode(first, first);
        // Writing an LT key makes it load as valid, so the restart below is what must remove the
        // file for the later asserts to hold.
        promotionCode.onAuthenticationKeyModified("LT", "LT-UNKNOWN");
        assertTrue(promotionCode.onAuthenticationKeyLoad());
        assertTrue(new File(run.data, "notice/notice.txt").delete());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(key.exists());
        assertFalse(DataShare.bPromotionCode);
        assertEquals(View.GONE, MainActivity.txtMark.getVisibility());
        // After the refusal, PROMOTION_CODE reads 0.
        assertEquals("0", new Control(first).onGetSharedPreferencesString("PROMOTION_CODE", null));
    }
}
