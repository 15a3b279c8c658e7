/*
 * ExoPlayer that holds another ExoPlayer and forwards each call to it unchanged, returning its
 * results as they are and keeping no state of its own. A subclass can override single methods to
 * alter or watch them, while everything it leaves alone goes straight to the wrapped player. Each
 * overload and each deprecated alias forwards on its own rather than through a sibling method, so
 * overriding one entry point does not intercept the others. Threading, errors and release follow
 * the wrapped player's rules, since nothing here switches threads or checks arguments.
 */
package cc.soltavio.player.customexoplayer;

import com.google.android.exoplayer2.ExoPlayer;
import android.media.AudioDeviceInfo;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Effect;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.util.Size;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.CameraMotionListener;
import java.util.List;

// 감싼 플레이어에 모든 호출을 넘기는 ExoPlayer
@SuppressWarnings("deprecation")
public class ExoPlayerDelegate implements ExoPlayer {

    /**
     * Protected so a subclass can reach the wrapped player directly and bypass its own overrides;
     * final, so one delegate always serves one player. The constructor stores null unchecked, so a
     * null player fails with NullPointerException on the first forwarded call.
     */
    protected final ExoPlayer player;

    /**
     * The wrapped player must already be built and is used as given; the delegate does not prepare
     * or configure it.
     */
    public ExoPlayerDelegate(ExoPlayer player) {
        this.player = player;
    }

    /**
     * Errors, like every other value here, are the wrapped player's; this class never creates or
     * clears one.
     */
    @Override
    public ExoPlaybackException getPlayerError() {
        return player.getPlayerError();
    }

    /**
     * Component getters hand out the wrapped player's objects, so calls made through a returned
     * component skip any override in a subclass of this class.
     */
    @Override
    public ExoPlayer.AudioComponent getAudioComponent() {
        return player.getAudioComponent();
    }

    @Override
    public ExoPlayer.VideoComponent getVideoComponent() {
        return player.getVideoComponent();
    }

    @Override
    public ExoPlayer.TextComponent getTextComponent() {
        return player.getTextComponent();
    }

    @Override
    public ExoPlayer.DeviceComponent getDeviceComponent() {
        return player.getDeviceComponent();
    }

    /**
     * Listeners added here live on the wrapped player; removing through this delegate or directly
     * on that player has the same effect.
     */
    @Override
    public void addAudioOffloadListener(ExoPlayer.AudioOffloadListener p0) {
        player.addAudioOffloadListener(p0);
    }

    @Override
    public void removeAudioOffloadListener(ExoPlayer.AudioOffloadListener p0) {
        player.removeAudioOffloadListener(p0);
    }

    /**
     * The collector returned is the one that analytics listeners added here end up in, so both
     * refer to the wrapped player's event stream.
     */
    @Override
    public AnalyticsCollector getAnalyticsCollector() {
        return player.getAnalyticsCollector();
    }

    @Override
    public void addAnalyticsListener(AnalyticsListener p0) {
        player.addAnalyticsListener(p0);
    }

    @Override
    public void removeAnalyticsListener(AnalyticsListener p0) {
        player.removeAnalyticsListener(p0);
    }

    /**
     * Renderer indices run from 0 to getRendererCount() - 1 of the wrapped player, and an index
     * outside that range fails inside it.
     */
    @Override
    public int getRendererCount() {
        return player.getRendererCount();
    }

    @Override
    public int getRendererType(int p0) {
        return player.getRendererType(p0);
    }

    @Override
    public Renderer getRenderer(int p0) {
        return player.getRenderer(p0);
    }

    @Override
    public TrackSelector getTrackSelector() {
        return player.getTrackSelector();
    }

    @Override
    public TrackGroupArray getCurrentTrackGroups() {
        return player.getCurrentTrackGroups();
    }

    @Override
    public TrackSelectionArray getCurrentTrackSelections() {
        return player.getCurrentTrackSelections();
    }

    /**
     * The playback looper is the wrapped player's internal thread, not the thread callers use;
     * getApplicationLooper gives the latter.
     */
    @Override
    public Looper getPlaybackLooper() {
        return player.getPlaybackLooper();
    }

    @Override
    public Clock getClock() {
        return player.getClock();
    }

    /**
     * prepare with a source is a separate path from setMediaSource followed by prepare(), so
     * overriding either one leaves the other untouched.
     */
    @Override
    public void prepare(MediaSource p0) {
        player.prepare(p0);
    }

