/*
 * Builds and applies picture-in-picture parameters for the player activity from a PlayerStatus.
 * updateControls filters out statuses whose prev, next, playing and loading flags match the last
 * applied ones, kept in a static field shared by all callers. pipParams then combines actions from
 * buildActions with an aspect ratio clamped from the largest video size. Each action fires a
 * broadcast limited to this app's package, using one of the four action strings at the end.
 */
package cc.soltavio.player.activity.youtubeplayer;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Rational;

import cc.soltavio.player.R;
import cc.soltavio.player.gesture.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

public class ServPip {
    private static PlayerStatus lastPlayerStatus;

    /**
     * Reports whether the picture-in-picture app op is allowed for this app. It returns false at
     * API 26 and below and when the AppOpsManager service is unavailable, and any mode other than
     * MODE_ALLOWED counts as not allowed.
     */
    public static boolean hasPermission(Context context) {
        if(Build.VERSION.SDK_INT <= 26) { return false; }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if(appOps == null) { return false; }
        boolean r = false;
        // API 29 and later use unsafeCheckOpNoThrow, which replaced checkOpNoThrow there. Both
        // take the op name, this process's uid and the package name.
        if(Build.VERSION.SDK_INT >= 29) { r = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED; }
        else { r = appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED; }
        return r;
    }

    /**
     * Only the four flags that change the action buttons are compared, so size or timeline changes
     * alone never trigger a rebuild. A null baseline means nothing has been applied yet.
     */
    private static boolean needUpdateControls(PlayerStatus newPlayerStatus) {
        if(lastPlayerStatus == null) { return true; }
        if(lastPlayerStatus.hasPrevVideo != newPlayerStatus.hasPrevVideo) { return true; }
        if(lastPlayerStatus.hasNextVideo != newPlayerStatus.hasNextVideo) { return true; }
        if(lastPlayerStatus.isPlaying != newPlayerStatus.isPlaying) { return true; }
        if(lastPlayerStatus.isLoading != newPlayerStatus.isLoading) { return true; }
        return false;
    }

    public static void updateControls(Activity activity, PlayerStatus playerStatus) {
        if(Build.VERSION.SDK_INT < 26) { return; }
        if(playerStatus == null) { return; }
        if(needUpdateControls(playerStatus) == false) { return; }

        // The baseline is stored from makeCopy rather than as the given reference.
        // JsPlayerStatusListener changes its status fields in place, and a shared reference would
        // make every later comparison equal.
        lastPlayerStatus = playerStatus.makeCopy();

        // Called with no source rect hint, so only the actions and aspect ratio are refreshed.
        PictureInPictureParams params = pipParams(activity, playerStatus, null);
        if (params != null) { activity.setPictureInPictureParams(params); }
    }

    public static PictureInPictureParams pipParams(
            Activity activity,
            PlayerStatus playerStatus,
            Rect sourceRectHint
    ) {
        if(Build.VERSION.SDK_INT < 26) { return null; }

        PictureInPictureParams.Builder builder = (new PictureInPictureParams.Builder())
                .setActions(buildActions(activity, playerStatus.hasPrevVideo, playerStatus.hasNextVideo, playerStatus.isPlaying));
        if(sourceRectHint != null) {
            builder.setSourceRectHint(sourceRectHint);
        }
        // The aspect ratio is set only when both largest video sizes are positive; otherwise the
        // builder is left without one.
        int w = (int) (playerStatus.largestVideoW);
        int h = (int) (playerStatus.largestVideoH);
        if (w > 0 && h > 0) {
            // keep the aspect ratio within the range picture-in-picture accepts
            final float MIN_RATIO = 0.41841f;
            final float MAX_RATIO = 2.39f;

            // Example: w 1920 and h 200 give minH (int) 803.3 + 1 = 804, so h becomes 804 and the
            // ratio 1920/804 is about 2.388. The matching upper cap keeps h below 2.39 times w, so
            // very tall video has its height reduced the same way.
            int minH = (int) (MIN_RATIO * w) + 1;
            if (h < minH) {
                h = minH;
            }

            int maxH = (int) (MAX_RATIO * w) - 1;
            if (h > maxH) {
                h = maxH;
            }

            builder.setAspectRatio(new Rational(w, h));
        }

        // Seamless resize is requested only from API 31, where the builder offers it.
        if(Build.VERSION.SDK_INT >= 31) {
            builder.setSeamlessResizeEnabled(true);
        }

        return builder.build();
    }

    /**
     * Returns three actions in order: previous, play or pause, next. Previous and next stay in the
     * list when unavailable but are disabled and use their off icon. The middle action shows pause
     * while playing and play otherwise. Returns null below API 26.
     */
    public static List<RemoteAction> buildActions(
            Context context,
            boolean hasPrevVideo,
            boolean hasNextVideo,
            boolean isPlaying) {
        if(Build.VERSION.SDK_INT < 26) { return null; }

        List<RemoteAction> actions = new ArrayList<>();

        RemoteAction prevAction = new RemoteAction(
                Icon.createWithResource(context, hasPrevVideo ? R.drawable.ic_pip_previous : R.drawable.ic_pip_previous_off),
                context.getString(R.string.app_pip_prev), context.getString(R.string.app_pip_prev_desc),
                broadcastPI(context, ACTION_PREV, 1001)
        );
        prevAction.setEnabled(hasPrevVideo);
        actions.add(prevAction);

        if (isPlaying) {
            actions.add(new RemoteAction(
                    Icon.createWithResource(context, R.drawable.ic_pip_pause),
                    context.getString(R.string.app_pip_pause), context.getString(R.string.app_pip_pause_desc),
                    broadcastPI(context, ACTION_PAUSE, 1002)
            ));
        } else {
            actions.add(new RemoteAction(
                    Icon.createWithResource(context, R.drawable.ic_pip_play),
                    context.getString(R.string.app_pip_play), context.getString(R.string.app_pip_play_desc),
                    broadcastPI(context, ACTION_PLAY, 1003)
            ));
        }

        RemoteAction nextAction = new RemoteAction(
                Icon.createWithResource(context, hasNextVideo ? R.drawable.ic_pip_next : R.drawable.ic_pip_next_off),
                context.getString(R.string.app_pip_next), context.getString(R.string.app_pip_next_desc),
                broadcastPI(context, ACTION_NEXT, 1004)
        );
        nextAction.setEnabled(hasNextVideo);
        actions.add(nextAction);

        return actions;
    }

    /**
     * setPackage keeps the broadcast inside this app. FLAG_IMMUTABLE is required for
     * PendingIntents from API 31, and FLAG_UPDATE_CURRENT reuses and updates an existing
     * PendingIntent with the same action and request code. Each action passes its own request
     * code.
     */
    private static PendingIntent broadcastPI(Context context, String action, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());

        return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Receivers must filter on these exact strings; they are the intent actions the
     * picture-in-picture buttons broadcast.
     */
    public static final String ACTION_PREV  = "cc.soltavio.player.pip.prev";
    public static final String ACTION_NEXT  = "cc.soltavio.player.pip.next";
    public static final String ACTION_PAUSE = "cc.soltavio.player.pip.pause";
    public static final String ACTION_PLAY  = "cc.soltavio.player.pip.play";
}
