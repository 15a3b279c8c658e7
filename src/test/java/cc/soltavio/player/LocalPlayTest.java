/*
 * Drives the local library player and the download player through their own views, buttons,
 * dialogs, broadcasts and media-session callbacks. It checks the shared static ExoPlayer that
 * player() reads. setUp writes two clips, a and b, into Movies, lists them in local_video_list and
 * clears the static player and play mode. tearDown releases whatever player is left. The helpers
 * until, untilReady and settle alternate real sleeps with advancing the main looper, so that real
 * background threads and queued main-thread tasks both make progress. tapVideo opens the library
 * lazily, so most tests share one activity per run.
 */
package cc.soltavio.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.customexoplayer.ServExoPlayer;

// 라이브러리 화면에서 영상/음악을 눌러 재생하고, 플레이어의 컨트롤을 쓴다
@RunWith(RobolectricTestRunner.class)
public class LocalPlayTest {

    /**
     * a and b are the two test clips. lib is set lazily by tapVideo or opened explicitly by tests
     * that need different list contents first.
     */
    File movies, a, b;
    LocalPlayerLibraryActivity lib;

    @Before
    public void setUp() throws Exception {
        // Music tests reach a sibling Music directory through movies.getParentFile().
        movies = new File(LibraryFiles.setUp(), "Movies");
        LocalMedia.codecs();
        a = LocalMedia.clip(movies, "a.mp4");
        b = LocalMedia.clip(movies, "b.mp4");
        // The entries use the "file@" + path form, with a before b; the next and previous checks
        // depend on that order.
        LibraryFiles.list("local_video_list", "file@" + a, "file@" + b);
        // Clearing the static means player() returns null until a tap creates a player. until's
        // failure message relies on that null check.
        LocalPlayerLibraryActivity.exoPlayer = null;
        DataShare.strPlayMode = "";
    }

    // 플레이어 스레드가 살아 있을 때 해제 (뒤의 테스트가 해제를 기다리며 멈추지 않게)
    @After
    public void tearDown() {
        // This only releases a player that was actually created. Tests that never tap leave the
        // static null.
        if (player() != null) player().release();
        LocalPlayerLibraryActivity.exoPlayer = null;
    }

    static ExoPlayer player() {
        return LocalPlayerLibraryActivity.exoPlayer;
    }

    // 메인 루퍼와 백그라운드 스레드 (자막 찾기, 플레이어) 를 조건이 맞을 때까지 돌린다
    static void until(BooleanSupplier done) {
        // Each of the at most 1000 rounds sleeps 5 ms of real time, so real worker threads can
        // run. It then advances the main looper by 10 ms of virtual time, so posted and delayed
        // tasks fire. The limit is therefore about 5 s of wall time and 10 s of looper time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(5); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The condition is checked once more, so a success on the last round still passes. On
        // failure, the message carries the player state, the current path and any player error.
        assertTrue(player() == null ? "no player" : player().getPlaybackState() + " " + LocalPlayerLibraryActivity.strPlayPath + " " + player().getPlayerError(), done.getAsBoolean());
    }

    // 재생 기록 저장까지 (기록 정렬이 메인 스레드에서 잠깐씩 쉰다)
    void settle(File file) {
        // All stored history values are joined into one string and searched for the path. Any
        // entry that holds the file counts, whatever its time prefix.
        until(() -> String.valueOf(lib.getSharedPreferences("local_history_list_video", 0).getAll().values()).contains(file.getPath()));
    }

    // 파일이 플레이어에 준비될 때까지
    static void untilReady(File file) {
        // Requiring strPlayPath to match keeps a player that is still ready on the previous file
        // from satisfying a wait for the next one.
        until(() -> player() != null && player().getPlaybackState() == Player.STATE_READY && player().getCurrentMediaItem() != null
                && file.getPath().equals(LocalPlayerLibraryActivity.strPlayPath));
    }

    void tapVideo(File file) {
        if (lib == null) lib = LibraryFiles.open();
        // Rows show the name without its last extension: "a.mp4" becomes "a", and "x.y.mp4"
        // becomes "x.y". A name with no dot would make substring throw.
        String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
        LibraryFiles.row(fragment_video.recyclerViewVideo, R.id.txt_video_name, name).findViewById(R.id.layout_video_base).performClick();
    }