    @Override
    public void prepare(MediaSource p0, boolean p1, boolean p2) {
        player.prepare(p0, p1, p2);
    }

    /**
     * Media source overloads each forward separately; e.g. a subclass overriding
     * setMediaSource(MediaSource) still lets setMediaSource(source, true) and
     * setMediaSources(list) through untouched.
     */
    @Override
    public void setMediaSources(List<MediaSource> p0) {
        player.setMediaSources(p0);
    }

    @Override
    public void setMediaSources(List<MediaSource> p0, boolean p1) {
        player.setMediaSources(p0, p1);
    }

    @Override
    public void setMediaSources(List<MediaSource> p0, int p1, long p2) {
        player.setMediaSources(p0, p1, p2);
    }

    @Override
    public void setMediaSource(MediaSource p0) {
        player.setMediaSource(p0);
    }

    @Override
    public void setMediaSource(MediaSource p0, long p1) {
        player.setMediaSource(p0, p1);
    }

    @Override
    public void setMediaSource(MediaSource p0, boolean p1) {
        player.setMediaSource(p0, p1);
    }

    @Override
    public void addMediaSource(MediaSource p0) {
        player.addMediaSource(p0);
    }

    /**
     * Overloads with an index insert at that position of the wrapped player's playlist; those
     * without one append.
     */
    @Override
    public void addMediaSource(int p0, MediaSource p1) {
        player.addMediaSource(p0, p1);
    }

    @Override
    public void addMediaSources(List<MediaSource> p0) {
        player.addMediaSources(p0);
    }

    @Override
    public void addMediaSources(int p0, List<MediaSource> p1) {
        player.addMediaSources(p0, p1);
    }

    @Override
    public void setShuffleOrder(ShuffleOrder p0) {
        player.setShuffleOrder(p0);
    }

    /**
     * The boolean is the audio focus flag and is handed over unchanged; the wrapped player decides
     * how focus is handled.
     */
    @Override
    public void setAudioAttributes(AudioAttributes p0, boolean p1) {
        player.setAudioAttributes(p0, p1);
    }

