package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeControlTest {

    // 서버 공지 목록 : 켜진 공지만 한 번 표시, 본 공지 번호는 NOTICE_PID
    @Test
    public void servedNoticeShowsOnceAndItsIdIsKept() throws Exception {
        StandInRun run = new StandInRun();
        run.write("notice/notice.txt", "on@7@1.0@Maintenance@The server rests on Sunday.@ALL@20000101@99991231@off@0#"
                + "off@8@1.0@Old@Not shown@ALL@20000101@99991231@off@0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog notice = StandInRun.dialogWith(R.id.txtContents);
        assertEquals("Maintenance", StandInRun.textOf(notice, R.id.txtTitle));
        assertEquals("The server rests on Sunday.", StandInRun.textOf(notice, R.id.txtContents));
        assertEquals("[\"7\"]", new Control(activity).onGetSharedPreferencesString("NOTICE_PID", null));

        notice.findViewById(R.id.txtOk).performClick();
        Robolectric.buildActivity(MainActivity.class).setup();
        StandInRun.await(() -> !DataShare.bNoticeControl);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(notice.isShowing());
    }
}
