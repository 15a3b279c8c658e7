package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

import cc.soltavio.player.Fragment.fragment_music;

@RunWith(RobolectricTestRunner.class)
public class LocalPlayTest {

    LocalPlayerLibraryActivity openLibrary() {
        AppStart.providers();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgLibrary).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<LocalPlayerLibraryActivity> c = Robolectric.buildActivity(LocalPlayerLibraryActivity.class, intent).setup();
        idle(500);
        return c.get();
    }

    static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void playVideo() throws Exception {
        File dir = LocalMedia.folder();
        File a = LocalMedia.mp4(dir, "a.mp4");
        LocalPlayerLibraryActivity lib = openLibrary();
        LocalPlayerLibraryActivity.strPlayMenu = "local_video_list";
        lib.onPlayVideo(a.getAbsolutePath(), "a.mp4", true);
        for (int i = 0; i < 6; i++) {
            idle(300);
            com.google.android.exoplayer2.ExoPlayer p = LocalPlayerLibraryActivity.exoPlayer;
            System.out.println("state " + p.getPlaybackState() + " pos " + p.getCurrentPosition() + " playing " + p.isPlaying() + " err " + p.getPlayerError() + " vf " + p.getVideoFormat() + " af " + p.getAudioFormat() + " tracks " + p.getCurrentTracks().getGroups().size());
        }
    }

    @Test
    public void playMusic() throws Exception {
        File dir = LocalMedia.folder();
        File a = LocalMedia.wav(dir, "a.wav", 3, false);
        RuntimeEnvironment.getApplication().getSharedPreferences("local_music_list", 0).edit().putString("1", "file@" + a.getAbsolutePath()).commit();
        LocalPlayerLibraryActivity lib = openLibrary();
        RecyclerView rv = fragment_music.recyclerViewMusic;
        System.out.println("rows " + fragment_music.adapter_item.getItemCount() + " children " + rv.getChildCount());
        for (int i = 0; i < fragment_music.adapter_item.getItemCount(); i++) System.out.println(fragment_music.adapter_item.getPath(i));
        LocalPlayerLibraryActivity.strPlayMenu = "local_music_list";
        lib.onPlayMusic(a.getAbsolutePath(), "a.wav", true);
        idle(1000);
        assertNotNull(LocalPlayerLibraryActivity.exoPlayer);
        System.out.println("state " + LocalPlayerLibraryActivity.exoPlayer.getPlaybackState() + " pos " + LocalPlayerLibraryActivity.exoPlayer.getCurrentPosition() + " playing " + LocalPlayerLibraryActivity.exoPlayer.isPlaying() + " err " + LocalPlayerLibraryActivity.exoPlayer.getPlayerError());
        idle(1000);
        System.out.println("state " + LocalPlayerLibraryActivity.exoPlayer.getPlaybackState() + " pos " + LocalPlayerLibraryActivity.exoPlayer.getCurrentPosition() + " playing " + LocalPlayerLibraryActivity.exoPlayer.isPlaying());
    }
}