    // 플레이어의 시간 막대를 끌어 놓기
    void seekBarTo(int ms) {
        SeekBar seekBar = (SeekBar) control(R.id.seekBar);
        // setProgress alone does not call onStopTrackingTouch. The test invokes it directly, as
        // lifting a finger would, so the listener acts on the dropped position.
        seekBar.setProgress(ms);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    View control(int id) {
        // Player controls are looked up inside the static exoPlayerView, not the activity, so they
        // work the same for every test that taps a video.
        return LocalPlayerLibraryActivity.exoPlayerView.findViewById(id);
    }

    @Test
    public void tapVideoPlaysItInThePlayer() {
        // The speed is written to config before the tap, so the new player must pick up 0.75 when
        // it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("local_speed_value", "0.75").commit();
        tapVideo(a);
        untilReady(a);
        assertEquals(0.75f, player().getPlaybackParameters().speed, 0); // 설정의 재생 속도
        assertEquals(View.VISIBLE, LocalPlayerLibraryActivity.layout_play_video.getVisibility());
        assertSame(player(), LocalPlayerLibraryActivity.exoPlayerView.getPlayer());
        assertTrue(player().getPlayWhenReady());
        assertEquals("video/avc", player().getVideoFormat().sampleMimeType);
        assertEquals("a.mp4", ((TextView) control(R.id.txt_title)).getText().toString());
        assertEquals("VIDEO", DataShare.strPlayMode);
        // The last played item is stored as the path, then "@", then the name of the list it came
        // from.
        assertEquals(a.getPath() + "@local_video_list", lib.getSharedPreferences("config", 0).getString("local_last_play", ""));
    }

    @Test
    public void tapMusicPlaysItOnTheMusicScreen() throws Exception {
        File song = LibraryFiles.wav(new File(movies.getParentFile(), "Music"), "song.wav");
        LibraryFiles.list("local_music_list", "file@" + song);
        lib = LibraryFiles.open();
        lib.getSharedPreferences("config", 0).edit().putString("local_speed_value", "0.75").commit();
        LibraryFiles.row(fragment_music.recyclerViewMusic, R.id.txt_music_name, "song").findViewById(R.id.layout_music_base).performClick();
        // For a wav file the test waits for an audio format instead of the ready state, since only
        // audio tracks exist.
        until(() -> player() != null && player().getCurrentMediaItem() != null && player().getAudioFormat() != null);
        assertEquals(0.75f, player().getPlaybackParameters().speed, 0); // 설정의 재생 속도
        assertEquals(View.VISIBLE, LocalPlayerLibraryActivity.layout_play_music.getVisibility());
        // The media item URI string equals the plain file path, so the item is built from the path
        // without a file: scheme.
        assertEquals(song.getPath(), player().getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("audio/raw", player().getAudioFormat().sampleMimeType);
        assertEquals("song", ((TextView) lib.findViewById(R.id.txt_music_title)).getText().toString());
        assertEquals("MUSIC", DataShare.strPlayMode);
    }

    // 다음/이전 버튼, PiP 의 버튼, 재생 목록에서 고르기와 빼기
    @Test
    public void nextPreviousAndThePlayQueue() {
        tapVideo(a);
        untilReady(a);
        control(R.id.img_next).performClick();
        untilReady(b);
        assertNull(player().getPlayerError());
        // A single track group means only the video track is loaded for b.
        assertEquals(1, player().getCurrentTracks().getGroups().size()); // b 옆에 자막이 없으면 자막 트랙도 없다
        control(R.id.img_previous).performClick();
        untilReady(a);

        // PiP 의 버튼 (방송) 이 라이브러리의 다음, 이전, 일시 정지, 재생을 부른다
        control(R.id.img_pip).performClick();
        // The activity is told directly that it entered picture-in-picture. The pip broadcasts
        // below are sent in that state, and the matching false call afterwards leaves it.
        lib.onPictureInPictureModeChanged(true, lib.getResources().getConfiguration());
        pip(ServPip.ACTION_NEXT);
        untilReady(b);
        pip(ServPip.ACTION_PREV);
        untilReady(a);
        pip(ServPip.ACTION_PAUSE);
        until(() -> !player().getPlayWhenReady());
        pip(ServPip.ACTION_PLAY);
        until(() -> player().isPlaying());
        lib.onPictureInPictureModeChanged(false, lib.getResources().getConfiguration());

        control(R.id.img_list).performClick();
        // The queue dialog's list holds both entries of local_video_list.
        RecyclerView queue = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(2, queue.getAdapter().getItemCount());
        // Removing a opens a confirmation dialog, and its txtOk button confirms. After that,
        // tapping b plays it and only one row remains.
        LibraryFiles.row(queue, R.id.txt_video_name, "a").findViewById(R.id.img_video_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        LibraryFiles.row(queue, R.id.txt_video_name, "b").findViewById(R.id.layout_video).performClick();
        assertEquals(1, queue.getChildCount());
        untilReady(b);
        assertNull(player().getPlayerError());
    }

    // 기록 탭에서 재생한 목록을 끌어 옮기면 기록은 시간@경로 그대로, 옮긴 순서로 남는다
    @Test
    public void draggingTheHistoryQueueKeepsEachEntrysTime() {
        tapVideo(a);
        // settle waits until each play is written to history, so the history tab has both entries
        // before it is opened.
        settle(a);
        tapVideo(b);
        settle(b);
        ((com.google.android.material.tabs.TabLayout) lib.findViewById(R.id.tab_layout)).getTabAt(3).select();
        LibraryFiles.idle();
        LibraryFiles.row(fragment_history.recyclerViewVideo, R.id.txt_video_name, "a").findViewById(R.id.layout_video_base).performClick();
        untilReady(a);
        control(R.id.img_list).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView queue = list.findViewById(R.id.recyclerView);
        LibraryFiles.row(queue, R.id.txt_video_name, "a");
        // The drag helper is built on the same play-list adapter the dialog shows. onMove from
        // position 1 to 0 swaps the two entries, and the idle state change ends the drag; the
        // history is expected to be saved after that.
        SwipeAndDragHelper drag = new SwipeAndDragHelper(lib, LocalPlayerLibraryActivity.adapter_play_list);
        drag.onMove(queue, queue.findViewHolderForAdapterPosition(1), queue.findViewHolderForAdapterPosition(0));
        drag.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE);

        java.util.List<String> saved = LibraryFiles.ordered("local_history_list_video");
        assertEquals(2, saved.size());
        for (int i = 0; i < 2; i++) {
            // Each saved entry must be digits, then "@", then the path at the same adapter
            // position. Pattern.quote makes the dots and slashes in the path match literally.
            assertTrue(saved.get(i), saved.get(i).matches("\\d+@" + java.util.regex.Pattern.quote(LocalPlayerLibraryActivity.adapter_play_list.getPath(i))));
        }
        list.dismiss();
    }

    void pip(String action) {
        // setPackage makes the broadcast explicit to this app. idle then runs the receiver and
        // anything it posts.
        lib.sendBroadcast(new Intent(action).setPackage(lib.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 반복 : 한 영상 반복이면 끝난 뒤 같은 영상, 셔플이면 목록에서 새로 고른 영상
    @Test
    public void loopReplaysTheVideoAndShufflePicksFromTheList() {
        tapVideo(a);
        untilReady(a);
        // Two taps move the play mode to "loop", as the config check confirms. One more tap later
        // leaves loop mode.
        control(R.id.img_loop).performClick();
        control(R.id.img_loop).performClick();
        assertEquals("loop", lib.getSharedPreferences("config", 0).getString("video_play_mode", ""));
        // A one-element array lets the listener lambda count STATE_ENDED events.
        int[] ended = {0};
        player().addListener(new Player.Listener() {
            @Override public void onPlaybackStateChanged(int state) { if (state == Player.STATE_ENDED) ended[0]++; }
        });
        // Seeking to 29_500 ms makes playback end soon. After the replay, the position must be
        // back below that point, which shows the same video restarted.
        seekBarTo(29_500);
        until(() -> ended[0] == 1);
        untilReady(a);
        assertTrue(player().getCurrentPosition() < 29_500);

        control(R.id.img_loop).performClick(); // repeat
        control(R.id.img_shuffle).performClick();
        assertEquals("on", lib.getSharedPreferences("config", 0).getString("video_play_shuffle", ""));
        // With shuffle on, the end of the video creates a new player instance. The test waits for
        // the identity to change, then for ready, and accepts either clip because the pick is
        // random.
        ExoPlayer before = player();
        seekBarTo(29_500);
        until(() -> player() != before);
        until(() -> player().getPlaybackState() == Player.STATE_READY);
        assertTrue(LocalPlayerLibraryActivity.strPlayPath.equals(a.getPath()) || LocalPlayerLibraryActivity.strPlayPath.equals(b.getPath()));
    }

    // 속도 : 슬라이더가 플레이어 속도를 바꾸고, 다시 열면 그 속도에 있다
    @Test
    public void speedDialogSetsThePlayerSpeed() {
        tapVideo(a);
        untilReady(a);
        control(R.id.img_speed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(4);
        assertEquals(1.5f, player().getPlaybackParameters().speed, 0);
        dialog.findViewById(R.id.img_close).performClick();
        control(R.id.img_speed).performClick();
        // The reopened dialog shows step 4 again, so the slider position follows the current
        // speed.
        assertEquals(4, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar)).getProgress());
    }

    // 자막 : 영상 옆의 같은 이름 .srt 를 찾아 선택하고, 싱크를 옮긴다
    @Test
    public void subtitleBesideTheVideoIsSelectedAndShifted() throws Exception {
        // A cue file with the same base name sits beside a.mp4.
        Files.writeString(new File(movies, "a.srt").toPath(), "1\n00:00:00,000 --> 00:00:04,000\nHello\n");
        tapVideo(a);
        untilReady(a);
        // The text track is selected some time after the player is ready, so it needs its own
        // wait.
        until(() -> selectedText() != null);
        assertEquals("application/x-subrip", selectedText().getTrackFormat(0).sampleMimeType);

        control(R.id.img_subtitle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Worked example: the 0.3 preset followed by one plus gives 0.4, both in the dialog and in
        // the player's subtitle offset. The audio test likewise goes from 0.6 with one minus to
        // 0.5.
        dialog.findViewById(R.id.layout_sync_p_0_3).performClick();
        dialog.findViewById(R.id.layout_plus).performClick();
        assertEquals("0.4", ((TextView) dialog.findViewById(R.id.txt_sync_time)).getText().toString());
        assertEquals("0.4", ServExoPlayer.subtitleOffsetMillsToStr(player()));
    }

    // 자막 열기 : 라이브러리의 플레이어에서 폴더를 열고 자막 파일을 고르면 그 자막으로 다시 재생
    @Test
    public void subtitleOpenListPicksAFileForTheLibraryPlayer() throws Exception {
        File subs = new File(movies, "Subs");
        subs.mkdirs();
        // The subtitle sits in a subfolder under a different name, so the same-name search beside
        // the video cannot find it.
        Files.writeString(new File(subs, "other.srt").toPath(), "1\n00:00:00,000 --> 00:00:30,000\nHello\n");
        tapVideo(a);
        untilReady(a);
        // Waiting for the auto-select attempt to finish means a missing text track reflects no
        // match, not a search still running.
        until(() -> lib.bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay);
        assertNull(selectedText());

        control(R.id.img_subtitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_subtitle_open).performClick();
        Dialog open = ShadowDialog.getLatestDialog();
        RecyclerView files = open.findViewById(R.id.recyclerView);
        // Tapping a folder row moves the browser into it, and the path label shows the new folder.
        LibraryFiles.row(files, R.id.txt_name, "Subs").findViewById(R.id.layout_item).performClick();
        assertEquals(subs.getPath(), ((TextView) open.findViewById(R.id.txt_subtitle_path)).getText().toString());
        LibraryFiles.row(files, R.id.txt_name, "other.srt").findViewById(R.id.layout_item).performClick();
        until(() -> selectedText() != null);
        // Once the subtitle is chosen, the media item is still video a.
        assertEquals(a.getPath(), player().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /**
     * Returns the first selected text track group, or null if no text track is selected.
     */
    static Tracks.Group selectedText() {
        for (Tracks.Group group : player().getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_TEXT && group.isSelected()) return group;
        }
        return null;
    }

    // 디코더 : S/W 를 고르면 설정을 쓰고 다시 재생하는데, 소프트웨어 H.264 디코더가 없으면 영상 트랙은 재생되지 않는다
    @Test
    public void decoderDialogSwitchesToSoftwareDecoding() {
        tapVideo(a);
        untilReady(a);
        assertNotNull(player().getVideoFormat());
        ExoPlayer hardware = player();
        control(R.id.img_decoder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioSoftware).performClick();
        // Choosing software decoding stores "2" under local_decoder.
        assertEquals("2", lib.getSharedPreferences("config", 0).getString("local_decoder", ""));
        // Switching decoders builds a new player, so the wait is on a different instance that is
        // ready.
        until(() -> player() != hardware && player().getPlaybackState() == Player.STATE_READY);
        // The video format stays null and a toast reports that the codec is not supported.
        assertNull(player().getVideoFormat());
        assertEquals("video/avc Codec not supported!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // 오디오 싱크 : 적용하면 오디오 렌더러의 오프셋이 되고, 탐색 위치에 더해진다
    @Test
    public void audioOffsetAppliesToTheRendererAndSeeks() {
        tapVideo(a);
        untilReady(a);
        control(R.id.img_audio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_sync_p_0_6).performClick();
        dialog.findViewById(R.id.layout_minus).performClick();
        assertEquals("0.5", ((TextView) dialog.findViewById(R.id.txt_sync_time)).getText().toString());
        // The offset is only set when apply is pressed; adjusting the dialog alone leaves it at 0.
        assertEquals(0, ServExoPlayer.audioOffsetMills(player()));
        dialog.findViewById(R.id.txt_sync_apply).performClick();
        assertEquals(500, ServExoPlayer.audioOffsetMills(player()));

        // Pausing keeps the position still. Seeking to 1000 then reads back as 1500, which shows
        // the 500 ms offset is added to seek positions.
        player().pause();
        player().seekTo(1000);
        assertEquals(1500, player().getCurrentPosition());
    }

    // 이어 보기 : 다른 영상으로 넘어갈 때 위치를 저장하고, 다시 열면 그 위치에서 시작
    @Test
    public void continuePlayResumesWhereTheVideoWasLeft() throws Exception {
        tapVideo(a);
        untilReady(a);
        // Pausing first keeps the position at exactly 1500 ms until b is tapped, so the saved
        // value can be compared exactly.
        control(R.id.img_play).performClick(); // 일시 정지
        seekBarTo(1500);
        tapVideo(b);
        untilReady(b);
        // The resume position is stored in config_continue as milliseconds text, keyed by the file
        // name with its extension.
        assertEquals("1500", lib.getSharedPreferences("config_continue", 0).getString("a.mp4", ""));

        // A subtitle beside a must not change the resume point.
        Files.writeString(new File(movies, "a.srt").toPath(), "1\n00:00:00,000 --> 00:00:04,000\nHello\n"); // 자막이 옆에 있어도
        tapVideo(a);
        // startPosition has to run right after the tap, so it catches the new player before its
        // timeline arrives.
        assertEquals(1500, startPosition());
    }

    // 이어 보기를 끄면 (설정 화면이 쓰는 local_continue_play) 저장된 위치가 있어도 처음부터
    @Test
    public void continuePlayOffStartsMusicFromTheStart() throws Exception {
        File song = LocalMedia.wav10(new File(movies.getParentFile(), "Music"), "song.wav");
        LibraryFiles.list("local_music_list", "file@" + song);
        // The saved 5000 ms is keyed by "song", and local_continue_play is turned off before the
        // library opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("config_continue", 0).edit().putString("song", "5000").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("local_continue_play", false).commit();
        lib = LibraryFiles.open();
        LibraryFiles.row(fragment_music.recyclerViewMusic, R.id.txt_music_name, "song").findViewById(R.id.layout_music_base).performClick();
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Main tasks are run one at a time until the player exists, so pause can be called before
        // playback gets far.
        for (int i = 0; i < 1000 && player() == null; i++) main.runOneTask();
        player().pause();
        until(() -> player().getPlaybackState() == Player.STATE_READY);
        // A position below 5000 shows the saved value was ignored.
        assertTrue(String.valueOf(player().getCurrentPosition()), player().getCurrentPosition() < 5000);
    }

    // 새 플레이어가 미디어를 받을 때의 시작 위치 (메인 루퍼의 일을 하나씩 돌려 플레이어가 생기자마자 듣는다)
    static long startPosition() {
        // The old player is remembered so a still-existing previous instance is not mistaken for
        // the new one. At most 1000 single tasks are run.
        ExoPlayer old = player();
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && (player() == null || player() == old); i++) {
            main.runOneTask();
        }
        long[] start = {-1};
        player().addListener(new Player.Listener() {
            @Override public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
                // The guard records only the first non-empty timeline, which is the position the
                // new media starts at.
                if (start[0] < 0 && !timeline.isEmpty()) start[0] = player().getCurrentPosition();
            }
        });
        until(() -> start[0] >= 0);
        return start[0];
    }

    // 재생 기록 : 영상 기록 목록과 기록 탭에 들어간다
    @Test
    public void playingAddsAHistoryEntry() {
        tapVideo(a);
        untilReady(a);
        // The wait is for exactly one history entry, since only a was played.
        until(() -> lib.getSharedPreferences("local_history_list_video", 0).getAll().size() == 1);
        String entry = String.valueOf(lib.getSharedPreferences("local_history_list_video", 0).getAll().values().iterator().next());
        assertTrue(entry, entry.endsWith("@" + a.getPath()));
        // The history tab's video adapter lists a first.
        assertEquals(a.getPath(), fragment_history.adapter_item_video.getPath(0));
    }

    // 백그라운드 재생 : 화면을 벗어나면 알림이 뜨고, 알림의 미디어 버튼이 플레이어를 움직인다
    @Test
    public void backgroundPlayPostsTheNotificationAndItsActionsControlThePlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgLibrary).performClick();
        // The library is built from the intent MainActivity actually started, so it gets the same
        // extras as a real launch.
        ActivityController<LocalPlayerLibraryActivity> screen = Robolectric.buildActivity(LocalPlayerLibraryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        lib = screen.get();
        LibraryFiles.idle();
        tapVideo(a);
        untilReady(a);
        until(() -> player().isPlaying());
        screen.pause(); // 화면을 벗어남 (다른 앱, 화면 끄기)
        Intent intent;
        // Recorded service starts are drained until one targets BackgroundService2; null means
        // none was started.
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(BackgroundService2.class.getName())));
        assertNotNull(intent);

        // The service is run by hand because Robolectric only records the start.
        BackgroundService2 service = Robolectric.buildService(BackgroundService2.class, intent).create().startCommand(0, 1).get();
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        MediaControllerCompat controller = service.mediaSessionCompat.getController();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());

        MediaSessionCompat.Callback buttons = callback(service.mediaSessionCompat);
        buttons.onPause();
        until(() -> !player().getPlayWhenReady());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
        buttons.onSkipToNext();
        untilReady(b);
        until(() -> player().isPlaying());
        // The "close" custom action stops BackgroundService2 and leaves the player with
        // playWhenReady false.
        buttons.onCustomAction("close", null); // 알림 닫기 : 서비스를 멈추고 재생도 멈춘다
        assertEquals(BackgroundService2.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(player().getPlayWhenReady());
    }

    // 다운로드 플레이어(VideoPlayerActivity)가 시작한 백그라운드 재생 : 알림은 그 플레이어의 파일을 보이고, 버튼은 그 플레이어를 움직인다
    @Test
    public void backgroundPlayOfTheDownloadPlayerControlsThatPlayer() {
        // Each list entry has the form "file@video@" + path. "selected_list" is the list type
        // passed to the download player.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class) // 다운로드 목록이 여는 것처럼
                .putExtra("name", "a.mp4").putExtra("path", a.getPath()).putExtra("type", "selected_list")
                .putStringArrayListExtra("list", new java.util.ArrayList<>(java.util.List.of("file@video@" + a, "file@video@" + b)));
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
        until(() -> VideoPlayerActivity.exoPlayer != null && VideoPlayerActivity.exoPlayer.isPlaying());
        // Pausing and then stopping the screen is what should start BackgroundService2 in DOWNLOAD
        // mode.
        screen.pause().stop();
        Intent intent;
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(BackgroundService2.class.getName())));
        assertNotNull(intent);
        assertEquals("DOWNLOAD", DataShare.strPlayMode);

        BackgroundService2 service = Robolectric.buildService(BackgroundService2.class, intent).create().startCommand(0, 1).get();
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, service.mediaSessionCompat.getController().getPlaybackState().getState());
        callback(service.mediaSessionCompat).onPause();
        until(() -> !VideoPlayerActivity.exoPlayer.getPlayWhenReady());
        // The download player is separate from the library's static player, which stays null.
        assertNull(LocalPlayerLibraryActivity.exoPlayer);

        // 백그라운드 재생을 끄면 (로컬 플레이어 설정) 화면을 벗어날 때 멈춘다
        VideoPlayerActivity.exoPlayer.play();
        until(() -> VideoPlayerActivity.exoPlayer.isPlaying());
        // With local_background_play false, restarting and then stopping the screen leaves the
        // download player paused.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("local_background_play", false).commit();
        screen.restart().stop();
        assertFalse(VideoPlayerActivity.exoPlayer.getPlayWhenReady());
        screen.destroy();
    }

