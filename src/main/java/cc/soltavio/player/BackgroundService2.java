/*
 * Keeps playback controllable from an ongoing notification while the player screens are in the
 * background. onStartCommand checks that a local player exists in DOWNLOAD mode, raises the shared
 * foreground flags, registers one receiver for ACTION_MEDIA_CONTROL button broadcasts and local
 * USER_CONTROL broadcasts, builds the notification and calls startForeground with id 2. YOUTUBE
 * and SHORTS get a plain notification, while other modes get a MediaStyle notification tied to a
 * MediaSessionCompat whose callbacks drive the players. Receiver cases and session callbacks reach
 * the owning activity through its static context field, picked by DataShare.strPlayMode, and
 * updateNotification reposts id 2. The static tryStart and tryStop use bForeground so the service
 * is not started twice or stopped when it is not running.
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
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Objects;

/**
 * Per-instance fields are rebuilt on every onStartCommand, while bForeground is static so the
 * static helpers can read it without an instance.
 */
public class BackgroundService2 extends Service {
    /**
     * 유틸 호출
     */
    Utils utils;

    /**
     * 포그라운드 실행 여부
     */
    private static boolean bForeground = false;

    /**
     * 업데이트용 빌더
     */
    private NotificationCompat.Builder builder;

    /**
     * 컨트롤 클래스
     */
    Control control;

    /**
     * 리시버
     */
    public BroadcastReceiver mReceiver;

    /**
     * 미디어 세션
     */
    MediaSessionCompat mediaSessionCompat;

    /**
     * 인텐트로 들어오는 데이터의 키값
     */
    private static final String ACTION_MEDIA_CONTROL = "BACKGROUND_CONTROL";

    /**
     * Int extra read by the receiver; when the key is absent getInt returns 0, which the switch
     * treats as previous/rewind.
     */
    private static final String EXTRA_CONTROL_TYPE = "CONTROL_TYPE";

    // 필요 멤버변수
    private Notification status = null;
    /**
     * The same id is given to the channel and to every builder, so notifications posted after the
     * channel exists land in it on Android O and later.
     */
    String channelId = "SOLTAVIO";
    /**
     * Used both as the visible channel name and as the channel description.
     */
    String channelName = "BACKGROUND_SERVICE";

