/*
 * Runs a foreground media-playback service that keeps a playback notification on screen and sends
 * its controls to whichever player screen is active. onStartCommand registers one receiver for two
 * sources: system broadcasts with action BACKGROUND_CONTROL and local USER_CONTROL broadcasts. It
 * then creates the notification channel and builds either a plain notification (YOUTUBE, SHORTS)
 * or a media-session-styled one (other modes), and enters the foreground with notification id 2.
 * The receiver chooses a target from DataShare.strPlayMode, calls the static context field of
 * YouTubePlayerActivity, VideoPlayerActivity or MainActivity, and refreshes the notification
 * through updateNotification. The static helpers tryStart and tryStop act only according to the
 * static bForeground flag, which is mirrored into DataShare.bIsForeground.
 */
package cc.soltavio.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.media.MediaMetadata;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BackgroundService extends Service
{
    /**
     * Shared by every instance and by the static helpers. It is set true in onStartCommand after
     * the DOWNLOAD early exit, and cleared by the close control, by onDestroy (only while
     * mReceiver is non-null) and by tryStop. tryStart returns early while it is true.
     */
    private static boolean bForeground = false;
    /**
     * Last notification built by setBuilderYouTube or setBuilderDownload; updateNotification posts
     * it under id 2.
     */
    private Notification status = null;
    private static final String ACTION_MEDIA_CONTROL = "BACKGROUND_CONTROL";
    /**
     * Int extra holding the control code 0–6; a missing extra reads as 0, which is treated as
     * previous/rewind.
     */
    private static final String EXTRA_CONTROL_TYPE = "CONTROL_TYPE";
    /**
     * A single receiver object registered both with the system and with LocalBroadcastManager, so
     * removing it always takes two unregister calls. It is null after close or onDestroy.
     */
    public BroadcastReceiver mReceiver;

    /**
     * Used both to create the channel and to construct every builder; the two must match or the
     * notification has no channel.
     */
    String channelId = "SOLTAVIO";
    String channelName = "BACKGROUND_SERVICE";
    private NotificationCompat.Builder builder;

    /**
     * The service's own idea of the play state, starting as playing. Control 1 toggles it, the
     * USER_CONTROL fallback branch sets it, and close passes its current value to the activities.
     */
    private boolean bPlay = true;

    Control control;
    /**
     * Created only in setBuilderDownload. onSetPlaybackState and the non-YouTube branch of
     * updateNotification dereference it, so those paths rely on the service having started in a
     * mode other than YOUTUBE or SHORTS.
     */
    MediaSessionCompat mediaSessionCompat;

    public BackgroundService()
    {
    }

    /**
     * Start-only service: returning null means no client can bind to it.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * Every start rebuilds the receiver, the channel and the notification, then (re)enters the
     * foreground, so calling it twice replaces the earlier state instead of stacking it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("로그", " ");
        Log.d("로그", "=================================================");
        Log.d("로그", "BackgroundService : onStartCommand(" + startId + ")");
        Log.d("로그", "=================================================");
        Log.d("로그", "onStartCommand(flags) : " + flags);
        Log.d("로그", "onStartCommand(startId) : " + startId);
        Log.d("로그", "onStartCommand(strYouTubeTitle) : " + DataShare.strYouTubeTitle);
        Log.d("로그", "onStartCommand(strPlayTitle) : " + DataShare.strPlayTitle);
        Log.d("로그", "onStartCommand(strPlayChannel) : " + DataShare.strPlayChannel);
        Log.d("로그", "onStartCommand(strPlayMode) : " + DataShare.strPlayMode);
        Log.d("로그", "onStartCommand(strShortsTitle) : " + DataShare.strShortsTitle);
        Log.d("로그", "onStartCommand(strShortsChannel) : " + DataShare.strShortsChannel);
        Log.d("로그", "=================================================");
        Log.d("로그", " ");

        // setBuilderDownload and onSetPlaybackState read VideoPlayerActivity.exoPlayer, so
        // DOWNLOAD cannot build its notification without a player. bForeground stays false here,
        // so a later tryStart can try again.
        if (DataShare.strPlayMode.equals("DOWNLOAD") && null == VideoPlayerActivity.exoPlayer)
        {
            Log.d("로그", "DOWNLOAD not support!!");
            // startForegroundService 로 시작했으니 전경에 들어간 뒤 멈춤 (들어가지 않으면 시스템이 앱을 종료)
            ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
            startForeground(2, new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_notification).build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            stopSelf();
            return START_STICKY;
        }

        // Set before any receiver is registered, so the static helpers see the service as running
        // from this point on.
        bForeground = true;
        DataShare.bIsForeground = true;

        control = new Control(this);

        // On a repeat start, the previous receiver is removed from both registrations before it is
        // replaced; otherwise the old object would keep receiving controls alongside the new one.
        if(mReceiver != null)
        {
            unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }

        mReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                try
                {
                    Log.w("로그", " ");
                    Log.i("로그", "=================================================");
                    Log.i("로그","onReceive : " + intent.getAction());

                    // System notification controls arrive with this action; the USER_CONTROL
                    // branch below handles in-app messages.
                    if (intent.getAction() != null && intent.getAction().equals(ACTION_MEDIA_CONTROL))
                    {
                        int nControlType = intent.getExtras().getInt(EXTRA_CONTROL_TYPE, 0);
                        Log.i("로그","onReceive : 백그라운드 상단 알림 창 컨트롤 : " + nControlType);
                        // The last code received is stored in shared state whatever its value,
                        // even for codes the switch ignores.
                        DataShare.nBackgroundControlType = nControlType;

                        Log.i("로그","onReceive : DataShare.strPlayMode : " + DataShare.strPlayMode);

                        // Codes: 0 previous/rewind, 1 play-pause toggle, 2 next/forward, 3 close,
                        // 4 show as playing, 5 show as paused, 6 copy URL. Any other value only
                        // gets recorded.
                        switch (nControlType)
                        {
                            // previous / rewind
                            case 0:
                                if(DataShare.strPlayMode.equals("YOUTUBE"))
                                {
                                    ((YouTubePlayerActivity)YouTubePlayerActivity.context).onSetForegroundPrevious();
                                }
                                else if(DataShare.strPlayMode.equals("DOWNLOAD"))
                                {
                                    ((VideoPlayerActivity)VideoPlayerActivity.context).onSetForegroundReWind();
                                }
                                else if(DataShare.strPlayMode.equals("SHORTS"))
                                {
                                    ((MainActivity)MainActivity.context).onSetForegroundReWind();
                                }
                                break;

                            // play / pause toggle
                            case 1:
                                // Only YOUTUBE uses bPlay to pick between pause and play; DOWNLOAD
                                // and SHORTS call one method for both directions.
                                if(DataShare.strPlayMode.equals("YOUTUBE"))
                                {
                                    if(bPlay)
                                    {
                                        ((YouTubePlayerActivity)YouTubePlayerActivity.context).onSetForegroundPause();
                                    }
                                    else
                                    {
                                        ((YouTubePlayerActivity)YouTubePlayerActivity.context).onSetForegroundPlay();
                                    }
                                }
                                else if(DataShare.strPlayMode.equals("DOWNLOAD"))
                                {
                                    ((VideoPlayerActivity)VideoPlayerActivity.context).onSetForegroundRun();
                                }
                                else if(DataShare.strPlayMode.equals("SHORTS"))
                                {
                                    ((MainActivity)MainActivity.context).onSetForegroundRun();
                                }

                                // The flip happens after dispatch. Example: with bPlay true, pause
                                // is sent, bPlay becomes false, and the notification is rebuilt
                                // with false.
                                if(bPlay)
                                {
                                    bPlay = false;
                                    updateNotification(false);
                                }
                                else
                                {
                                    bPlay = true;
                                    updateNotification(true);
                                }
                                break;

                            // next / forward
                            case 2:
                                if(DataShare.strPlayMode.equals("YOUTUBE"))
                                {
                                    ((YouTubePlayerActivity)YouTubePlayerActivity.context).onSetForegroundNext();
                                }
                                else if(DataShare.strPlayMode.equals("DOWNLOAD"))
                                {
                                    ((VideoPlayerActivity)VideoPlayerActivity.context).onSetForegroundForward();
                                }
                                else if(DataShare.strPlayMode.equals("SHORTS"))
                                {
                                    ((MainActivity)MainActivity.context).onSetForegroundForward();
                                }
                                break;

                            // close
                            case 3:
                                // Close receives the current bPlay before it changes; the SHORTS
                                // target takes no argument.
                                if(DataShare.strPlayMode.equals("YOUTUBE"))
                                {
                                    ((YouTubePlayerActivity)YouTubePlayerActivity.context).onSetForegroundClose(bPlay);
                                }
                                else if(DataShare.strPlayMode.equals("DOWNLOAD"))
                                {
                                    ((VideoPlayerActivity)VideoPlayerActivity.context).onSetForegroundClose(bPlay);
                                }
                                else if(DataShare.strPlayMode.equals("SHORTS"))
                                {
                                    ((MainActivity)MainActivity.context).onSetForegroundClose();
                                }

                                // Removing the receiver stops all further controls, and clearing
                                // bForeground lets tryStart start the service again. Because
                                // mReceiver becomes null, onDestroy later skips its own unregister
                                // block.
                                if(mReceiver != null)
                                {
                                    unregisterReceiver(mReceiver);
                                    LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
                                    mReceiver = null;
                                    bForeground = false;
                                }
                                break;

                            // Codes 4 and 5 only redraw the notification; they call no activity
                            // and leave bPlay unchanged.
                            case 4:
                                updateNotification(true);
                                break;

                            case 5:
                                updateNotification(false);
                                break;

                            // copy the URL without extra query parameters
                            case 6:
                                Log.v("로그", "clip : " + DataShare.strYouTubeUrl);

                                // Everything from the first '&' on is dropped; for example
                                // "a?v=1&t=2" becomes "a?v=1", and a string without '&' is copied
                                // whole.
                                String clip = DataShare.strYouTubeUrl;
                                if(DataShare.strYouTubeUrl.contains("&")) clip = DataShare.strYouTubeUrl.substring(0, DataShare.strYouTubeUrl.indexOf("&"));

                                ClipboardManager clipboard = (ClipboardManager) BackgroundService.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clips = ClipData.newPlainText("URL", clip);
                                clipboard.setPrimaryClip(clips);
                                break;
                        }
                    }
                    else if (intent.getAction() != null && intent.getAction().equals("USER_CONTROL"))
                    {
                        // Local broadcasts carry a "mode" string extra that selects one of the
                        // branches below.
                        String strMode = intent.getStringExtra("mode");
                        Log.i("로그","onReceive : MODE : " + strMode);

                        if (strMode.equals("PIP_CONTROL"))
                        {
                            String play = intent.getStringExtra("play");
                            Log.i("로그","onReceive : PIP 컨트롤 " + play);
                            // Only the exact string "false" shows as paused; any other value,
                            // including "true", shows as playing. Unlike the fallback branch,
                            // bPlay is not changed here.
                            updateNotification(!play.equals("false"));
                        }
                        else if (strMode.equals("NEXTUP_PLAY"))
                        {
                            // The shared title and channel are replaced and the notification is
                            // redrawn as playing. In SHORTS mode setBuilderYouTube reads the
                            // Shorts fields instead, so these values show only in other modes.
                            DataShare.strPlayTitle = intent.getStringExtra("title");
                            DataShare.strPlayChannel = intent.getStringExtra("channel");
                            Log.i("로그","onReceive : 영상 정보 갱신 : " + DataShare.strPlayTitle);
                            Log.i("로그","onReceive : 영상 정보 갱신 : " + DataShare.strPlayChannel);
                            updateNotification(true);
                        }
                        else if (strMode.equals("FOREGROUND_UPDATE"))
                        {
                            // Only republishes the session state as playing, which picks up the
                            // player's current position; nothing is posted to the notification
                            // manager.
                            onSetPlaybackState(true);
                        }
                        else
                        {
                            // Fallback branch, reached among others by SET_CONTROL_AS_PLAY from
                            // setControlAsPlay. It syncs bPlay, so the next toggle from the
                            // notification goes the right way.
                            String play = intent.getStringExtra("play");
                            Log.i("로그","onReceive " + play);
                            bPlay = !play.equals("false");
                            updateNotification(bPlay);
                        }
                    }
                    else
                    {
                        Log.i("로그","onReceive : 데이터 없음");
                    }
                    Log.i("로그", "=================================================");
                    Log.w("로그", " ");
                }
                catch (Exception e)
                {
                    // Every exception thrown while handling a control is caught here and only
                    // logged.
                    Log.e("로그","onReceive : catch : " + e.getMessage());
                }
            }
        };

        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, and USER_CONTROL reaches the
        // receiver only through LocalBroadcastManager inside this process.
        registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL), RECEIVER_NOT_EXPORTED);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("USER_CONTROL"));

        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // IMPORTANCE_LOW shows the notification without sound. Creating a channel again with the
        // same id does not duplicate it.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(channelName);
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);

        // setBuilderYouTube replaces this builder with a new one, while setBuilderDownload adds to
        // it.
        builder = new NotificationCompat.Builder(this, channelId);

        if(DataShare.strPlayMode.equals("YOUTUBE") || DataShare.strPlayMode.equals("SHORTS"))
        {
            setBuilderYouTube(true);
        }
        else
        {
            setBuilderDownload();
        }

        // Id 2 matches the notify calls in updateNotification, so each update replaces this
        // foreground notification instead of adding another.
        startForeground(2, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);

        DataShare.bPause = false;

        return START_STICKY;
    }

    /**
     * Builds a new builder on every call and keeps the result in status. There are no action
     * buttons or media style, so the play state is not shown in this notification.
     */
    private void setBuilderYouTube(boolean aPlayer)
    {
        String strTitle = DataShare.strPlayTitle;
        String strChannel = DataShare.strPlayChannel;

        if (DataShare.strPlayMode.equals("SHORTS"))
        {
            strTitle = DataShare.strShortsTitle;
            strChannel = DataShare.strShortsChannel;
        }

        Log.v("로그", "setBuilderYouTube → " + strTitle);
        Log.v("로그", "setBuilderYouTube → " + strChannel);


        Intent notificationIntent = null;

        // YOUTUBE returns to its player screen when the notification is tapped; SHORTS opens
        // ContentIntentActivity.
        if(DataShare.strPlayMode.equals("YOUTUBE"))
        {
            notificationIntent = new Intent(this, YouTubePlayerActivity.class);
        }
        else
        {
            notificationIntent = new Intent(this, ContentIntentActivity.class);
        }

        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; with request
        // code 0, repeated calls refer to the same PendingIntent for the same target.
        int pendingFlags = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, pendingFlags);

        builder = new NotificationCompat.Builder(this, channelId);

        // Ongoing keeps the notification from being swiped away, and setOnlyAlertOnce keeps
        // re-posts under id 2 silent.
        Notification build = builder
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(strTitle)
                .setContentText(strChannel)
                .setContentIntent(contentIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(true)
                .build();

        status = build;
    }

    /**
     * Builds the media-session notification used for downloaded files. Null or "0" title and
     * channel values are written back to DataShare as "unknown" before use.
     */
    private void setBuilderDownload()
    {
        if(DataShare.strPlayTitle == null || DataShare.strPlayTitle.equals("0")) DataShare.strPlayTitle = "unknown";
        if(DataShare.strPlayChannel == null || DataShare.strPlayChannel.equals("0")) DataShare.strPlayChannel = "unknown";

        Log.e("로그", "setBuilderDownload(title) : " + DataShare.strPlayTitle);
        Log.e("로그", "setBuilderDownload(info) : " + DataShare.strPlayChannel);
        Log.e("로그", "setBuilderDownload(date) : " + DataShare.strDownloadDate);

        int pendingFlags = PendingIntent.FLAG_IMMUTABLE;

        PendingIntent contentIntent = PendingIntent.getActivity(BackgroundService.this, 0, new Intent(BackgroundService.this, VideoPlayerActivity.class), pendingFlags);

        // The builder is reused from onStartCommand, so any actions it already holds are cleared;
        // the visible controls come from the media session instead.
        builder.mActions.clear();

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        mediaSessionCompat = new MediaSessionCompat(this, "SOLTAVIO_PLAYER");
        // The artist field is a fixed string resource, not the channel. The duration is read from
        // the player in milliseconds, and the last thumbnail serves as album art.
        mediaSessionCompat.setMetadata(new MediaMetadataCompat.Builder().
                putText(MediaMetadata.METADATA_KEY_TITLE, DataShare.strPlayTitle).
                putText(MediaMetadata.METADATA_KEY_ARTIST, getString(R.string.app_local_player_library_menu_download)).
                putLong(MediaMetadata.METADATA_KEY_DURATION, (long)VideoPlayerActivity.exoPlayer.getDuration()).
                putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, Utils.bmpLastThumbnail).
                build());

        // The session starts in the playing state, matching the initial true value of bPlay.
        onSetPlaybackState(true);

        // These callbacks fire when the user uses the system media controls tied to the session.
        // Play and pause both call the same activity method, then publish the matching session
        // state.
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback()
        {
            @Override
            public void onSkipToPrevious()
            {
                super.onSkipToPrevious();
                ((VideoPlayerActivity)VideoPlayerActivity.context).onSetPrevious();
            }

            @Override
            public void onPlay()
            {
                super.onPlay();
                ((VideoPlayerActivity)VideoPlayerActivity.context).onSetForegroundRun();
                onSetPlaybackState(true);
            }

            @Override
            public void onPause()
            {
                super.onPause();
                ((VideoPlayerActivity)VideoPlayerActivity.context).onSetForegroundRun();
                onSetPlaybackState(false);
            }

            @Override
            public void onSkipToNext()
            {
                super.onSkipToNext();
                ((VideoPlayerActivity)VideoPlayerActivity.context).onSetNext();
            }

            @Override
            public void onCustomAction(String action, Bundle extras)
            {
                // "copy" does nothing here; "close" passes the current bPlay just as control 3
                // does.
                if(action.equals("copy"))
                {
                }
                else if(action.equals("close"))
                {
                    ((VideoPlayerActivity)VideoPlayerActivity.context).onSetForegroundClose(bPlay);
                }
            }

            @Override
            public void onSeekTo(long pos)
            {
                // Seeking goes straight to the player, bypassing the activity.
                VideoPlayerActivity.exoPlayer.seekTo(pos);
            }
        });

        builder.setSmallIcon(R.drawable.ic_notification);

        builder.setAutoCancel(false);
        builder.setOngoing(true);

        // With MediaStyle bound to the session token, the system draws the controls from the
        // session's playback-state actions and custom actions.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSessionCompat.getSessionToken()));

        builder.setContentIntent(contentIntent);

        status = builder.build();
    }

    /**
     * The parameter shadows the field. Playing offers ACTION_PAUSE and paused offers ACTION_PLAY,
     * so the system shows the opposite button. The position is read from the player now, and speed
     * 1.0 lets the progress bar advance on its own.
     */
    private void onSetPlaybackState(boolean bPlay)
    {
        if (bPlay)
        {
            mediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, (long)VideoPlayerActivity.exoPlayer.getCurrentPosition(), 1.0f)
                    .setActions(PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                    .addCustomAction("copy", "copy", R.drawable.ic_copy)
                    .addCustomAction("close", "close", R.drawable.ic_action_close_dark)
                    .build());
        }
        else
        {
            mediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PAUSED, (long)VideoPlayerActivity.exoPlayer.getCurrentPosition(), 1.0f)
                    .setActions(PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                    .addCustomAction("copy", "copy", R.drawable.ic_copy)
                    .addCustomAction("close", "close", R.drawable.ic_action_close_dark)
                    .build());
        }
    }

    /**
     * For YOUTUBE and SHORTS the notification is rebuilt and reposted; for other modes only the
     * session metadata and state are refreshed, and the stored status is reposted unchanged.
     */
    public void updateNotification(boolean bIsPlay)
    {
        Log.w("로그", "updateNotification : " + DataShare.strPlayMode);

        if(DataShare.strPlayMode.equals("YOUTUBE") || DataShare.strPlayMode.equals("SHORTS"))
        {
            setBuilderYouTube(bIsPlay);
            Notification notification = status;
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(2, notification);
        }
        else
        {
            // Refreshing the metadata picks up a new title, duration or thumbnail after a track
            // change.
            mediaSessionCompat.setMetadata(new MediaMetadataCompat.Builder().
                    putText(MediaMetadata.METADATA_KEY_TITLE, DataShare.strPlayTitle).
                    putText(MediaMetadata.METADATA_KEY_ARTIST, getString(R.string.app_local_player_library_menu_download)).
                    putLong(MediaMetadata.METADATA_KEY_DURATION, (long)VideoPlayerActivity.exoPlayer.getDuration()).
                    putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, Utils.bmpLastThumbnail).
                    build());
            onSetPlaybackState(bIsPlay);

            Notification notification = status;
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(2, notification);
        }
    }

    @Override
    public void onDestroy()
    {
        // Both registrations and both flags are cleared only if the receiver still exists; after a
        // close control this block is skipped.
        if(mReceiver != null)
        {
            unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
            bForeground = false;
            DataShare.bIsForeground = false;
        }

        super.onDestroy();
    }

    /**
     * Sends a local broadcast that the receiver's fallback branch handles. If no receiver is
     * registered, the broadcast has no effect.
     */
    public static void setControlAsPlay(Context context, boolean bPlay)
    {
        Intent intent = new Intent("USER_CONTROL");
        intent.putExtra("mode", "SET_CONTROL_AS_PLAY");
        intent.putExtra("play", String.valueOf(bPlay));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean isForeground()
    {
        return bForeground;
    }

    /**
     * The title and channel are written to DataShare even when the service is already running, in
     * which case the service itself is not restarted.
     */
    public static void tryStart(Context context, String strTitle, String strChannel)
    {
        DataShare.strPlayTitle = strTitle;
        DataShare.strPlayChannel = strChannel;

        tryStart(context);
    }

    /**
     * Starts only when bForeground is false. On O and later the service must call startForeground
     * shortly after being started, which onStartCommand does on both of its paths.
     */
    public static void tryStart(Context context)
    {
        if(bForeground)
        {
            Log.w("로그", "Backgroun`dService 중복 실행");
            return;
        }

        Intent intent = new Intent(context, BackgroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            context.startForegroundService(intent);
        }
        else
        {
            context.startService(intent);
        }
    }

    public static void tryStop(Context context)
    {
        // Stops only when bForeground is true. Both flags are cleared before stopService, and
        // onDestroy then unregisters the receiver.
        if(!bForeground) return;

        bForeground = false;
        DataShare.bIsForeground = false;

        Log.v("로그", " ");
        Log.v("로그", "=================================================");
        Log.v("로그", "onSetBackGroundStop : 백그라운드 재생 컨트롤러 종료");
        Log.v("로그", "=================================================");
        Log.v("로그", " ");

        Intent intent = new Intent(context, BackgroundService.class);
        context.stopService(intent);
    }
}
