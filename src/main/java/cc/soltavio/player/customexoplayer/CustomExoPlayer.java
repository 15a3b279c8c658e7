/*
 * Wraps an ExoPlayer in a delegate that adds two behaviours: a listener that traces each player
 * event by name, and seek calls that shift the requested position by an offset read from the
 * player's custom audio renderer. The constructor hands the player to the delegate and then
 * registers the listener, so tracing covers events from that point on. The listener and the
 * logging helper share the DEV_LOG switch; while it is false, events still pass through the
 * interface defaults but nothing is written. Both seekTo overloads look the renderer up on every
 * call rather than caching it.
 */
package cc.soltavio.player.customexoplayer;

import android.util.Log;

import cc.soltavio.player.customexoplayer.ServExoPlayer;
import cc.soltavio.player.customexoplayer.audio.CustomMediaCodecAudioRenderer;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public class CustomExoPlayer extends ExoPlayerDelegate {

    /**
     * Log tag attached to every trace message written by logi.
     */
    private static final String TAG = "CustomExoPlayer";
    /**
     * Constant switch for event tracing; while it is false, logi returns without writing and each
     * callback does only its super call.
     */
    private static final boolean DEV_LOG = false;

    public CustomExoPlayer(ExoPlayer player) {
        super(player);
        // Each constructor call builds a fresh anonymous listener, so every wrapper instance
        // registers its own.
        addListener(listener());
    }

    /**
     * Builds a listener in which each overridden callback first calls the Player.Listener default
     * and then logs the callback's name; arguments such as states, reasons, positions or errors
     * are not part of the message, so a trace shows the order of events but not their values.
     */
    private Player.Listener listener() {
        return new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                // Calling the interface default keeps whatever handling Player.Listener defines
                // before the trace line is written; every callback below follows the same pattern.
                Player.Listener.super.onTimelineChanged(timeline, reason);
                logi("onTimelineChanged");
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                Player.Listener.super.onMediaItemTransition(mediaItem, reason);
                logi("onMediaItemTransition");
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                Player.Listener.super.onTracksChanged(tracks);
                logi("onTracksChanged");
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
                logi("onMediaMetadataChanged");
            }

            @Override
            public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
                logi("onPlaylistMetadataChanged");
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Player.Listener.super.onIsLoadingChanged(isLoading);
                logi("onIsLoadingChanged");
            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands availableCommands) {
                Player.Listener.super.onAvailableCommandsChanged(availableCommands);
                logi("onAvailableCommandsChanged");
            }

            @Override
            public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
                Player.Listener.super.onTrackSelectionParametersChanged(parameters);
                logi("onTrackSelectionParametersChanged");
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // Only the fact that the state changed is traced, not which state was reached.
                Player.Listener.super.onPlaybackStateChanged(state);
                logi("onPlaybackStateChanged");
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
                logi("onPlayWhenReadyChanged");
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int reason) {
                Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
                logi("onPlaybackSuppressionReasonChanged");
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                logi("onIsPlayingChanged");
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Errors are traced by name like any other event and are not handled further here.
                Player.Listener.super.onPlayerError(error);
                logi("onPlayerError");
            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {
                Player.Listener.super.onPlayerErrorChanged(error);
                logi("onPlayerErrorChanged");
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
                // A seek made through seekTo below also shows up here as a discontinuity, at the
                // already shifted position.
                logi("onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
                logi("onPlaybackParametersChanged");
            }

            @Override
            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
                Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
                logi("onSeekBackIncrementChanged");
            }

            @Override
            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
                Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
                logi("onSeekForwardIncrementChanged");
            }

            @Override
            public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
                Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
                logi("onMaxSeekToPreviousPositionChanged");
            }

            @Override
            public void onAudioSessionIdChanged(int audioSessionId) {
                Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
                logi("onAudioSessionIdChanged");
            }

            @Override
            public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
                Player.Listener.super.onAudioAttributesChanged(audioAttributes);
                logi("onAudioAttributesChanged");
            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
                logi("onSkipSilenceEnabledChanged");
            }

            @Override
            public void onCues(CueGroup cueGroup) {
                Player.Listener.super.onCues(cueGroup);
                logi("onCues");
            }

            @Override
            public void onMetadata(Metadata metadata) {
                Player.Listener.super.onMetadata(metadata);
                logi("onMetadata");
            }
        };
    }

    /**
     * Single gate for all tracing output; messages go out at debug level under TAG.
     */
    private void logi(String msg) {
        if (DEV_LOG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Shifts the target by the audio renderer's offset before delegating; for example,
     * seekTo(5000) with offsetMills() returning 250 seeks the wrapped player to 5250, and with
     * -250 to 4750. The offset is fetched on each call, so a change in the renderer's offset
     * applies to the next seek.
     */
    @Override
    public void seekTo(long positionMs) {
        super.seekTo(positionMs + ServExoPlayer.getRenderer(this, CustomMediaCodecAudioRenderer.class).offsetMills());
    }

    /**
     * Applies the same shift for a seek into a given media item; the index passes through
     * unchanged, so seekTo(2, 1000) with an offset of 250 lands at 1250 ms in item 2.
     */
    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        super.seekTo(mediaItemIndex, positionMs + ServExoPlayer.getRenderer(this, CustomMediaCodecAudioRenderer.class).offsetMills());
    }
}