    // 다운로드 모드의 BackgroundService : 알림의 재생/멈춤 버튼이 멈춤을 보이고, 플레이어가 없으면 전경에 들어간 뒤 스스로 멈춘다
    @Test
    public void backgroundServiceInDownloadModeShowsThePauseAndStopsWithoutAPlayer() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("name", "a.mp4").putExtra("path", a.getPath()).putExtra("type", "selected_list")
                .putStringArrayListExtra("list", new java.util.ArrayList<>(java.util.List.of("file@video@" + a)));
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
        until(() -> VideoPlayerActivity.exoPlayer != null && VideoPlayerActivity.exoPlayer.isPlaying());
        // BackgroundService is started while the download player plays. The BACKGROUND_CONTROL
        // broadcast with CONTROL_TYPE 1 is expected to pause it.
        org.robolectric.android.controller.ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("BACKGROUND_CONTROL").putExtra("CONTROL_TYPE", 1));
        until(() -> !VideoPlayerActivity.exoPlayer.getPlayWhenReady());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.get().mediaSessionCompat.getController().getPlaybackState().getState());
        service.destroy();
        screen.destroy();

        // After the download screen is destroyed, a new start (id 2) still goes foreground with
        // notification 2 and then stops itself.
        BackgroundService alone = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 2).get();
        assertEquals(2, shadowOf(alone).getLastForegroundNotificationId());
        assertTrue(shadowOf(alone).isStoppedBySelf());
    }

    // 알림의 미디어 버튼이 가는 곳 : 세션 콜백 (Robolectric 은 컨트롤러의 명령을 세션에 넘기지 않아 직접 부른다)
    static MediaSessionCompat.Callback callback(MediaSessionCompat session) {
        try {
            // The callback is reached through the private mImpl field and the API 21
            // implementation's getCallback. Any reflection failure becomes an AssertionError, so
            // the test fails with the cause.
            java.lang.reflect.Field impl = MediaSessionCompat.class.getDeclaredField("mImpl");
            impl.setAccessible(true);
            java.lang.reflect.Method get = Class.forName("android.support.v4.media.session.MediaSessionCompat$MediaSessionImplApi21").getDeclaredMethod("getCallback");
            get.setAccessible(true);
            return (MediaSessionCompat.Callback) get.invoke(impl.get(session));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
