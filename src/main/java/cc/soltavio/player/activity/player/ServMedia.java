package cc.soltavio.player.activity.player;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServMedia {
    public static final String AUTO_SELECTED_SUBTITLE_ID = "Auto Selected Subtitle Id";

    public static MediaSource createMediaSource(Activity activity, String path, String mediaServerType, String activeSubtitle) {
        List<String> subtitles = activeSubtitle == null || activeSubtitle.isEmpty() ? Collections.emptyList() : Collections.singletonList(activeSubtitle);
        return createMediaSource(activity, path, mediaServerType, subtitles, 0);
    }

    public static MediaSource createMediaSource(Activity activity, String path, String mediaServerType,
                                                List<String> subtitles, int activeIndex) {
        DataSourceFactory dataSourceFactory = mediaSourceFactory(activity, mediaServerType, path);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory.create(path))
                .createMediaSource(new MediaItem.Builder().setUri(path).build());

        if (subtitles.isEmpty()) {
            return new MergingMediaSource(mediaSource);
        }

        MediaSource[] subs = new MediaSource[subtitles.size() + 1];
        subs[0] = mediaSource;

        Log.w("로그", "subtitlePaths.size : " + subtitles.size());
        for(int i = 0; i < subtitles.size(); i++){
            String subtitlePath = subtitles.get(i);
            Log.w("로그", "subtitlePath : " + subtitlePath);
            MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitlePath))
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                    .setId(i==activeIndex? AUTO_SELECTED_SUBTITLE_ID: subtitlePath);
            String ext = subtitlePath.substring(subtitlePath.lastIndexOf('.') + 1).toLowerCase();
            Log.w("로그", "subtitlePath : " + subtitlePath);
            Log.w("로그", "ext : " + ext);
            if (ext.startsWith("smi")) {
                Log.w("로그", "startsWith : 1");
                builder.setMimeType("text/sami");
            } else {
                Log.w("로그", "startsWith : 2");
                builder.setMimeType(MimeTypes.APPLICATION_SUBRIP);
            }
            DefaultDataSource.Factory factory1 = new DefaultDataSource.Factory(activity);
            MediaSource subtitle = new SingleSampleMediaSource.Factory(factory1)
                    .createMediaSource(builder.build(), C.TIME_UNSET);
            subs[1+i] = subtitle;
        }
        return new MergingMediaSource(subs);
    }

    private static DataSourceFactory mediaSourceFactory(Activity activity, String mediaServerType, String path) {
        Log.d("로그", "mediaSourceFactory : " + mediaServerType);
        Log.d("로그", "mediaSourceFactory : " + path);
        switch (mediaServerType) {
            case ("DASH"):
            case ("DropBox"):
            default:
                return s -> new DefaultDataSource.Factory(activity);
        }
    }

    @FunctionalInterface
    public interface DataSourceFactory {
        DataSource.Factory create(String path);
    }

    public static List<Subtitle> getSubtitleTracks(Tracks tracks){
        List<Subtitle> subtitles = new ArrayList<>();
        for (Tracks.Group trackGroup : tracks.getGroups()) {
            if (C.TRACK_TYPE_TEXT != trackGroup.getType() || !trackGroup.isSupported()) {
                continue;
            }
            for(int idx=0; idx<trackGroup.length; idx++){
                if(trackGroup.isTrackSupported(idx)){
                    Subtitle subtitle = new Subtitle(trackGroup, idx);
                    subtitles.add(subtitle);
                }
            }
        }
        return subtitles;
    }
}
