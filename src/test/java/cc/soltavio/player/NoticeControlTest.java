/*
 * Checks that MainActivity, on start, reads the served notice list written through StandInRun and
 * shows one dialog for each entry whose first field is on. It stores the shown ids in the
 * NOTICE_PID preference. The close view and the OK view each dismiss only their own dialog. A
 * second MainActivity start with the same list must finish notice handling without adding dialogs,
 * so notices already seen are not shown again.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeControlTest {

    // 서버 공지 목록 : 켜진 공지마다 한 번 표시, 닫기와 확인은 제 창을 닫음, 본 공지 번호는 NOTICE_PID
    @Test
    public void servedNoticesShowOnceAndEachClosesItself() throws Exception {
        StandInRun run = new StandInRun();
        // Entries are split by # and fields by @. The first field decides display, so id 8 is off
        // and never appears. The second field is the id that ends up in NOTICE_PID, followed by
        // the title and the contents that the asserts below read.
        run.write("notice/notice.txt", "on@7@1.0@Maintenance@The server rests on Sunday.@ALL@20000101@99991231@off@0#"
                + "on@9@1.0@Update@A new version is out.@ALL@20000101@99991231@off@0#"
                + "off@8@1.0@Old@Not shown@ALL@20000101@99991231@off@0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The dialogs appear after a wait, so the test polls until both enabled notices are shown,
        // in list order.
        StandInRun.await(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog first = ShadowDialog.getShownDialogs().get(0);
        Dialog second = ShadowDialog.getShownDialogs().get(1);
        assertEquals("Maintenance", StandInRun.textOf(first, R.id.txtTitle));
        assertEquals("A new version is out.", StandInRun.textOf(second, R.id.txtContents));
        assertEquals("[\"7\",\"9\"]", new Control(activity).onGetSharedPreferencesString("NOTICE_PID", null));
        assertNotNull(((ImageView) first.findViewById(R.id.imgClose)).getDrawable());
        assertNotNull(first.findViewById(R.id.popup_window).getBackground());

        first.findViewById(R.id.imgClose).performClick();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        second.findViewById(R.id.txtOk).performClick();
        assertFalse(second.isShowing());

        // The second start sees ids 7 and 9 already stored. It must clear bNoticeControl while
        // leaving the shown dialog count at two.
        Robolectric.buildActivity(MainActivity.class).setup();
        StandInRun.await(() -> !DataShare.bNoticeControl);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
