/*
 * Builds the ExoPlayer media source for a media path, optionally merged with side-loaded subtitle
 * files, lists the playable text tracks once the player reports its tracks, and probes a local
 * file for its first video and audio formats and its duration without playing it.
 * createMediaSource turns subtitle paths into single-sample sources. Each subtitle gets a MIME
 * type from its extension, and the chosen one gets a fixed id so it can be found again among the
 * track formats. readFormats runs the library's extractors by hand over a FileDataSource. It
 * shares counters with an anonymous ExtractorOutput so it can stop reading as soon as the track
 * and duration data are complete.
 */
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
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.PositionHolder;
import androidx.annotation.Nullable;
import java.io.File;
import java.io.IOException;
import java.io.EOFException;
import java.util.HashMap;

public class ServMedia {
    /**
     * Id given to the subtitle at activeIndex; ExoPlayer copies a subtitle configuration's id into
     * the text track's Format.id, which Subtitle.id() exposes.
     */
    public static final String AUTO_SELECTED_SUBTITLE_ID = "Auto Selected Subtitle Id";

    /**
     * A null or empty activeSubtitle means no side-loaded subtitle; otherwise the single path
     * becomes index 0 and is the active one.
     */
    public static MediaSource createMediaSource(Activity activity, String path, String mediaServerType, String activeSubtitle) {
        List<String> subtitles = activeSubtitle == null || activeSubtitle.isEmpty() ? Collections.emptyList() : Collections.singletonList(activeSubtitle);
        return createMediaSource(activity, path, mediaServerType, subtitles, 0);
    }

    public static MediaSource createMediaSource(Activity activity, String path, String mediaServerType,
                                                List<String> subtitles, int activeIndex) {
        // Every server type, including the listed cases, falls through to a
        // DefaultDataSource.Factory bound to the activity.
        DataSourceFactory dataSourceFactory = mediaSourceFactory(activity, mediaServerType, path);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory.create(path))
                .createMediaSource(new MediaItem.Builder().setUri(path).build());

        // Even with no subtitles the media is wrapped in a MergingMediaSource, so callers get the
        // same source type in both cases.
        if (subtitles.isEmpty()) {
            return new MergingMediaSource(mediaSource);
        }

        // Slot 0 holds the media, and subtitle i goes to slot i + 1.
        MediaSource[] subs = new MediaSource[subtitles.size() + 1];
        subs[0] = mediaSource;

