package cc.soltavio.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    private final Control control = new Control(RuntimeEnvironment.getApplication());

    // 재생 시간 표시와 이어보기 위치 : 밀리초 ↔ "m:ss" / "h:mm:ss"
    @Test
    public void playTimeTextAndMillisecondsConvertBothWays() {
        assertEquals("0:07", control.onSetConvertTime(7_900));
        assertEquals("12:05", control.onSetConvertTime(725_000));
        assertEquals("1:02:03", control.onSetConvertTime(3_723_000));

        assertEquals(725_000L, control.onSetStringTimeConvert("12:05"));
        assertEquals(3_723_000L, control.onSetStringTimeConvert("1:02:03"));
    }

    // 다운로드 파일 이름 : 파일 시스템에서 쓸 수 없는 문자 제거
    @Test
    public void downloadFileNameDropsCharactersFilesCannotHold() {
        assertEquals("AB C.1 done", control.convertFilename("A/B: C#1 \"done?\""));
        assertEquals("0", control.convertFilename(null));
    }

    // 화면 크기 : 너비와 높이가 없는 파일 (음악) 은 0
    @Test
    public void playSizeOfAFileWithoutWidthIsZero() {
        assertEquals(0, control.getPlaySize("/storage/emulated/0/Music/song.mp3", "WIDTH"));
    }
}
