/*
 * Builds the picture-in-picture controls and window parameters for the player, and checks whether
 * the app op allows picture-in-picture. updateControls compares each incoming PlayerStatus with
 * the copy kept from the last update and only pushes new params to the activity when something
 * relevant has changed. pipParams combines the buttons from buildActions, an optional source rect
 * and an aspect ratio derived from the largest video size. Each button broadcasts one of the
 * ACTION_ strings when tapped.
 */
package cc.soltavio.player;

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
import android.os.Process;
import android.util.Rational;

import cc.soltavio.player.activity.player.gesture.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

public class ServPip {
    /**
     * The status the current controls were built from, shared statically; it is null until the
     * first update, which therefore always applies.
     */
    private static PlayerStatus lastPlayerStatus;

    public static final String ACTION_PLAY = "cc.soltavio.player.pip.play";
    public static final String ACTION_PAUSE = "cc.soltavio.player.pip.pause";
    public static final String ACTION_NEXT = "cc.soltavio.player.pip.next";
    public static final String ACTION_PREV = "cc.soltavio.player.pip.prev";

    /**
     * Returns null below API 26. Otherwise it always returns three buttons in the order previous,
     * play or pause, next, and each PendingIntent has its own request code from 0 to 5 so that
     * none replaces another.
     */
    public static List<RemoteAction> buildActions(Context context, boolean isPrevEnabled, boolean isNextEnabled, boolean isPlaying) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null;
        List<RemoteAction> actions = new ArrayList<>();
        if (isPrevEnabled) {
            actions.add(new RemoteAction(Icon.createWithResource(context, R.drawable.ic_foreground_previous), context.getString(R.string.app_pip_prev), context.getString(R.string.app_pip_prev_desc), PendingIntent.getBroadcast(context, 0, new Intent(ACTION_PREV), PendingIntent.FLAG_IMMUTABLE)));
        } else {
            // A disabled button keeps its slot with the "off" icon, but it broadcasts an action
            // that is not among the ACTION_ constants, so a tap does not send ACTION_PREV.
            actions.add(new RemoteAction(Icon.createWithResource(context, R.drawable.ic_foreground_previous_off), context.getString(R.string.app_pip_prev), context.getString(R.string.app_pip_prev_desc), PendingIntent.getBroadcast(context, 1, new Intent("cc.soltavio.player.pip.prev_unused"), PendingIntent.FLAG_IMMUTABLE)));
        }
        if (isPlaying) {
            actions.add(new RemoteAction(Icon.createWithResource(context, R.drawable.ic_foreground_pause), context.getString(R.string.app_pip_pause), context.getString(R.string.app_pip_pause_desc), PendingIntent.getBroadcast(context, 2, new Intent(ACTION_PAUSE), PendingIntent.FLAG_IMMUTABLE)));
        } else {
            actions.add(new RemoteAction(Icon.createWithResource(context, R.drawable.ic_foreground_play), context.getString(R.string.app_pip_play), context.getString(R.string.app_pip_play_desc), PendingIntent.getBroadcast(context, 3, new Intent(ACTION_PLAY), PendingIntent.FLAG_IMMUTABLE)));
        }
        if (isNextEnabled) {
            actions.add(new RemoteAction(Icon.createWithResource(context, R.drawable.ic_foreground_next), context.getString(R.string.app_pip_next), context.getString(R.string.app_pip_next_desc), PendingIntent.getBroadcast(context, 4, new Intent(ACTION_NEXT), PendingIntent.FLAG_IMMUTABLE)));
        } else {
            actions.add(new RemoteAction(Icon.createWithResource(context, R.drawable.ic_foreground_next_off), context.getString(R.string.app_pip_next), context.getString(R.string.app_pip_next_desc), PendingIntent.getBroadcast(context, 5, new Intent("cc.soltavio.player.pip.next_unused"), PendingIntent.FLAG_IMMUTABLE)));
        }

        return actions;
    }

    public static void updateControls(Activity activity, PlayerStatus playerStatus) {
        // Skips setPictureInPictureParams when the prev, next, playing and loading flags all match
        // the last applied status.
        if (!needUpdateControls(playerStatus)) return;
        lastPlayerStatus = playerStatus.makeCopy();
        // A null source rect means no source hint is set on these updates.
        activity.setPictureInPictureParams(pipParams(activity, playerStatus, null));
    }

    private static boolean needUpdateControls(PlayerStatus playerStatus) {
        if (lastPlayerStatus == null) return true;
        if (lastPlayerStatus.hasPrevVideo != playerStatus.hasPrevVideo) return true;
        if (lastPlayerStatus.hasNextVideo != playerStatus.hasNextVideo) return true;
        if (lastPlayerStatus.isPlaying != playerStatus.isPlaying) return true;
        // isLoading does not change the buttons, yet a change in it still triggers a refresh.
        return lastPlayerStatus.isLoading != playerStatus.isLoading;
    }

    public static PictureInPictureParams pipParams(Activity activity, PlayerStatus playerStatus, Rect sourceRect) {
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder()
                .setActions(ServPip.buildActions(activity, playerStatus.hasPrevVideo, playerStatus.hasNextVideo, playerStatus.isPlaying));
        if (sourceRect != null) {
            builder.setSourceRectHint(sourceRect);
        }
        // The casts drop any fraction. A zero width or height leaves the aspect ratio unset.
        int videoW = (int) playerStatus.largestVideoW;
        int videoH = (int) playerStatus.largestVideoH;
        if (videoW != 0 && videoH != 0) {
            // Clamp the height so the aspect ratio stays within the limits PiP accepts
            int minHeight = (int) (0.41841F * videoW);
            minHeight += 1;
            if (videoH < minHeight) {
                videoH = minHeight;
            }
            // For a width of 1000 and a height of 3000, 1000 times 2.39 minus 1 gives 2389, which
            // caps the height and gives a ratio of about 0.4186.
            int maxHeight = (int) (videoW * 2.39F);
            maxHeight -= 1;
            int adjustedHeight = Math.min(videoH, maxHeight);
            builder.setAspectRatio(new Rational(videoW, adjustedHeight));
        }
        return builder.build();
    }

    /**
     * Returns false when the service is unavailable or the API level is below 26. Only
     * MODE_ALLOWED counts as permitted, so any other mode returns false.
     */
    public static boolean hasPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        // From API 29 the unsafeCheckOpNoThrow variant is used, and earlier levels fall back to
        // checkOpNoThrow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