    /**
     * Service-side play flag, starting true. Control type 1 flips it, onPlay and onPause set it,
     * and setBuilderDownload resets it to true. It is passed to updateNotification and to the
     * close handlers but is never read back from a player.
     */
    private boolean bPlay = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding returns null, so callers must use tryStart or tryStop.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent , int flags , int startId) {
        // The start request and the shared titles and mode are logged before anything is checked.
        Log.d("로그"," ");
        Log.d("로그","=================================================");
        Log.d("로그","BackgroundService2 : onStartCommand("+startId+")");
        Log.d("로그","=================================================");
        Log.d("로그","onStartCommand(flags) : "+flags);
        Log.d("로그","onStartCommand(startId) : "+startId);
        Log.d("로그","onStartCommand(strYouTubeTitle) : "+DataShare.strYouTubeTitle);
        Log.d("로그","onStartCommand(strPlayTitle) : "+DataShare.strPlayTitle);
        Log.d("로그","onStartCommand(strPlayChannel) : "+DataShare.strPlayChannel);
        Log.d("로그","onStartCommand(strPlayMode) : "+DataShare.strPlayMode);
        Log.d("로그","onStartCommand(strShortsTitle) : "+DataShare.strShortsTitle);
        Log.d("로그","onStartCommand(strShortsChannel) : "+DataShare.strShortsChannel);
        Log.d("로그","=================================================");
        Log.d("로그"," ");

        // 로컬 파일 재생인 경우
        if (DataShare.strPlayMode.equals("DOWNLOAD")){
            // 뮤직 재생인 경우
            if (Utils.nMenu == 1) {
                // In DOWNLOAD mode Utils.nMenu == 1 selects the library player and any other value
                // selects the video player. A null player means there is nothing for the
                // notification to control.
                if (LocalPlayerLibraryActivity.exoPlayer == null){
                    Log.d("로그","LocalPlayerLibraryActivity.exoPlayerMusicPlay null!!");
                    // The service may have been started with startForegroundService, so it still
                    // has to enter the foreground before it stops.
                    return onStartForegroundStop();
                }
            } else {
                if (VideoPlayerActivity.exoPlayer == null){
                    Log.d("로그","VideoPlayerActivity.exoPlayer null!!");
                    return onStartForegroundStop();
                }
            }
        }

        // The service is passed as context; utils is needed for the preference reads in
        // setBuilderDownload, updateNotification and the session callbacks, so it must be set
        // before those run.
        utils = new Utils(this);

        // 시작했을때
        bForeground = true;
        // Three flags are raised together: the static bForeground read by tryStart, tryStop and
        // isForeground, plus the copies in Utils and DataShare.
        Utils.bForeground = true;
        DataShare.bIsForeground = true;

        control = new Control(BackgroundService2.this);

        // A repeated start still holds the previous receiver, which is registered both with the
        // context and with LocalBroadcastManager. Both registrations are removed before a new
        // receiver replaces it, so no broadcast is handled twice.
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(BackgroundService2.this).unregisterReceiver(mReceiver);
        }

        // One receiver handles two actions: ACTION_MEDIA_CONTROL carries an int CONTROL_TYPE, and
        // USER_CONTROL carries a string "mode".
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context , Intent intent) {
                // Any exception raised while handling is logged and dropped. Examples are the
                // NullPointerException from requireNonNull when the intent has no extras, or a
                // cast of an activity context that is not set.
                try {
                    Log.w("로그"," ");
                    Log.i("로그","=================================================");
                    Log.i("로그", "onReceive : " + intent.getAction());

                    if (intent.getAction() != null && intent.getAction().equals(ACTION_MEDIA_CONTROL)) {
                        // A missing extras bundle throws into the catch below, and a bundle
                        // without the key yields 0.
                        final int controlType = Objects.requireNonNull(intent.getExtras()).getInt(EXTRA_CONTROL_TYPE , 0);

                        Log.i("로그", "onReceive : 백그라운드 상단 알림 창 컨트롤 : " + controlType);

                        // The last received control type is kept in DataShare for other code to
                        // read.
                        DataShare.nBackgroundControlType = controlType;

                        Log.i("로그", "onReceive : DataShare.strPlayMode : " + DataShare.strPlayMode);
                        // 0 is previous/rewind, 1 is play/pause, 2 is next/forward, 3 is close, 4
                        // and 5 repaint the notification as playing or paused, and 6 copies the
                        // URL. Any other value is only stored.
                        switch (controlType) {
                            // 뒤로 가기
                            case 0:
                                // Each action is dispatched by mode to the activity behind its
                                // static context. Modes other than YOUTUBE, DOWNLOAD and SHORTS
                                // call no activity.
                                if (DataShare.strPlayMode.equals("YOUTUBE")){
                                    ((YouTubePlayerActivity) YouTubePlayerActivity.context).onSetForegroundPrevious();

                                } else if (DataShare.strPlayMode.equals("DOWNLOAD")){
                                    ((VideoPlayerActivity) VideoPlayerActivity.context).onSetForegroundReWind();

                                } else if (DataShare.strPlayMode.equals("SHORTS")){
                                    ((MainActivity) MainActivity.context).onSetForegroundReWind();
                                }

                                break;
                            // 재생/일시 중지 박스
                            case 1:

                                // 컨트롤 뷰 이벤트
                                if (DataShare.strPlayMode.equals("YOUTUBE")){
                                    ((YouTubePlayerActivity) YouTubePlayerActivity.context).onSetForegroundRun();

                                } else if (DataShare.strPlayMode.equals("DOWNLOAD")){
                                    ((VideoPlayerActivity) VideoPlayerActivity.context).onSetForegroundRun();

                                } else if (DataShare.strPlayMode.equals("SHORTS")){
                                    ((MainActivity) MainActivity.context).onSetForegroundRun();

                                }

                                // 노티피케이션 업데이트
                                if (bPlay){
                                    // The flag flips on every type-1 broadcast, whatever the
                                    // player actually did. Starting from true, one press sets it
                                    // to false and reposts the notification as paused, and a
                                    // second press sets it back to true.
                                    bPlay = false;

                                    updateNotification(bPlay);

                                } else {
                                    bPlay = true;

                                    updateNotification(bPlay);
                                }
                                break;
                            // Next in YOUTUBE mode, forward in DOWNLOAD and SHORTS modes.
                            case 2:
                                if (DataShare.strPlayMode.equals("YOUTUBE")){
                                    ((YouTubePlayerActivity) YouTubePlayerActivity.context).onSetForegroundNext();

                                } else if (DataShare.strPlayMode.equals("DOWNLOAD")){
                                    ((VideoPlayerActivity) VideoPlayerActivity.context).onSetForegroundForward();

                                } else if (DataShare.strPlayMode.equals("SHORTS")){
                                    ((MainActivity) MainActivity.context).onSetForegroundForward();
                                }

                                break;
                            // The activity closes first, getting the current bPlay except in
                            // SHORTS mode. Then the receiver is removed.
                            case 3:
                                if (DataShare.strPlayMode.equals("YOUTUBE")){
                                    ((YouTubePlayerActivity) YouTubePlayerActivity.context).onSetForegroundClose(bPlay);

                                } else if (DataShare.strPlayMode.equals("DOWNLOAD")){
                                    ((VideoPlayerActivity) VideoPlayerActivity.context).onSetForegroundClose(bPlay);

                                } else if (DataShare.strPlayMode.equals("SHORTS")){
                                    ((MainActivity) MainActivity.context).onSetForegroundClose();

                                }

                                // The receiver is removed from both registrations and set to null,
                                // so onDestroy and a later onStartCommand skip unregistering it
                                // again. Clearing bForeground lets tryStart start the service
                                // again.
                                if(mReceiver != null){
                                    unregisterReceiver(mReceiver);
                                    LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
                                    mReceiver = null;
                                    bForeground = false;
                                }

                                break;
                            // Cases 4 and 5 let an activity push its real state into the
                            // notification without changing bPlay.
                            case 4:
                                // 백그라운드 알림창 리스너 동기화
                                updateNotification(true);

                                break;
                            case 5:
                                // 백그라운드 알림창 리스너 동기화
                                updateNotification(false);

                                break;
                            // Copies the shared URL with everything from the first '&' cut off.
                            // For example "watch?v=abc&t=30" becomes "watch?v=abc", and a URL
                            // without '&' is copied unchanged.
                            case 6:
                                Log.v("로그", "clip : " + DataShare.strYouTubeUrl);
                                String clip = DataShare.strYouTubeUrl;

                                // 클립보드에 복사
                                if (DataShare.strYouTubeUrl.contains("&")) {
                                    clip = DataShare.strYouTubeUrl.substring(0, DataShare.strYouTubeUrl.indexOf("&"));
                                }

                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("URL", clip);
                                // Replaces the primary clip with a plain-text clip labelled "URL".
                                clipboardManager.setPrimaryClip(clipData);

                                break;

                        }

                    } else if (intent.getAction() != null && intent.getAction().equals("USER_CONTROL")) {
                        // Only the FOREGROUND_UPDATE mode changes anything. It reposts the
                        // notification with the current bPlay, and other modes are only logged.
                        String MODE = intent.getStringExtra("mode");

                        Log.i("로그", "onReceive : MODE : " + MODE);

                        // 알림 업데이트
                        if (Objects.equals(MODE, "FOREGROUND_UPDATE")) {
                            updateNotification(bPlay);
                        }

                    } else {
                        Log.i("로그", "onReceive : 데이터 없음");

                    }

                    Log.i("로그","=================================================");
                    Log.w("로그"," ");
                } catch (Exception e){
                    Log.e("로그","onReceive : catch : "+e.getMessage());

                }

            }
        };

        // Below API 33 the two-argument register is used. From 33 on, RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent by this app.
        if (Build.VERSION.SDK_INT < 33) {
            this.registerReceiver(mReceiver , new IntentFilter(ACTION_MEDIA_CONTROL));

        } else {
            this.registerReceiver(mReceiver , new IntentFilter(ACTION_MEDIA_CONTROL), RECEIVER_NOT_EXPORTED);
        }

        // USER_CONTROL reaches this receiver only through LocalBroadcastManager.sendBroadcast
        // inside this process. The same object is registered in two places, which is why every
        // teardown path unregisters it from both.
        LocalBroadcastManager.getInstance(BackgroundService2.this).registerReceiver(mReceiver , new IntentFilter("USER_CONTROL"));

        // 오레오 버전 이상
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW posts without sound. Creating a channel whose id already exists is
            // allowed by the platform, so repeated starts do not fail here.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(channelName);
            channel.setShowBadge(false);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            // On O and later the builder must carry the channel id. The older constructor has
            // none.
            builder = new NotificationCompat.Builder(this,channelId);

        } else {
            builder = new NotificationCompat.Builder(this);

        }

        // YOUTUBE and SHORTS get the plain notification, and every other mode gets the
        // media-session notification. setBuilderYouTube replaces the builder outright, while
        // setBuilderDownload configures the one just created.
        if (DataShare.strPlayMode.equals("YOUTUBE") || DataShare.strPlayMode.equals("SHORTS")) {
            setBuilderYouTube(true);

        } else {
            setBuilderDownload();

        }

        if (Build.VERSION.SDK_INT < 33) {
            // Id 2 is the id updateNotification reposts, so later notify calls replace this
            // notification. From API 33 the media-playback service type is also passed.
            startForeground(2, builder.build());

        } else {
            startForeground(2, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }

        // Playback is marked as not paused once the service is in the foreground.
        DataShare.bPause = false;

        // START_STICKY lets the system recreate the service after killing it. The incoming intent
        // is not read, so a null intent on such a restart does not matter here.
        return START_STICKY;
    }

    /**
     * startForegroundService 로 시작했으나 재생할 플레이어가 없을 때 : 전경에 들어간 뒤 멈춤 (들어가지 않으면 시스템이 앱을 종료)
     */
    private int onStartForegroundStop() {
        // On O and later the channel has to exist before startForeground can post into it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // A minimal notification with only the small icon is enough to satisfy startForeground
        // before stopSelf ends the service.
        startForeground(2, new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_notification).build());
        stopSelf();
        return START_STICKY;
    }

    /**
     * 백그라운드 유튜브 알림 빌더
     */
    private void setBuilderYouTube(boolean bPlay){
        // SHORTS shows the Shorts title and channel, and any other mode shows the play title and
        // channel. DataShare is read at each call, so reposts pick up changed values.
        String strShortsTitle, strShortsChannel;
        if (DataShare.strPlayMode.equals("SHORTS")){
            strShortsTitle = DataShare.strShortsTitle;
            strShortsChannel = DataShare.strShortsChannel;

        } else {
            strShortsTitle = DataShare.strPlayTitle;
            strShortsChannel = DataShare.strPlayChannel;
        }

        Log.v("로그","setBuilderYouTube → " +strShortsTitle);
        Log.v("로그","setBuilderYouTube → " +strShortsChannel);

        Intent notificationIntent;

        // Tapping the notification opens YouTubePlayerActivity in YOUTUBE mode and
        // ContentIntentActivity otherwise.
        if (DataShare.strPlayMode.equals("YOUTUBE")){
            notificationIntent = new Intent(this, YouTubePlayerActivity.class);
        } else {
            notificationIntent = new Intent(this, ContentIntentActivity.class);
        }

        // Request code 0 and FLAG_IMMUTABLE are also used by setBuilderDownload. FLAG_IMMUTABLE is
        // required for PendingIntents from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // A fresh builder replaces the field, so nothing set earlier survives. setOnlyAlertOnce
        // keeps reposts silent, and setOngoing keeps the user from swiping the notification away.
        builder = new NotificationCompat.Builder(this , channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(strShortsTitle)
                .setContentText(strShortsChannel)
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(true);

        // status holds the built notification that updateNotification posts under id 2.
        status = builder.build();
    }

    /**
     * 백그라운드 로컬 재생 알림 빌더
     */
    private void setBuilderDownload(){
        // Each session build starts from the playing state, whatever bPlay held before.
        bPlay = true;

        Log.e("로그","Utils.strPlayMode : "+DataShare.strPlayMode);

        // DOWNLOAD reads name and duration from VideoPlayerActivity with a fixed artist string;
        // other modes read from LocalPlayerLibraryActivity.
        String Title = isDownload() ? VideoPlayerActivity.strLoadName : LocalPlayerLibraryActivity.strPlayName;
        String Artists = isDownload() ? getString(R.string.app_video) : LocalPlayerLibraryActivity.strPlayInfo;
        String Duration = isDownload() ? VideoPlayerActivity.strLoadDuration : LocalPlayerLibraryActivity.strPlayDuration;
        Log.e("로그", "Title : "+Title);
        Log.e("로그", "Artists : "+Artists);
        Log.e("로그", "Duration : "+Duration);

        Intent notificationIntent = new Intent(this, ContentIntentActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // Clears any actions on the builder, leaving only the session controls of the MediaStyle.
        builder.mActions.clear();
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // 미디어 세션
        mediaSessionCompat = new MediaSessionCompat(BackgroundService2.this, "SOLTAVIO_PLAYER");

        // 메타데이터
        final MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                .putText(android.media.MediaMetadata.METADATA_KEY_TITLE, Title)
                .putText(android.media.MediaMetadata.METADATA_KEY_ARTIST, Artists)
                .putLong(android.media.MediaMetadata.METADATA_KEY_DURATION, Long.parseLong(Duration))

                .putBitmap(android.media.MediaMetadata.METADATA_KEY_ALBUM_ART, Utils.bmpLastThumbnail);

        // Duration goes through Long.parseLong, so it must be a plain integer string, which the
        // session reads as milliseconds. A null or non-numeric value throws NumberFormatException
        // out of this method. Album art comes from the shared Utils.bmpLastThumbnail.
        mediaSessionCompat.setMetadata(metadata.build());

        // 플레이 모드
        String strPlayMode = "0";

        // The preference key comes from the library menu: video lists map to video_play_mode and
        // music lists to music_play_mode. DOWNLOAD and unknown menus keep the key "0".
        if (isDownload()) {
            Log.d("로그", "setBuilderDownload : VideoPlayerActivity");
        } else if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_video_list") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_favorites_list_video") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_video")){
            strPlayMode = "video_play_mode";
        } else if(LocalPlayerLibraryActivity.strPlayMenu.equals("local_music_list") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_favorites_list_music") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_music")){
            strPlayMode = "music_play_mode";
        }

        // The stored value maps to a loop index: "repeat" gives 0, "loop" gives 1, and anything
        // else, including the default "off", gives 2.
        if (utils.onGetPreferencesString("config",strPlayMode,"off").equals("repeat")){
            onSetPlaybackState(0,bPlay);
        } else if (utils.onGetPreferencesString("config",strPlayMode,"off").equals("loop")){
            onSetPlaybackState(1,bPlay);
        } else{
            onSetPlaybackState(2,bPlay);
        }

        // Session buttons shown by the MediaStyle notification and by system media controls arrive
        // here. Each callback picks its target with isDownload at call time.
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                // DOWNLOAD rewinds VideoPlayerActivity and returns without reposting. Other modes
                // ask the library for the previous item and then repost.
                if (isDownload()) { ((VideoPlayerActivity) VideoPlayerActivity.context).onSetForegroundReWind(); return; }

                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onSetPlayAction("pre");

                // 노티피케이션 업데이트
                updateNotification(bPlay);

            }

            @Override
            public void onPlay() {
                super.onPlay();

                bPlay = true;
                // bPlay is set before dispatch. DOWNLOAD resumes through onSetForegroundRun and
                // reports the state with loop index 2, skipping the preference lookup.
                if (isDownload()) { ((VideoPlayerActivity) VideoPlayerActivity.context).onSetForegroundRun(); onSetPlaybackState(2, bPlay); return; }

                // 플레이 모드
                String strPlayMode = "0";

                // The menu picks both the activity method and the preference key. An unknown menu
                // calls nothing and reads the key "0".
                if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_video_list") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_favorites_list_video") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_video")){
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onVideoPlay();
                    strPlayMode = "video_play_mode";
                } else if(LocalPlayerLibraryActivity.strPlayMenu.equals("local_music_list") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_favorites_list_music") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_music")){
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onMusicPlay();
                    strPlayMode = "music_play_mode";
                }

                if (utils.onGetPreferencesString("config",strPlayMode,"off").equals("repeat")){
                    onSetPlaybackState(0,bPlay);
                } else if (utils.onGetPreferencesString("config",strPlayMode,"off").equals("loop")){
                    onSetPlaybackState(1,bPlay);
                } else{
                    onSetPlaybackState(2,bPlay);
                }

            }

            @Override
            public void onPause() {
                super.onPause();

                bPlay = false;
                // onPause calls the same activity methods as onPlay. The only difference is bPlay,
                // which makes the session report the paused state and offer ACTION_PLAY.
                if (isDownload()) { ((VideoPlayerActivity) VideoPlayerActivity.context).onSetForegroundRun(); onSetPlaybackState(2, bPlay); return; }

                // 플레이 모드
                String strPlayMode = "0";

                if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_video_list") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_favorites_list_video") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_video")){
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onVideoPlay();
                    strPlayMode = "video_play_mode";
                } else if(LocalPlayerLibraryActivity.strPlayMenu.equals("local_music_list") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_favorites_list_music") || LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_music")){
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onMusicPlay();
                    strPlayMode = "music_play_mode";
                }

                if (utils.onGetPreferencesString("config",strPlayMode,"off").equals("repeat")){
                    onSetPlaybackState(0,bPlay);
                } else if (utils.onGetPreferencesString("config",strPlayMode,"off").equals("loop")){
                    onSetPlaybackState(1,bPlay);
                } else{
                    onSetPlaybackState(2,bPlay);
                }

            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                // DOWNLOAD forwards VideoPlayerActivity and returns. Other modes ask the library
                // for the next item and repost.
                if (isDownload()) { ((VideoPlayerActivity) VideoPlayerActivity.context).onSetForegroundForward(); return; }

                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onSetPlayAction("next");

                // 노티피케이션 업데이트
                updateNotification(bPlay);

            }

            @Override
            public void onCustomAction(String action, Bundle extras) {
                Log.w("로그","onCustomAction : "+action+" : "+DataShare.strPlayMode);

                // The "loop" id matches the custom action added in onSetPlaybackState. The loop
                // image of the current mode is clicked first and the preference is read
                // afterwards, so the icon shows whatever value the click left stored. Modes other
                // than VIDEO and MUSIC do nothing.
                if (action.equals("loop")){
                    String strPlayMode = "0";
                    if (DataShare.strPlayMode.equals("VIDEO")) {
                        ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).img_video_loop.callOnClick();

                        strPlayMode = "video_play_mode";

                    } else if (DataShare.strPlayMode.equals("MUSIC")) {
                        ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).img_music_loop.callOnClick();

                        strPlayMode = "music_play_mode";

                    }

                    if(!strPlayMode.equals("0")){

                        if (utils.onGetPreferencesString("config",strPlayMode,"off").equals("repeat")){
                            onSetPlaybackState(0,bPlay);
                        } else if (utils.onGetPreferencesString("config",strPlayMode,"off").equals("loop")){
                            onSetPlaybackState(1,bPlay);
                        } else{
                            onSetPlaybackState(2,bPlay);
                        }
                    }

                }

                // "close" goes to VideoPlayerActivity in DOWNLOAD mode and to the library
                // otherwise. Action ids other than loop and close are ignored.
                if (action.equals("close") && isDownload()){
                    ((VideoPlayerActivity) VideoPlayerActivity.context).onSetForegroundClose(bPlay);
                } else if (action.equals("close")){

                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onSetBackGroundPlayClose(DataShare.strPlayMode);

                }

            }

            // Seeks the mode's player directly, with no notification repost.
            @Override
            public void onSeekTo(long position) {

                (isDownload() ? VideoPlayerActivity.exoPlayer : LocalPlayerLibraryActivity.exoPlayer).seekTo(position);

            }
        });

        // The notification stays after a tap and cannot be swiped away.
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setAutoCancel(false);
        builder.setOngoing(true);

        // Tying the MediaStyle to the session token makes the system controls use this session's
        // state and callbacks.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSessionCompat.getSessionToken()));

        builder.setContentIntent(pendingIntent);

        // status is built once here; later updates change the session rather than rebuilding this
        // object.
        status = builder.build();
    }

    /**
     * VideoPlayerActivity 가 시작한 재생 (다운로드 파일)
     */
    private static boolean isDownload() {
        // DataShare.strPlayMode is read on every call, so callbacks follow mode changes made after
        // the session was built.
        return DataShare.strPlayMode.equals("DOWNLOAD");
    }

    /**
     * 플레이백 다시 세팅
     */
    private void onSetPlaybackState(int loop, boolean play){
        // Loop index 0, 1 or 2 selects the loop icon, and any value above 1 gets the repeat-off
        // icon. The position comes from the mode's player at call time, so that player must not be
        // null.
        int playPause;
        long currentPosition;

        int icon_loop;

        if (loop == 0) {
            icon_loop = R.drawable.ic_foreground_repeat;

        } else if (loop == 1) {
            icon_loop = R.drawable.ic_foreground_loop;

        } else {
            icon_loop = R.drawable.ic_foreground_repeat_off;

        }

        currentPosition = (isDownload() ? VideoPlayerActivity.exoPlayer : LocalPlayerLibraryActivity.exoPlayer).getCurrentPosition();

        // Playing offers pause and paused offers play. Both offer previous, next, seek and the
        // custom actions "loop" and "close", whose ids onCustomAction matches, all at speed 1.
        if (play) {
            playPause = PlaybackStateCompat.STATE_PLAYING;
            float playbackSpeed = 1;

            mediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(playPause, currentPosition, playbackSpeed)
                    .setActions(PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SEEK_TO)

                    .addCustomAction("loop", "loop", icon_loop)
                    .addCustomAction("close", "close", R.drawable.ic_foreground_close)
                    .build());

        } else{
            playPause = PlaybackStateCompat.STATE_PAUSED;
            float playbackSpeed = 1;

            mediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(playPause, currentPosition, playbackSpeed)
                    .setActions(PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SEEK_TO)

                    .addCustomAction("loop", "loop", icon_loop)
                    .addCustomAction("close", "close", R.drawable.ic_foreground_close)
                    .build());

        }

    }

    /**
     * 백그라운드 알림 업데이트
     */
    public void updateNotification(boolean play) {
        // Called by the receiver, by the session callbacks and possibly from outside. YOUTUBE and
        // SHORTS rebuild the whole notification. Other modes refresh the session metadata and
        // state, then repost the status built earlier.
        Log.w("로그", "updateNotification : "+DataShare.strPlayMode);

        if (DataShare.strPlayMode.equals("YOUTUBE") || DataShare.strPlayMode.equals("SHORTS")) {
            setBuilderYouTube(play);

            Notification notification = status;

            NotificationManager notificationManager =
                    (NotificationManager) this.
                            getSystemService(Context.NOTIFICATION_SERVICE);

            // Build the notification and notify it using notification manager.
            notificationManager.notify(2, notification);

        } else {
            // Same sources as setBuilderDownload, so the same parseLong rule applies to Duration.
            String Title = isDownload() ? VideoPlayerActivity.strLoadName : LocalPlayerLibraryActivity.strPlayName;
            String Artists = isDownload() ? getString(R.string.app_video) : LocalPlayerLibraryActivity.strPlayInfo;
            String Duration = isDownload() ? VideoPlayerActivity.strLoadDuration : LocalPlayerLibraryActivity.strPlayDuration;
            Log.e("로그", "Title : "+Title);
            Log.e("로그", "Artists : "+Artists);
            Log.e("로그", "Duration : "+Duration);
            Log.e("로그", "strPlayMode"+DataShare.strPlayMode);

            // 메타데이터
            final MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                    .putText(android.media.MediaMetadata.METADATA_KEY_TITLE, Title)
                    .putText(android.media.MediaMetadata.METADATA_KEY_ARTIST, Artists)
                    .putLong(android.media.MediaMetadata.METADATA_KEY_DURATION, Long.parseLong(Duration))

                    .putBitmap(android.media.MediaMetadata.METADATA_KEY_ALBUM_ART, Utils.bmpLastThumbnail);

            // 플레이 모드
            String strPlayMode = "0";
            // The key here comes from DataShare.strPlayMode, not from the library menu. VIDEO and
            // MUSIC map to their keys, and DOWNLOAD reads "0".
            if (DataShare.strPlayMode.equals("VIDEO")) {
                strPlayMode = "video_play_mode";
            } else if (DataShare.strPlayMode.equals("MUSIC")) {
                strPlayMode = "music_play_mode";
            }

            mediaSessionCompat.setMetadata(metadata.build());

            // Same mapping as before ("repeat" to 0, "loop" to 1, else 2), applied with the play
            // value passed in rather than bPlay.
            if (utils.onGetPreferencesString("config", strPlayMode, "off").equals("repeat")) {
                onSetPlaybackState(0, play);
            } else if (utils.onGetPreferencesString("config", strPlayMode, "off").equals("loop")) {
                onSetPlaybackState(1, play);
            } else {
                onSetPlaybackState(2, play);
            }

            // Posting under id 2 replaces the foreground notification rather than adding one.
            NotificationManager notificationManager =
                    (NotificationManager) this.
                            getSystemService(Context.NOTIFICATION_SERVICE);

            // Build the notification and notify it using notification manager.
            notificationManager.notify(2, status);

        }

    }

    /**
     * 서비스가 종료될 때 실행
     */
    @Override
    public void onDestroy() {
        Log.i("로그"," ");
        Log.i("로그","=================================================");
        Log.i("로그","BackgroundService2 : onDestroy");
        Log.i("로그","=================================================");
        Log.i("로그"," ");

        // The block is skipped when close (case 3) has already removed and nulled the receiver.
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(BackgroundService2.this).unregisterReceiver(mReceiver);
            mReceiver = null;
            bForeground = false;

            DataShare.bIsForeground = false;
        }

        // super.onDestroy runs last, after the receiver teardown.
        super.onDestroy();
    }

    /**
     * 컨트롤러에서 일시 정지, 재생 시 실행
     * @param context       : 컨텍스트
     * @param bPlay         : 재생 상태
     */
    public static void setControlAsPlay(Context context, boolean bPlay) {
        // The play value travels as the string "true" or "false". Only receivers registered with
        // LocalBroadcastManager in this process get the intent.
        Intent intent = new Intent("USER_CONTROL");
        intent.putExtra("mode","SET_CONTROL_AS_PLAY");
        intent.putExtra("play",String.valueOf(bPlay));

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * @return                  : 포그라운드 실행 여부
     */
    public static boolean isForeground() {
        // True from a successful onStartCommand until close (case 3), onDestroy or tryStop clears
        // it.
        return bForeground;
    }

    /**
     * @param context           : 컨텍스트
     * @param strTitle          : 재생할 제목
     * @param strChannel        : 채널명
     */
    public static void tryStart(Context context, String strTitle, String strChannel) {
        // Title and channel are stored before starting, so setBuilderYouTube reads them. If the
        // service already runs, they are stored but this call does not repost the notification.
        DataShare.strPlayTitle = strTitle;
        DataShare.strPlayChannel = strChannel;

        BackgroundService2.tryStart(context);
    }

    /**
     * @param context           : 컨텍스트
     *                          1. BackgroundService가 백그라운드로 실행되었는지 확인
     *                          2. 실행되지 않았다면 시작합니다!
     */
    public static void tryStart(Context context) {
        // bForeground is raised only inside onStartCommand, so two calls made before it runs both
        // reach the service. onStartCommand copes by replacing its receiver.
        if (bForeground) {
            Log.w("로그","Backgroun`dService 중복 실행");

        } else {
            Intent intent = new Intent(context, BackgroundService2.class);

            // A service started with startForegroundService must call startForeground soon after.
            // That is why onStartCommand does so on every path, including onStartForegroundStop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(intent);
            else
                context.startService(intent);
        }
    }

    /**
     * @param context           : 컨텍스트
     *                          1. BackgroundService가 백그라운드로 실행되었는지 확인
     *                          2. 실행되었다면 종료!
     */
    public static void tryStop(Context context) {
        // Flags are cleared before stopService, so isForeground turns false at once. onDestroy
        // then removes the receiver.
        if (bForeground) {
            bForeground = false;
            DataShare.bIsForeground = false;

            Log.v("로그", " ");
            Log.v("로그", "=================================================");
            Log.v("로그", "onSetBackGroundStop : 백그라운드 재생 컨트롤러 종료");
            Log.v("로그", "=================================================");
            Log.v("로그", " ");

            context.stopService(new Intent(context, BackgroundService2.class));
        }
    }
}
