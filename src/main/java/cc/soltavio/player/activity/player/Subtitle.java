/*
 * Wraps one track, picked by index, inside an ExoPlayer track group. Each accessor reads the
 * track's Format from the group on demand, and the class also builds the override that selects
 * this track.
 */
package cc.soltavio.player.activity.player;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Subtitle {
    /**
     * Extensions probed, in this order, when looking for a subtitle next to media on an HTTP
     * server.
     */
    public static final List<String> SUPPORT_SUBTITLE_EXTS = Arrays.asList("srt", "smi");
    private Tracks.Group trackGroup;
    private int idx;
    public TrackSelectionOverride trackSelectionOverride(){
        return new TrackSelectionOverride(trackGroup.getMediaTrackGroup(), idx);
    }
    public Subtitle(Tracks.Group trackGroup, int idx){
        this.trackGroup = trackGroup;
        this.idx = idx;
    }
    public Format format(){
        return trackGroup.getTrackFormat(idx);
    }
    public boolean isImage(){
        // True only for PGS subtitles, which are bitmaps rather than text.
        return Objects.equals(format().sampleMimeType, MimeTypes.APPLICATION_PGS);
    }
    public String label(){
        return format().label;
    }
    public String language(){
        return format().language;
    }
    public String mimeType(){
        return format().sampleMimeType;
    }
    /**
     * The whole group must be selected before the selection of the single track is checked.
     */
    public boolean isSelected(){
        if(!trackGroup.isSelected()){
            return false;
        }
        return trackGroup.isTrackSelected(idx);
    }

    public String id() {
        return format().id;
    }
}