    /**
     * Both the setter and getter go to the wrapped player, so a value set directly on it is what
     * this returns.
     */
    @Override
    public void setAudioSessionId(int p0) {
        player.setAudioSessionId(p0);
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public void setAuxEffectInfo(AuxEffectInfo p0) {
        player.setAuxEffectInfo(p0);
    }

    @Override
    public void clearAuxEffectInfo() {
        player.clearAuxEffectInfo();
    }

    @Override
    public void setPreferredAudioDevice(AudioDeviceInfo p0) {
        player.setPreferredAudioDevice(p0);
    }

    @Override
    public void setSkipSilenceEnabled(boolean p0) {
        player.setSkipSilenceEnabled(p0);
    }

    @Override
    public boolean getSkipSilenceEnabled() {
        return player.getSkipSilenceEnabled();
    }

    /**
     * Effects, scaling mode and frame rate strategy apply to whatever video output the wrapped
     * player has, whether or not it was set through this delegate.
     */
    @Override
    public void setVideoEffects(List<Effect> p0) {
        player.setVideoEffects(p0);
    }

    @Override
    public void setVideoScalingMode(int p0) {
        player.setVideoScalingMode(p0);
    }

    @Override
    public int getVideoScalingMode() {
        return player.getVideoScalingMode();
    }

    @Override
    public void setVideoChangeFrameRateStrategy(int p0) {
        player.setVideoChangeFrameRateStrategy(p0);
    }

    @Override
    public int getVideoChangeFrameRateStrategy() {
        return player.getVideoChangeFrameRateStrategy();
    }

    @Override
    public void setVideoFrameMetadataListener(VideoFrameMetadataListener p0) {
        player.setVideoFrameMetadataListener(p0);
    }

    /**
     * The listener is passed along, and the wrapped player removes it only if it is the one
     * currently set.
     */
    @Override
    public void clearVideoFrameMetadataListener(VideoFrameMetadataListener p0) {
        player.clearVideoFrameMetadataListener(p0);
    }

    @Override
    public void setCameraMotionListener(CameraMotionListener p0) {
        player.setCameraMotionListener(p0);
    }

    @Override
    public void clearCameraMotionListener(CameraMotionListener p0) {
        player.clearCameraMotionListener(p0);
    }

    /**
     * Messages target the wrapped player's playback; sending one later does not pass through this
     * delegate.
     */
    @Override
    public PlayerMessage createMessage(PlayerMessage.Target p0) {
        return player.createMessage(p0);
    }

    @Override
    public void setSeekParameters(SeekParameters p0) {
        player.setSeekParameters(p0);
    }

    @Override
    public SeekParameters getSeekParameters() {
        return player.getSeekParameters();
    }

    /**
     * Foreground mode, pause-at-end, wake mode and similar switches change the wrapped player's
     * behavior for every user of it, not just callers of this delegate.
     */
    @Override
    public void setForegroundMode(boolean p0) {
        player.setForegroundMode(p0);
    }

    @Override
    public void setPauseAtEndOfMediaItems(boolean p0) {
        player.setPauseAtEndOfMediaItems(p0);
    }

    @Override
    public boolean getPauseAtEndOfMediaItems() {
        return player.getPauseAtEndOfMediaItems();
    }

    /**
     * Formats and decoder counters are the wrapped player's current ones and may be null when
     * nothing is being rendered.
     */
    @Override
    public Format getAudioFormat() {
        return player.getAudioFormat();
    }

    @Override
    public Format getVideoFormat() {
        return player.getVideoFormat();
    }

    @Override
    public DecoderCounters getAudioDecoderCounters() {
        return player.getAudioDecoderCounters();
    }

    @Override
    public DecoderCounters getVideoDecoderCounters() {
        return player.getVideoDecoderCounters();
    }

    @Override
    public void setHandleAudioBecomingNoisy(boolean p0) {
        player.setHandleAudioBecomingNoisy(p0);
    }

    @Override
    public void setWakeMode(int p0) {
        player.setWakeMode(p0);
    }

    @Override
    public void setPriorityTaskManager(PriorityTaskManager p0) {
        player.setPriorityTaskManager(p0);
    }

    /**
     * Experimental offload calls are forwarded as is; their support depends entirely on the
     * wrapped player.
     */
    @Override
    public void experimentalSetOffloadSchedulingEnabled(boolean p0) {
        player.experimentalSetOffloadSchedulingEnabled(p0);
    }

    @Override
    public boolean experimentalIsSleepingForOffload() {
        return player.experimentalIsSleepingForOffload();
    }

    @Override
    public boolean isTunnelingEnabled() {
        return player.isTunnelingEnabled();
    }

    /**
     * Calls through this delegate must come from this looper's thread, as for the wrapped player,
     * because nothing here posts to another thread.
     */
    @Override
    public Looper getApplicationLooper() {
        return player.getApplicationLooper();
    }

    /**
     * Listeners are registered on the wrapped player, so callbacks report that player, never this
     * delegate, and events from calls made directly on it still arrive.
     */
    @Override
    public void addListener(Player.Listener p0) {
        player.addListener(p0);
    }

    @Override
    public void removeListener(Player.Listener p0) {
        player.removeListener(p0);
    }

    /**
     * Media item overloads forward one by one like the source overloads; e.g. overriding
     * setMediaItem(MediaItem) does not catch setMediaItems(list, 0, 0).
     */
    @Override
    public void setMediaItems(List<MediaItem> p0) {
        player.setMediaItems(p0);
    }

    @Override
    public void setMediaItems(List<MediaItem> p0, boolean p1) {
        player.setMediaItems(p0, p1);
    }

    @Override
    public void setMediaItems(List<MediaItem> p0, int p1, long p2) {
        player.setMediaItems(p0, p1, p2);
    }

    @Override
    public void setMediaItem(MediaItem p0) {
        player.setMediaItem(p0);
    }

    @Override
    public void setMediaItem(MediaItem p0, long p1) {
        player.setMediaItem(p0, p1);
    }

    @Override
    public void setMediaItem(MediaItem p0, boolean p1) {
        player.setMediaItem(p0, p1);
    }

    @Override
    public void addMediaItem(MediaItem p0) {
        player.addMediaItem(p0);
    }

    @Override
    public void addMediaItem(int p0, MediaItem p1) {
        player.addMediaItem(p0, p1);
    }

    @Override
    public void addMediaItems(List<MediaItem> p0) {
        player.addMediaItems(p0);
    }

    @Override
    public void addMediaItems(int p0, List<MediaItem> p1) {
        player.addMediaItems(p0, p1);
    }

    /**
     * Indices refer to the wrapped player's playlist; moving, replacing or removing out of range
     * fails there.
     */
    @Override
    public void moveMediaItem(int p0, int p1) {
        player.moveMediaItem(p0, p1);
    }

    @Override
    public void moveMediaItems(int p0, int p1, int p2) {
        player.moveMediaItems(p0, p1, p2);
    }

    @Override
    public void replaceMediaItem(int p0, MediaItem p1) {
        player.replaceMediaItem(p0, p1);
    }

    @Override
    public void replaceMediaItems(int p0, int p1, List<MediaItem> p2) {
        player.replaceMediaItems(p0, p1, p2);
    }

    @Override
    public void removeMediaItem(int p0) {
        player.removeMediaItem(p0);
    }

    @Override
    public void removeMediaItems(int p0, int p1) {
        player.removeMediaItems(p0, p1);
    }

    @Override
    public void clearMediaItems() {
        player.clearMediaItems();
    }

    /**
     * Command availability is the wrapped player's, so a subclass that disables an action by
     * overriding its method still has it reported available unless it overrides these two as well.
     */
    @Override
    public boolean isCommandAvailable(int p0) {
        return player.isCommandAvailable(p0);
    }

    @Override
    public boolean canAdvertiseSession() {
        return player.canAdvertiseSession();
    }

    @Override
    public Player.Commands getAvailableCommands() {
        return player.getAvailableCommands();
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    /**
     * State and suppression values are the wrapped player's Player constants, unchanged.
     */
    @Override
    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    @Override
    public int getPlaybackSuppressionReason() {
        return player.getPlaybackSuppressionReason();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * play, pause and setPlayWhenReady are separate entry points; overriding play alone does not
     * catch setPlayWhenReady(true).
     */
    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void setPlayWhenReady(boolean p0) {
        player.setPlayWhenReady(p0);
    }

    @Override
    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    /**
     * Repeat and shuffle modes are read back from the wrapped player, so a value changed there
     * directly is what these getters return.
     */
    @Override
    public void setRepeatMode(int p0) {
        player.setRepeatMode(p0);
    }

    @Override
    public int getRepeatMode() {
        return player.getRepeatMode();
    }

    @Override
    public void setShuffleModeEnabled(boolean p0) {
        player.setShuffleModeEnabled(p0);
    }

    @Override
    public boolean getShuffleModeEnabled() {
        return player.getShuffleModeEnabled();
    }

    @Override
    public boolean isLoading() {
        return player.isLoading();
    }

    @Override
    public void seekToDefaultPosition() {
        player.seekToDefaultPosition();
    }

    @Override
    public void seekToDefaultPosition(int p0) {
        player.seekToDefaultPosition(p0);
    }

    /**
     * Seeking has several independent entry points: seekTo with and without an item index,
     * seekToDefaultPosition, seekBack and seekForward. A subclass restricting seeks must override
     * each, since none calls another here.
     */
    @Override
    public void seekTo(long p0) {
        player.seekTo(p0);
    }

    @Override
    public void seekTo(int p0, long p1) {
        player.seekTo(p0, p1);
    }

    /**
     * Increments are the wrapped player's configured values in milliseconds.
     */
    @Override
    public long getSeekBackIncrement() {
        return player.getSeekBackIncrement();
    }

    @Override
    public void seekBack() {
        player.seekBack();
    }

    @Override
    public long getSeekForwardIncrement() {
        return player.getSeekForwardIncrement();
    }

    @Override
    public void seekForward() {
        player.seekForward();
    }

    /**
     * Deprecated previous and window methods forward directly instead of mapping to their media
     * item replacements, so overriding hasPreviousMediaItem leaves hasPrevious and
     * hasPreviousWindow unchanged.
     */
    @Override
    public boolean hasPrevious() {
        return player.hasPrevious();
    }

    @Override
    public boolean hasPreviousWindow() {
        return player.hasPreviousWindow();
    }

    @Override
    public boolean hasPreviousMediaItem() {
        return player.hasPreviousMediaItem();
    }

    @Override
    public void previous() {
        player.previous();
    }

    @Override
    public void seekToPreviousWindow() {
        player.seekToPreviousWindow();
    }

    @Override
    public void seekToPreviousMediaItem() {
        player.seekToPreviousMediaItem();
    }

    /**
     * The wrapped player's seekToPrevious uses this threshold; overriding it here does not change
     * that behavior, since the wrapped player reads its own value.
     */
    @Override
    public long getMaxSeekToPreviousPosition() {
        return player.getMaxSeekToPreviousPosition();
    }

    @Override
    public void seekToPrevious() {
        player.seekToPrevious();
    }

    /**
     * The next family mirrors the previous family: hasNext, hasNextWindow and next are forwarded
     * as themselves, not through the media item methods.
     */
    @Override
    public boolean hasNext() {
        return player.hasNext();
    }

    @Override
    public boolean hasNextWindow() {
        return player.hasNextWindow();
    }

    @Override
    public boolean hasNextMediaItem() {
        return player.hasNextMediaItem();
    }

    @Override
    public void next() {
        player.next();
    }

    @Override
    public void seekToNextWindow() {
        player.seekToNextWindow();
    }

    @Override
    public void seekToNextMediaItem() {
        player.seekToNextMediaItem();
    }

    @Override
    public void seekToNext() {
        player.seekToNext();
    }

    /**
     * Speed has two paths; setPlaybackSpeed does not pass through setPlaybackParameters here.
     */
    @Override
    public void setPlaybackParameters(PlaybackParameters p0) {
        player.setPlaybackParameters(p0);
    }

    @Override
    public void setPlaybackSpeed(float p0) {
        player.setPlaybackSpeed(p0);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return player.getPlaybackParameters();
    }

    /**
     * stop keeps the playlist and the player usable; release, below, does not.
     */
    @Override
    public void stop() {
        player.stop();
    }

    /**
     * Release goes only to the wrapped player; the delegate holds nothing else to free, and any
     * later call through it reaches a released player.
     */
    @Override
    public void release() {
        player.release();
    }

    @Override
    public Tracks getCurrentTracks() {
        return player.getCurrentTracks();
    }

    @Override
    public TrackSelectionParameters getTrackSelectionParameters() {
        return player.getTrackSelectionParameters();
    }

    /**
     * Parameters are stored by the wrapped player; this class keeps no copy.
     */
    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters p0) {
        player.setTrackSelectionParameters(p0);
    }

    @Override
    public MediaMetadata getMediaMetadata() {
        return player.getMediaMetadata();
    }

    @Override
    public MediaMetadata getPlaylistMetadata() {
        return player.getPlaylistMetadata();
    }

    @Override
    public void setPlaylistMetadata(MediaMetadata p0) {
        player.setPlaylistMetadata(p0);
    }

    @Override
    public Object getCurrentManifest() {
        return player.getCurrentManifest();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return player.getCurrentTimeline();
    }

    @Override
    public int getCurrentPeriodIndex() {
        return player.getCurrentPeriodIndex();
    }

    /**
     * getCurrentWindowIndex is the deprecated name for getCurrentMediaItemIndex; both forward
     * separately.
     */
    @Override
    public int getCurrentWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return player.getCurrentMediaItemIndex();
    }

    @Override
    public int getNextWindowIndex() {
        return player.getNextWindowIndex();
    }

    @Override
    public int getNextMediaItemIndex() {
        return player.getNextMediaItemIndex();
    }

    @Override
    public int getPreviousWindowIndex() {
        return player.getPreviousWindowIndex();
    }

    @Override
    public int getPreviousMediaItemIndex() {
        return player.getPreviousMediaItemIndex();
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return player.getCurrentMediaItem();
    }

    @Override
    public int getMediaItemCount() {
        return player.getMediaItemCount();
    }

    @Override
    public MediaItem getMediaItemAt(int p0) {
        return player.getMediaItemAt(p0);
    }

    /**
     * Times come from the wrapped player in milliseconds; an unknown duration arrives as
     * C.TIME_UNSET, unchanged.
     */
    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    /**
     * Computed by the wrapped player from its buffered position and duration, from 0 to 100.
     */
    @Override
    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public long getTotalBufferedDuration() {
        return player.getTotalBufferedDuration();
    }

    @Override
    public boolean isCurrentWindowDynamic() {
        return player.isCurrentWindowDynamic();
    }

    @Override
    public boolean isCurrentMediaItemDynamic() {
        return player.isCurrentMediaItemDynamic();
    }

    @Override
    public boolean isCurrentWindowLive() {
        return player.isCurrentWindowLive();
    }

    @Override
    public boolean isCurrentMediaItemLive() {
        return player.isCurrentMediaItemLive();
    }

    @Override
    public long getCurrentLiveOffset() {
        return player.getCurrentLiveOffset();
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return player.isCurrentWindowSeekable();
    }

    @Override
    public boolean isCurrentMediaItemSeekable() {
        return player.isCurrentMediaItemSeekable();
    }

    /**
     * Ad state is the wrapped player's; content duration and position stay separate from
     * getDuration and getCurrentPosition during ads.
     */
    @Override
    public boolean isPlayingAd() {
        return player.isPlayingAd();
    }

    @Override
    public int getCurrentAdGroupIndex() {
        return player.getCurrentAdGroupIndex();
    }

    @Override
    public int getCurrentAdIndexInAdGroup() {
        return player.getCurrentAdIndexInAdGroup();
    }

    @Override
    public long getContentDuration() {
        return player.getContentDuration();
    }

    @Override
    public long getContentPosition() {
        return player.getContentPosition();
    }

    @Override
    public long getContentBufferedPosition() {
        return player.getContentBufferedPosition();
    }

    @Override
    public AudioAttributes getAudioAttributes() {
        return player.getAudioAttributes();
    }

    /**
     * Player volume is the wrapped player's gain, 0 to 1; the device volume methods further down
     * change the device stream instead.
     */
    @Override
    public void setVolume(float p0) {
        player.setVolume(p0);
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public void clearVideoSurface() {
        player.clearVideoSurface();
    }

    /**
     * Clearing with an argument removes the output only if it is the one currently set on the
     * wrapped player.
     */
    @Override
    public void clearVideoSurface(Surface p0) {
        player.clearVideoSurface(p0);
    }

    @Override
    public void setVideoSurface(Surface p0) {
        player.setVideoSurface(p0);
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder p0) {
        player.setVideoSurfaceHolder(p0);
    }

    @Override
    public void clearVideoSurfaceHolder(SurfaceHolder p0) {
        player.clearVideoSurfaceHolder(p0);
    }

    @Override
    public void setVideoSurfaceView(SurfaceView p0) {
        player.setVideoSurfaceView(p0);
    }

    @Override
    public void clearVideoSurfaceView(SurfaceView p0) {
        player.clearVideoSurfaceView(p0);
    }

    @Override
    public void setVideoTextureView(TextureView p0) {
        player.setVideoTextureView(p0);
    }

    @Override
    public void clearVideoTextureView(TextureView p0) {
        player.clearVideoTextureView(p0);
    }

    @Override
    public VideoSize getVideoSize() {
        return player.getVideoSize();
    }

    /**
     * Surface size is reported by the wrapped player for the output it currently renders to.
     */
    @Override
    public Size getSurfaceSize() {
        return player.getSurfaceSize();
    }

    @Override
    public CueGroup getCurrentCues() {
        return player.getCurrentCues();
    }

    /**
     * Device info and device volume belong to the wrapped player's audio stream, not to this
     * delegate.
     */
    @Override
    public DeviceInfo getDeviceInfo() {
        return player.getDeviceInfo();
    }

    @Override
    public int getDeviceVolume() {
        return player.getDeviceVolume();
    }

    @Override
    public boolean isDeviceMuted() {
        return player.isDeviceMuted();
    }

    @Override
    public void setDeviceVolume(int p0) {
        player.setDeviceVolume(p0);
    }

    /**
     * The two-argument volume setter adds volume flags that are passed along unchanged.
     */
    @Override
    public void setDeviceVolume(int p0, int p1) {
        player.setDeviceVolume(p0, p1);
    }

    @Override
    public void increaseDeviceVolume() {
        player.increaseDeviceVolume();
    }

    @Override
    public void increaseDeviceVolume(int p0) {
        player.increaseDeviceVolume(p0);
    }

    @Override
    public void decreaseDeviceVolume() {
        player.decreaseDeviceVolume();
    }

    @Override
    public void decreaseDeviceVolume(int p0) {
        player.decreaseDeviceVolume(p0);
    }

    @Override
    public void setDeviceMuted(boolean p0) {
        player.setDeviceMuted(p0);
    }

    /**
     * Mute with flags forwards as is; the version without flags is a separate call.
     */
    @Override
    public void setDeviceMuted(boolean p0, int p1) {
        player.setDeviceMuted(p0, p1);
    }
}
