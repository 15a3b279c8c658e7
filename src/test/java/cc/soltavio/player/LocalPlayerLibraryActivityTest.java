/*
 * Drives LocalPlayerLibraryActivity under Robolectric through its tabs, add sheet, sort dialog,
 * selection bar, more sheet, group view, search and properties dialog. It checks both the widgets
 * and the SharedPreferences files the screen writes. Each test builds media files and list
 * preferences with the LibraryFiles helper, opens the activity and clicks views. It then reads
 * results from static fragment fields and from preference files such as local_video_list and sort.
 * List entries take the forms file@path and folder@path@flag, and in every video-list name
 * assertion here row 0 is ASTRON. Dialogs are fetched with ShadowDialog.getLatestDialog, so each
 * lookup has to follow the click that shows that dialog.
 */
package cc.soltavio.player;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import cc.soltavio.player.Fragment.*;

@RunWith(RobolectricTestRunner.class)
public class LocalPlayerLibraryActivityTest {

    /**
     * Directory handed back by LibraryFiles.setUp before each test;
     * listSettingsSwitchesReachTheAddSheet expects the add sheet to open here once the last-path
     * switch is off.
     */
    File root;

    @Before
    public void setUp() {
        root = LibraryFiles.setUp();
    }

    // 1. 라이브러리 열기 : 네 개의 탭 (영상, 음악, 즐겨찾기, 기록)
    @Test
    public void openShowsFourTabs() throws Exception {
        LocalPlayerLibraryActivity activity = LibraryFiles.open();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager2 pager = activity.findViewById(R.id.pager_view);
        // The tab strip and the pager's adapter are checked separately, because both have to agree
        // on four pages.
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getItemCount());
        assertTrue(LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(0) instanceof fragment_video);
        assertTrue(LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(1) instanceof fragment_music);
        assertTrue(LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(2) instanceof fragment_favorites);
        assertTrue(LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(3) instanceof fragment_history);
    }

    // 2. 추가 시트 : 탐색기에서 파일 하나와 폴더 하나를 영상 목록에 추가 (썸네일은 캐시, 길이는 MediaStore)
    @Test
    public void addSheetAddsAFileAndAFolderToTheVideoList() throws Exception {
        File movies = new File(root, "Movies");
        File a = LibraryFiles.video(movies, "a.mp4", 65_000, 2048);
        File trips = new File(movies, "Trips");
        LibraryFiles.video(trips, "c.mp4", 5_000, 1024);
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumbnail/video/a.mp4.jpg");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        LocalPlayerLibraryActivity activity = LibraryFiles.open();
        activity.findViewById(R.id.img_add).performClick();
        // The add sheet is the newest dialog straight after the img_add click.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView explorer = sheet.findViewById(R.id.recyclerView);
        // Tapping the Movies folder row moves the explorer into that folder, and txt_path then
        // shows its full path.
        LibraryFiles.row(explorer, R.id.txt_folder_name, "Movies").findViewById(R.id.layout_folder).performClick();
        assertEquals(movies.getPath(), ((TextView) sheet.findViewById(R.id.txt_path)).getText().toString());
        // img_video_add adds a single file and img_folder_add adds the whole Trips folder. The
        // same explorer view serves both clicks.
        LibraryFiles.row(explorer, R.id.txt_video_name, "a.mp4").findViewById(R.id.img_video_add).performClick();
        LibraryFiles.row(explorer, R.id.txt_folder_name, "Trips").findViewById(R.id.img_folder_add).performClick();
        LibraryFiles.idle();

        assertTrue(LibraryFiles.values("local_video_list").contains("file@" + a.getPath()));
        // No list setting is changed here, so the folder is stored with a true subfolder flag and
        // no question is asked, unlike in listSettingsSwitchesReachTheAddSheet.
        assertTrue(LibraryFiles.values("local_video_list").contains("folder@" + trips.getPath() + "@true"));
        // A folder's files are stored under a second key built from the folder's name,
        // local_video_list_folder_Trips, which here holds only the c.mp4 path.
        assertEquals("[" + new File(trips, "c.mp4").getPath() + "]", LibraryFiles.values("local_video_list_folder_Trips").toString());

        RecyclerView videos = fragment_video.recyclerViewVideo;
        // The duration passed as 65_000 is 65 seconds, which is 1 minute 5 seconds and is shown as
        // 1:05.
        assertEquals("1:05", ((TextView) LibraryFiles.row(videos, R.id.txt_video_name, "a").findViewById(R.id.txt_video_duration)).getText().toString());
        // A folder row shows its file count followed by the app_files string; Trips holds one
        // file.
        assertEquals("1 " + activity.getString(R.string.app_files),
                ((TextView) LibraryFiles.row(videos, R.id.txt_video_name, "Trips").findViewById(R.id.txt_video_folder_counter)).getText().toString());
        // Position 1 is a.mp4 because row 0 is ASTRON. A width of 32 matches the 32 by 20 image
        // written to the cache.
        assertEquals(32, fragment_video.adapter_item.getItem(1).getThumbnail().getWidth());
    }

    // 3. 정렬 : 크기 내림차순으로 정렬하면 목록과 저장 순서가 바뀌고, 끌어서 옮긴 순서(사용자 지정)도 저장된다
    @Test
    public void sortBySizeThenDragKeepsTheCustomOrder() throws Exception {
        // The sizes passed as the last argument are 1000, 3000 and 2000. Descending size must
        // therefore give b, c, a.
        File a = LibraryFiles.video(root, "a.mp4", 1000, 1000), b = LibraryFiles.video(root, "b.mp4", 1000, 3000), c = LibraryFiles.video(root, "c.mp4", 1000, 2000);
        LibraryFiles.list("local_video_list", "file@" + a, "file@" + b, "file@" + c);
        LocalPlayerLibraryActivity activity = LibraryFiles.open();

        activity.findViewById(R.id.img_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        // The dialog's three clicks pick the field, flip the direction to descending, then apply.
        sort.findViewById(R.id.radioSortSize).performClick();
        sort.findViewById(R.id.txt_sort_desc).performClick();
        sort.findViewById(R.id.layout_done).performClick();
        assertEquals(Arrays.asList("ASTRON", "b.mp4", "c.mp4", "a.mp4"), LibraryFiles.names(fragment_video.adapter_item));
        // Sorting rewrites the stored list order too, not only the adapter.
        assertEquals(Arrays.asList("file@" + b, "file@" + c, "file@" + a), LibraryFiles.ordered("local_video_list"));
        // The sort file keeps the chosen field under <list>_config and that field's direction
        // under <list>_<field>.
        assertEquals("size", activity.getSharedPreferences("sort", 0).getString("local_video_list_config", ""));
        assertEquals("desc", activity.getSharedPreferences("sort", 0).getString("local_video_list_size", ""));

        // a 를 맨 위로 끌어 놓기
        RecyclerView list = fragment_video.recyclerViewVideo;
        // The helper is built directly on the adapter, and its callbacks are invoked as
        // ItemTouchHelper would invoke them, so no touch events are needed.
        SwipeAndDragHelper drag = new SwipeAndDragHelper(activity, fragment_video.adapter_item);
        LibraryFiles.row(list, R.id.txt_video_name, "a");
        // Moving position 3 (a) onto position 1 (b) turns b, c, a into a, b, c; position 0 stays
        // ASTRON.
        drag.onMove(list, list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(1));
        // The drag ends at ACTION_STATE_IDLE, and only after that are the new order and the custom
        // config checked.
        drag.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE);
        assertEquals(Arrays.asList("file@" + a, "file@" + b, "file@" + c), LibraryFiles.ordered("local_video_list"));
        assertEquals("custom", activity.getSharedPreferences("sort", 0).getString("local_video_list_config", ""));
    }

    // 3. 선택 모드 : 길게 눌러 선택, 전체 선택, 즐겨찾기 추가, 목록에서 제거, 파일 삭제
    @Test
    public void selectionAddsFavouritesRemovesAndDeletes() throws Exception {
        File a = LibraryFiles.video(root, "a.mp4", 1000, 100), b = LibraryFiles.video(root, "b.mp4", 1000, 100);
        LibraryFiles.list("local_video_list", "file@" + a, "file@" + b);
        LocalPlayerLibraryActivity activity = LibraryFiles.open();
        RecyclerView list = fragment_video.recyclerViewVideo;

        // A long press on a row's base layout enters selection mode with that row selected.
        LibraryFiles.row(list, R.id.txt_video_name, "a").findViewById(R.id.layout_video_base).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_selected).getVisibility());
        // The counter reads selected / total, here 1 of the 2 rows.
        assertEquals("1 / 2", ((TextView) activity.findViewById(R.id.txt_selected)).getText().toString());
        activity.findViewById(R.id.img_selected_all).performClick();
        assertEquals("2 / 2", ((TextView) activity.findViewById(R.id.txt_selected)).getText().toString());
        activity.findViewById(R.id.img_selected_favorites).performClick();
        // Favourites are stored in list order, and the action ends selection mode.
        assertEquals(Arrays.asList("file@" + a, "file@" + b), LibraryFiles.ordered("local_favorites_list_video"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_selected).getVisibility());

        // a 를 목록에서 제거 (파일은 남는다)
        LibraryFiles.row(list, R.id.txt_video_name, "a").findViewById(R.id.layout_video_base).performLongClick();
        // Removal waits for the confirmation dialog's txtOk. Only the list entry goes, and file a
        // stays on disk.
        activity.findViewById(R.id.img_selected_remove_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertEquals(Arrays.asList("file@" + b), LibraryFiles.ordered("local_video_list"));
        assertEquals(Arrays.asList("ASTRON", "b.mp4"), LibraryFiles.names(fragment_video.adapter_item));
        assertTrue(a.exists());

        // b 의 파일 삭제 (확인 버튼은 10초 뒤)
        LibraryFiles.row(list, R.id.txt_video_name, "b").findViewById(R.id.layout_video_base).performLongClick();
        activity.findViewById(R.id.img_selected_delete_file).performClick();
        // LibraryFiles.waitDeleteTimer runs before txtOk is clicked, because the confirm button
        // only acts once its delay has passed.
        LibraryFiles.waitDeleteTimer(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertFalse(b.exists());
        // Deleting b empties the stored list as well as removing the file.
        assertEquals(Arrays.asList(), LibraryFiles.ordered("local_video_list"));
    }

    // 3. 더보기 시트 : 즐겨찾기, FileProvider 로 공유, 목록에서 제거, 파일 삭제
    @Test
    public void moreSheetFavouritesSharesRemovesAndDeletes() throws Exception {
        File a = LibraryFiles.video(root, "a.mp4", 1000, 100), b = LibraryFiles.video(root, "b.mp4", 1000, 100);
        LibraryFiles.list("local_video_list", "file@" + a, "file@" + b);
        LocalPlayerLibraryActivity activity = LibraryFiles.open();
        RecyclerView list = fragment_video.recyclerViewVideo;

        LibraryFiles.row(list, R.id.txt_video_name, "a").findViewById(R.id.img_video_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.layout_favorites).performClick();
        // A single favourite from the more sheet is stored at once.
        assertEquals(Arrays.asList("file@" + a), LibraryFiles.ordered("local_favorites_list_video"));
        // The favourites fragment's video adapter is read only after idling, because it is filled
        // after the preference changes.
        LibraryFiles.idle();
        assertEquals("a.mp4", fragment_favorites.adapter_item_video.getName(0));

        more.findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share action starts a chooser, and the real ACTION_SEND intent is nested inside it
        // under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("cc.soltavio.player.fileProvider", uri.getAuthority());
        // The stream URI goes through the FileProvider authority, and reading it back returns all
        // 100 bytes that a.mp4 was created with.
        assertEquals(100, activity.getContentResolver().openInputStream(uri).readAllBytes().length);

        // The same more dialog stays usable after sharing, so removal is clicked on it directly
        // and then confirmed.
        more.findViewById(R.id.layout_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertEquals(Arrays.asList("file@" + b), LibraryFiles.ordered("local_video_list"));
        assertTrue(a.exists());

        LibraryFiles.row(list, R.id.txt_video_name, "b").findViewById(R.id.img_video_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_delete).performClick();
        LibraryFiles.waitDeleteTimer(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertFalse(b.exists());
        // After b is deleted through the more sheet, only the ASTRON row is left.
        assertEquals(Arrays.asList("ASTRON"), LibraryFiles.names(fragment_video.adapter_item));
    }

    // 3. 그룹 화면 : 목록의 폴더를 누르면 그 폴더의 파일들이 보이고, 뒤로 가면 목록으로
    @Test
    public void folderOpensItsGroupView() throws Exception {
        File trips = new File(root, "Trips");
        File a = LibraryFiles.video(trips, "a.mp4", 1000, 100), b = LibraryFiles.video(trips, "b.mp4", 1000, 100);
        // The group view gets its files from the folder key, not from the Trips directory itself.
        // Both must be written before the activity opens.
        LibraryFiles.list("local_video_list", "folder@" + trips + "@true");
        LibraryFiles.list("local_video_list_folder_Trips", a.getPath(), b.getPath());
        LocalPlayerLibraryActivity activity = LibraryFiles.open();

        // Tapping a folder row's body opens the group view in place of the list.
        LibraryFiles.row(fragment_video.recyclerViewVideo, R.id.txt_video_name, "Trips").findViewById(R.id.layout_video_base).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_group_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_list).getVisibility());
        assertEquals("Trips", ((TextView) activity.findViewById(R.id.txt_group_title)).getText().toString());
        RecyclerView group = activity.findViewById(R.id.recyclerViewGroup);
        // The two items are the two paths stored under local_video_list_folder_Trips.
        assertEquals(2, group.getAdapter().getItemCount());
        LibraryFiles.row(group, R.id.txt_video_name, "b");

        // Going back restores the list and clears the static bGroupListVideo flag.
        activity.findViewById(R.id.img_group_back).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_list).getVisibility());
        assertFalse(LocalPlayerLibraryActivity.bGroupListVideo);
    }

    // 3. 검색 : 저장소에서 이름으로 찾고, 검색어는 기록에 남아 다시 누를 수 있다
    @Test
    public void searchFindsFilesAndKeepsTheKeyword() throws Exception {
        // The keyword holi matches holiday.mp4 and holiday song.mp3 but not other.mp4, so each
        // result tab should hold one item.
        LibraryFiles.video(new File(root, "Movies"), "holiday.mp4", 1000, 100);
        LibraryFiles.mp3(new File(root, "Music"), "holiday song.mp3", "Sun", "Band", "Summer");
        LibraryFiles.video(root, "other.mp4", 1000, 100);
        LocalPlayerLibraryActivity activity = LibraryFiles.open();

        activity.findViewById(R.id.img_search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search_list).getVisibility());
        android.widget.EditText edit = activity.findViewById(R.id.edit_search);
        edit.setText("holi");
        // The search runs on the IME_ACTION_SEARCH editor action, not on text changes.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        LibraryFiles.idle();
        assertEquals(1, LocalPlayerLibraryActivity.adapter_search_video_item.getItemCount());
        assertEquals(1, LocalPlayerLibraryActivity.adapter_search_music_item.getItemCount());
        // The video tab label is the app_video string followed by the result count.
        assertEquals(activity.getString(R.string.app_video) + " 1", ((TextView) activity.findViewById(R.id.txt_search_tab_video)).getText().toString());
        // Each saved keyword is a key in the local_search_keyword preference file.
        assertTrue(activity.getSharedPreferences("local_search_keyword", 0).contains("holi"));

        // 다시 열면 검색어 기록이 보이고, 누르면 다시 검색
        activity.findViewById(R.id.img_search_back).performClick();
        activity.findViewById(R.id.img_search).performClick();
        RecyclerView keywords = activity.findViewById(R.id.recyclerViewSearchKeyword);
        // Tapping a saved keyword fills in the search and runs it again, giving the same single
        // video.
        LibraryFiles.row(keywords, R.id.txt_search_keyword, "holi").findViewById(R.id.layout_base).performClick();
        LibraryFiles.idle();
        assertEquals(1, LocalPlayerLibraryActivity.adapter_search_video_item.getItemCount());

        // 설정에서 검색어 저장을 끄면 (KEYWORD_SAVE) 남기지 않는다
        activity.getSharedPreferences("config", 0).edit().putBoolean("KEYWORD_SAVE", false).commit();
        // KEYWORD_SAVE is set just before this search and takes effect at once, so other is never
        // stored.
        edit.setText("other");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        LibraryFiles.idle();
        assertFalse(activity.getSharedPreferences("local_search_keyword", 0).contains("other"));
    }

    // 4. 속성 : 파일을 직접 읽은 길이, 크기, 음성과 영상 형식
    @Test
    public void propertiesReadTheFile() throws Exception {
        File tone = LibraryFiles.wav(new File(root, "Music"), "tone.wav");
        LibraryFiles.list("local_music_list", "file@" + tone);
        LibraryFiles.list("local_video_list", "file@" + LibraryFiles.webm(new File(root, "Movies"), "clip.webm"));
        LocalPlayerLibraryActivity activity = LibraryFiles.open();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Music rows are looked up only after selecting tab 1 and idling.
        LibraryFiles.idle();

        LibraryFiles.row(fragment_music.recyclerViewMusic, R.id.txt_music_name, "tone").findViewById(R.id.img_music_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_properties).performClick();
        Dialog properties = ShadowDialog.getLatestDialog();
        // The ids and texts arrays pair by index. Each id is resolved from its name with
        // getIdentifier.
        String[] ids = {"txt_info_duration", "txt_info_size", "txt_audio_codec", "txt_audio_channel", "txt_audio_sample_rate", "txt_audio_bitrate"};
        // 128.0 kbits/sec at 8000 Hz mono works out to 16 bits per sample. One second of that is
        // 16000 bytes, reported as 16KB.
        String[] texts = {"Duration : 0:01", "Size : 16KB", "Codec : audio/raw", "ChannelLayout : mono", "SampleRate : 8000 Hz", "Bitrate : 128.0 kbits/sec"};
        for (int i = 0; i < ids.length; i++) {
            TextView text = properties.findViewById(activity.getResources().getIdentifier(ids[i], "id", activity.getPackageName()));
            assertEquals(texts[i], text.getText().toString());
        }
        // The file has audio only, so the video section is hidden.
        assertEquals(View.GONE, properties.findViewById(R.id.layout_video).getVisibility());

        // 영상 : 형식, 해상도, 비율도
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        LibraryFiles.idle();
        LibraryFiles.row(fragment_video.recyclerViewVideo, R.id.txt_video_name, "clip").findViewById(R.id.img_video_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_properties).performClick();
        properties = ShadowDialog.getLatestDialog();
        ids = new String[]{"txt_info_duration", "txt_video_format", "txt_video_resolution", "txt_video_ratio", "txt_audio_codec", "txt_audio_sample_rate"};
        // 320 x 240 divided by their common factor 80 gives the 4:3 ratio.
        texts = new String[]{"Duration : 0:02", "Format : video/x-vnd.on2.vp8", "Resolution : 320 x 240", "AspectRatio : 4:3", "Codec : audio/raw", "SampleRate : 8000 Hz"};
        for (int i = 0; i < ids.length; i++) {
            TextView text = properties.findViewById(activity.getResources().getIdentifier(ids[i], "id", activity.getPackageName()));
            assertEquals(texts[i], text.getText().toString());
        }
    }

    // 5. 태그 편집 : 더보기의 태그 편집이 파일 경로로 TagEditActivity 를 열고, 저장하면 파일의 태그가 바뀌고 목록이 새로 고쳐진다
    @Test
    public void tagEditWritesTheTagAndTheListRefreshes() throws Exception {
        // Going by the assertions below, the mp3 arguments after the name are title, artist and
        // album.
        File song = LibraryFiles.mp3(new File(root, "Music"), "song.mp3", "Old", "Band", "Summer");
        LibraryFiles.list("local_music_list", "file@" + song);
        LocalPlayerLibraryActivity activity = LibraryFiles.open();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        LibraryFiles.idle();

        LibraryFiles.row(fragment_music.recyclerViewMusic, R.id.txt_music_name, "Old").findViewById(R.id.img_music_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_tag_edit).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagEditActivity.class.getName(), intent.getComponent().getClassName());
        // TagEditActivity receives the file to edit as the path extra.
        assertEquals(song.getPath(), intent.getStringExtra("path"));

        // Robolectric only records the started intent, so the test builds TagEditActivity itself
        // from that captured intent.
        TagEditActivity edit = org.robolectric.Robolectric.buildActivity(TagEditActivity.class, intent).setup().get();
        android.widget.EditText title = edit.findViewById(R.id.edit_title);
        // The fields open pre-filled from the file's existing tag.
        assertEquals("Old", title.getText().toString());
        assertEquals("Band", ((TextView) edit.findViewById(R.id.edit_artist)).getText().toString());
        title.setText("New");
        edit.findViewById(R.id.layout_save).performClick();
        LibraryFiles.idle();

        assertTrue(edit.isFinishing());
        // The title is read back from the file with jaudiotagger, so the write must already be
        // done.
        assertEquals("New", org.jaudiotagger.audio.AudioFileIO.read(song).getTag().getFirst(org.jaudiotagger.tag.FieldKey.TITLE));
        LibraryFiles.row(fragment_music.recyclerViewMusic, R.id.txt_music_name, "New");

        // 태그가 없는 파일도 편집해 저장한다
        File bare = LibraryFiles.mp3(new File(root, "Music"), "bare.mp3", "-", "-", "-");
        // Deleting the tag leaves bare.mp3 with no tag for the second edit.
        org.jaudiotagger.audio.AudioFileIO.delete(org.jaudiotagger.audio.AudioFileIO.read(bare));
        // This activity is started with an intent that carries only the path extra.
        TagEditActivity untagged = org.robolectric.Robolectric.buildActivity(TagEditActivity.class, new Intent().putExtra("path", bare.getPath())).setup().get();
        ((TextView) untagged.findViewById(R.id.edit_title)).setText("Bare");
        untagged.findViewById(R.id.layout_save).performClick();
        assertEquals("Bare", org.jaudiotagger.audio.AudioFileIO.read(bare).getTag().getFirst(org.jaudiotagger.tag.FieldKey.TITLE));
    }

    // 목록 설정의 두 스위치 (마지막 경로, 하위 폴더) 가 추가 시트에 닿는다
    @Test
    public void listSettingsSwitchesReachTheAddSheet() throws Exception {
        File movies = new File(root, "Movies");
        File top = LibraryFiles.video(movies, "top.mp4", 1000, 100);
        LibraryFiles.video(new File(movies, "Sub"), "sub.mp4", 1000, 100);
        android.content.SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        // A last path of Movies is saved first, so the later assertion can show it being ignored.
        config.edit().putString("explorer_video_add_last_path", movies.getPath()).commit();

        // The settings screen is built and its switches are turned off. The add sheet opened
        // afterwards must pick up both changes.
        cc.soltavio.player.Settings.SettingsLocalListActivity settings = org.robolectric.Robolectric.buildActivity(cc.soltavio.player.Settings.SettingsLocalListActivity.class).setup().get();
        ((android.widget.CompoundButton) settings.findViewById(R.id.switch_last_path)).setChecked(false);
        ((android.widget.CompoundButton) settings.findViewById(R.id.switch_subfolder)).setChecked(false);

        LocalPlayerLibraryActivity activity = LibraryFiles.open();
        activity.findViewById(R.id.img_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With the last-path switch off, the sheet opens at root instead of the saved Movies path.
        assertEquals(root.getPath(), ((TextView) sheet.findViewById(R.id.txt_path)).getText().toString());

        // 하위 폴더를 넣지 않는 설정 : 폴더를 추가하면 하위 폴더를 넣을지 묻는다 (아니요)
        LibraryFiles.row(sheet.findViewById(R.id.recyclerView), R.id.txt_folder_name, "Movies").findViewById(R.id.img_folder_add).performClick();
        // With subfolders off, adding a folder brings up a question dialog whose text is
        // app_setting_list_sub_folder_find.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.app_setting_list_sub_folder_find), ((TextView) ask.findViewById(R.id.txtText)).getText().toString());
        ask.findViewById(R.id.txtNo).performClick();
        // Answering No stores the folder with a false flag, and only top.mp4 is listed; sub.mp4 in
        // Sub is left out.
        assertTrue(LibraryFiles.values("local_video_list").contains("folder@" + movies + "@false"));
        assertEquals("[" + top + "]", LibraryFiles.values("local_video_list_folder_Movies").toString());
    }

    // 목록 설정 파일 : 키는 숫자 순서 (1, 2, 10), 값은 "file@경로" 와 "folder@경로@하위폴더"
    @Test
    public void listPreferencesAreReadInNumericKeyOrder() throws Exception {
        File a = LibraryFiles.video(root, "a.mp4", 1000, 100), b = LibraryFiles.video(root, "b.mp4", 1000, 100);
        File trips = new File(root, "Trips");
        trips.mkdirs();
        RuntimeEnvironment.getApplication().getSharedPreferences("local_video_list", 0).edit()
                .putString("10", "file@" + a).putString("2", "folder@" + trips + "@true").putString("1", "file@" + b).commit();
        LibraryFiles.open();
        assertEquals(Arrays.asList("ASTRON", "b.mp4", "Trips", "a.mp4"), LibraryFiles.names(fragment_video.adapter_item));
        // Position 2 is Trips, and its subfolder flag comes from the @true suffix.
        assertTrue(fragment_video.adapter_item.getSubFolder(2));
    }

    // 정렬 규칙 : 첫 행(다운로드 폴더)은 그대로 두고 나머지를 제목, 날짜, 크기, 오름/내림차순으로
    @Test
    public void sortOrdersKeepTheDownloadFolderFirst() throws Exception {
        File b = LibraryFiles.video(root, "b.mp4", 1000, 3000), a = LibraryFiles.video(root, "a.mp4", 1000, 1000), c = LibraryFiles.video(root, "c.mp4", 1000, 2000);
        // The dates give b < c < a and the sizes give a < c < b.
        b.setLastModified(1_600_000_000_000L);
        a.setLastModified(1_700_000_000_000L);
        c.setLastModified(1_650_000_000_000L);
        LibraryFiles.list("local_video_list", "file@" + b, "file@" + a, "file@" + c);
        LocalPlayerLibraryActivity activity = LibraryFiles.open();
        // Each case holds the field, the direction and the three names expected after ASTRON.
        // Running size asc leaves a, c, b stored, and the custom case that follows expects that
        // same stored order, so the cases depend on running in this sequence.
        String[][] cases = {
                {"title", "asc", "a.mp4", "b.mp4", "c.mp4"}, {"title", "desc", "c.mp4", "b.mp4", "a.mp4"},
                {"date", "asc", "b.mp4", "c.mp4", "a.mp4"}, {"date", "desc", "a.mp4", "c.mp4", "b.mp4"},
                {"size", "asc", "a.mp4", "c.mp4", "b.mp4"}, {"custom", "asc", "a.mp4", "c.mp4", "b.mp4"}};
        for (String[] sort : cases) {
            activity.getSharedPreferences("sort", 0).edit().putString("local_video_list_config", sort[0]).putString("local_video_list_" + sort[0], sort[1]).commit();
            activity.onSetSortAction("local_video_list", "0");
            // The joined case is used as the failure message, so a failing row names its sort.
            assertEquals(String.join(" ", sort), Arrays.asList("ASTRON", sort[2], sort[3], sort[4]), LibraryFiles.names(fragment_video.adapter_item));
        }
    }

    // 정렬 규칙 (음악) : 앨범, 아티스트 순
    @Test
    public void musicSortsByAlbumAndArtist() throws Exception {
        File music = new File(root, "Music");
        // Albums Autumn, Spring, Winter give X, Z, Y ascending. Artists Alice, Bob, Carol give Y,
        // Z, X ascending.
        File x = LibraryFiles.mp3(music, "x.mp3", "X", "Carol", "Autumn"), y = LibraryFiles.mp3(music, "y.mp3", "Y", "Alice", "Winter"), z = LibraryFiles.mp3(music, "z.mp3", "Z", "Bob", "Spring");
        LibraryFiles.list("local_music_list", "file@" + x, "file@" + y, "file@" + z);
        LocalPlayerLibraryActivity activity = LibraryFiles.open();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        LibraryFiles.idle();
        String[][] cases = {{"albums", "asc", "X", "Z", "Y"}, {"artists", "asc", "Y", "Z", "X"}, {"artists", "desc", "X", "Z", "Y"}};
        for (String[] sort : cases) {
            activity.getSharedPreferences("sort", 0).edit().putString("local_music_list_config", sort[0]).putString("local_music_list_" + sort[0], sort[1]).commit();
            activity.onSetSortAction("local_music_list", "0");
            java.util.List<String> names = new java.util.ArrayList<>();
            // The loop starts at 1 to skip the first music row, and getName returns tag titles
            // such as X.
            for (int i = 1; i < fragment_music.adapter_item.getItemCount(); i++) names.add(fragment_music.adapter_item.getName(i));
            assertEquals(String.join(" ", sort), Arrays.asList(sort[2], sort[3], sort[4]), names);
        }
    }
}
