/*
 * Mutable holder for player geometry and playback flags, in the page coordinate space the gesture
 * code uses. Callers write its public fields directly, and makeCopy gives an independent snapshot.
 */
package cc.soltavio.player.gesture;

/**
 * 플레이어의 현재 상태 정보를 모아놓은 클래스입니다.
 */
public class PlayerStatus {
    /**
     * w is the right edge and gestureH the bottom edge of the touchable area; clientWidth divided
     * by screen pixels gives the coordinate scale.
     */
    public float clientWidth, w, h;
    public float gestureH;
    public float videoW;
    public float videoH;
    public float largestVideoW;
    public float largestVideoH;

    /**
     * Player control area 상단 y 좌표를 의미합니다.
     * player control area: 플레이어 컨트롤러 버튼 영역
     */
    public float playerControlTop;

    /**
     * 해당 비디오의 총 시간 정보.
     */
    public float duration;
    public boolean isPlaying;
    public boolean isLoading;
    public boolean isPlayerControllerVisible;
    public boolean isMoreVideosVisible;
    // 타임라인 사각형 좌표
    public float timelineX;
    public float timelineY;
    public float timelineW;
    public float timelineH;
    /**
     * 타임라인 썸네일 사각형의 중심 좌표.
     */
    public float timelineThumbCenterX;
    public float timelineThumbCenterY;
    /**
     * 이전 영상이 있으면 참.
     */
    public boolean hasPrevVideo;
    public boolean hasNextVideo;

    /**
     * Copies every declared field one by one, so later edits to either object don't affect the
     * other, and a new field must be added here too.
     */
    public PlayerStatus makeCopy() {
        PlayerStatus ret = new PlayerStatus();
        ret.clientWidth = this.clientWidth;
        ret.w = this.w;
        ret.h = this.h;
        ret.gestureH = this.gestureH;
        ret.videoW = this.videoW;
        ret.videoH = this.videoH;
        ret.largestVideoW = this.largestVideoW;
        ret.largestVideoH = this.largestVideoH;
        ret.playerControlTop = this.playerControlTop;
        ret.duration = this.duration;
        ret.isPlaying = this.isPlaying;
        ret.isPlayerControllerVisible = this.isPlayerControllerVisible;
        ret.isMoreVideosVisible = this.isMoreVideosVisible;
        ret.timelineX = this.timelineX;
        ret.timelineY = this.timelineY;
        ret.timelineW = this.timelineW;
        ret.timelineH = this.timelineH;
        ret.timelineThumbCenterX = this.timelineThumbCenterX;
        ret.timelineThumbCenterY = this.timelineThumbCenterY;
        ret.hasPrevVideo = this.hasPrevVideo;
        ret.hasNextVideo = this.hasNextVideo;
        ret.isLoading = this.isLoading;

        return ret;
    }
}