        Log.w("로그", "subtitlePaths.size : " + subtitles.size());
        for(int i = 0; i < subtitles.size(); i++){
            String subtitlePath = subtitles.get(i);
            Log.w("로그", "subtitlePath : " + subtitlePath);
            // Every subtitle carries SELECTION_FLAG_DEFAULT. Only the one at activeIndex gets
            // AUTO_SELECTED_SUBTITLE_ID; the others use their path as id.
            MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitlePath))
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                    .setId(i==activeIndex? AUTO_SELECTED_SUBTITLE_ID: subtitlePath);
            // The extension is the text after the last dot, lower-cased. For "movie.SMI" it is
            // "smi", which selects SAMI; ".srt" and any other extension are given SubRip. With no
            // dot, lastIndexOf gives -1, so the whole path is tested.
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
            // C.TIME_UNSET leaves the subtitle's duration open instead of fixing it in advance.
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

    /**
     * Groups that are not text or are unsupported are skipped whole. Inside a group, only
     * supported tracks become a Subtitle, so the result may be empty.
     */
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

    // 파일을 ExoPlayer 추출기로 직접 읽기 : formats[0] 영상, formats[1] 음악 (처음 트랙), 길이(us) 반환 (없으면 C.TIME_UNSET)
    public static long readFormats(String strPath, Format[] formats) {
        // One-element arrays and the nTracks array let the anonymous ExtractorOutput below update
        // state that this method reads in its loop.
        long[] lDurationUs = {C.TIME_UNSET};
        int[] nTracks = new int[3]; // 트랙 수, 포맷을 받은 트랙 수, 트랙 끝(1)
        boolean[] bSeekMap = {false};
        Uri uri = Uri.fromFile(new File(strPath));

        // The output counts tracks and records which ones delivered a format. It keeps the first
        // video and first audio Format in the caller's array, which needs at least two slots
        // starting as null.
        ExtractorOutput output = new ExtractorOutput() {
            @Override
            public TrackOutput track(int id, int type) {
                nTracks[0]++;
                DummyTrackOutput dummy = new DummyTrackOutput();
                return new TrackOutput() {
                    // Per-track flag, so a track that reports its format more than once is counted
                    // in nTracks[1] only once.
                    boolean bFormat = false;

                    @Override
                    public void format(Format format) {
                        if (!bFormat) nTracks[1]++;
                        bFormat = true;
                        // Formats that are neither video nor audio, such as text, get index -1 and
                        // are ignored. Later video or audio formats never overwrite the first one
                        // stored.
                        int nIndex = MimeTypes.isVideo(format.sampleMimeType) ? 0 : MimeTypes.isAudio(format.sampleMimeType) ? 1 : -1;
                        if (nIndex != -1 && formats[nIndex] == null) formats[nIndex] = format;
                    }

                    @Override
                    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
                        // Sample bytes are handed to a DummyTrackOutput, which discards them; only
                        // formats and the seek map matter here.
                        return dummy.sampleData(input, length, allowEndOfInput, sampleDataPart);
                    }

                    @Override
                    public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
                        dummy.sampleData(data, length, sampleDataPart);
                    }

                    @Override
                    public void sampleMetadata(long timeUs, int flags, int size, int offset, @Nullable TrackOutput.CryptoData cryptoData) {
                    }
                };
            }

            @Override
            public void endTracks() {
                nTracks[2] = 1;
            }

            @Override
            public void seekMap(SeekMap seekMap) {
                // The duration comes from the seek map and may itself be C.TIME_UNSET when the
                // container does not state it.
                bSeekMap[0] = true;
                lDurationUs[0] = seekMap.getDurationUs();
            }
        };

        FileDataSource dataSource = new FileDataSource();
        try {
            // Extractors are tried in factory order. Each try reopens the file from position 0,
            // because a failed sniff has consumed the previous input.
            for (Extractor extractor : new DefaultExtractorsFactory().createExtractors(uri, new HashMap<>())) {
                // The length returned by open becomes the input's length, so extractors can tell
                // where the file ends.
                ExtractorInput input = new DefaultExtractorInput(dataSource, 0, dataSource.open(new DataSpec(uri)));
                boolean bSniff;
                try {
                    bSniff = extractor.sniff(input);
                } catch (EOFException e) {
                    bSniff = false;
                }
                if (bSniff) {
                    // Sniffing only peeks ahead. Resetting the peek position lets init and read
                    // start again at byte 0.
                    input.resetPeekPosition();
                    extractor.init(output);
                    PositionHolder positionHolder = new PositionHolder();
                    int nResult = Extractor.RESULT_CONTINUE;
                    // 트랙 정보와 길이를 모두 얻을 때까지 읽기
                    while (nResult != Extractor.RESULT_END_OF_INPUT && !(bSeekMap[0] && nTracks[2] == 1 && nTracks[0] == nTracks[1])) {
                        nResult = extractor.read(input, positionHolder);
                        // When the extractor asks to jump, the file is reopened at the requested
                        // offset. Example: position 1000 with 5000 bytes left gives an input
                        // spanning 1000 to 6000; an unknown length stays unknown.
                        if (nResult == Extractor.RESULT_SEEK) {
                            dataSource.close();
                            long lLength = dataSource.open(new DataSpec.Builder().setUri(uri).setPosition(positionHolder.position).build());
                            input = new DefaultExtractorInput(dataSource, positionHolder.position, lLength == C.LENGTH_UNSET ? C.LENGTH_UNSET : positionHolder.position + lLength);
                        }
                    }
                    extractor.release();
                    break;
                }
                // No match: the file is closed before the next extractor reopens it. If none
                // matches, the duration stays C.TIME_UNSET.
                dataSource.close();
            }
        } catch (IOException e) {
            // On a read error the formats found so far stay in the array, and the duration read so
            // far is returned.
            Log.e("로그", "readFormats → " + e.getMessage());
        } finally {
            try {
                dataSource.close();
            } catch (IOException e) {
                Log.e("로그", "readFormats → " + e.getMessage());
            }
        }

        return lDurationUs[0];
    }
}
