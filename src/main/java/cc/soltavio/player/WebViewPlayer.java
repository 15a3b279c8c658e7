/*
 * A web view that can keep reporting itself visible after its window is hidden, so the host can
 * switch to background playback. onWindowVisibilityChanged takes that path when the window becomes
 * non-visible, the setIsInVideoPage callback reports a video page, and the "BACKGROUND" and share
 * preferences in the "config" store allow it. It then runs the onLaunchBackground callback and
 * passes VISIBLE to the superclass. isBackgroundMode reports whether the last visibility change
 * took that path. Both callbacks default to doing nothing, so nothing happens until the host sets
 * them.
 */
package cc.soltavio.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import cc.soltavio.player.ui.CustomWebView;

import kotlin.jvm.functions.Function0;

public class WebViewPlayer extends CustomWebView {

    private Function0<Boolean> isInVideoPage = () -> false;
    private Runnable onLaunchBackground = () -> {};
    private boolean isBackgroundMode;
    Context mContext;

    public WebViewPlayer(Context context) {
        super(context);
        this.mContext = context;
    }

    public WebViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setIsInVideoPage(Function0<Boolean> callback) {
        isInVideoPage = callback;
    }

    public void setOnLaunchBackground(Runnable callback) {
        onLaunchBackground = callback;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Check if SNS installed
        boolean twitter = isInstallPackage(mContext, "com.twitter.android");
        boolean facebook = isInstallPackage(mContext, "com.facebook.katana");
        boolean instagram = isInstallPackage(mContext, "com.instagram.android");
        // Simple mode applies when none of the three social app packages is installed or when
        // DataShare.bPromotionCode is set. It then treats the sharing requirement as met instead
        // of reading "SNS_SEND".
        boolean simpleMode = (!twitter && !facebook && !instagram) || DataShare.bPromotionCode;

        // 소셜 공유
        boolean isSnsSend;
        if (simpleMode) isSnsSend = true;
        else isSnsSend = onGetSharedPreferencesBool("SNS_SEND", false);

        boolean isBackground = this.onGetSharedPreferencesBool("BACKGROUND", false);

        boolean launchBackground = false;
        if (visibility != VISIBLE && isInVideoPage.invoke() && isBackground && isSnsSend) {
            launchBackground = true;
            onLaunchBackground.run();
            // The superclass receives VISIBLE, so it handles the change as though the window were
            // still shown.
            visibility = VISIBLE;
        }

        isBackgroundMode = launchBackground;

        super.onWindowVisibilityChanged(visibility);
    }

    public static boolean isInstallPackage(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // An uninstalled package throws NameNotFoundException, which ends in false.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (pi != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public boolean onGetSharedPreferencesBool(String strKey, boolean __defValue) {
        SharedPreferences __pref = mContext.getSharedPreferences("config", 0);
        return __pref.getBoolean(strKey, __defValue);
    }

    public boolean isBackgroundMode() {
        return isBackgroundMode;
    }
}
