/*
 * Mutable bag of player layout and playback values, all primitive floats and booleans with public
 * fields. makeCopy produces an independent snapshot, so later writes to one object do not show in
 * the other.
 */
package cc.soltavio.player.activity.player.gesture;

public class PlayerStatus
{
    public float clientWidth;

    public float w;
    public float h;
    public float gestureH;

    public float videoW, videoH;

    public float largestVideoW, largestVideoH;

    public float playerControlTop;

    public float duration;
    public boolean isPlaying;

    public boolean isPlayerControllerVisible;
    public boolean isMoreVideosVisible;
    public boolean hasPrevVideo, hasNextVideo;
    public boolean isLoading;

    public float timelineX;
    public float timelineY;
    public float timelineW;
    public float timelineH;

    public float timelineThumbCenterX;
    public float timelineThumbCenterY;

    /**
     * Copies every field one by one. Because all fields are primitives, nothing is shared with the
     * source. A field added to the class must also be added here, or copies will hold its default
     * value.
     */
    public PlayerStatus makeCopy() {
        PlayerStatus p = new PlayerStatus();

        p.clientWidth = this.clientWidth;

        p.w = this.w;
        p.h = this.h;
        p.gestureH = this.gestureH;
        p.videoW = this.videoW;
        p.videoH = this.videoH;

        p.largestVideoW = this.largestVideoW;
        p.largestVideoH = this.largestVideoH;

        p.playerControlTop = this.playerControlTop;

        p.duration = this.duration;
        p.isPlaying = this.isPlaying;

        p.isPlayerControllerVisible = this.isPlayerControllerVisible;
        p.isMoreVideosVisible = this.isMoreVideosVisible;

        p.timelineX = this.timelineX;
        p.timelineY = this.timelineY;
        p.timelineW = this.timelineW;
        p.timelineH = this.timelineH;

        p.timelineThumbCenterX = this.timelineThumbCenterX;
        p.timelineThumbCenterY = this.timelineThumbCenterY;

        p.hasPrevVideo = this.hasPrevVideo;
        p.hasNextVideo = this.hasNextVideo;
        p.isLoading = this.isLoading;
        return p;
    }
}
