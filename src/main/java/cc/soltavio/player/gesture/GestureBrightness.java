/*
 * Adjusts screen brightness from a vertical drag in the left strip of the player. start records a
 * baseline and reports it as a percent, and process adds the drag distance, scaled by player
 * height, to that baseline and applies the result. When the DEVICE_BRIGHTNESS preference is on and
 * the app may write system settings, the system SCREEN_BRIGHTNESS value on a 0-255 scale is
 * written and kept in DataShare.nBright. Otherwise the window's own brightness on a 0-1 scale is
 * set. ready must run before process so that startY holds the touch-down point.
 */
package cc.soltavio.player.gesture;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;

import kotlin.jvm.functions.Function0;

/**
 * 调节亮度。
 */
public class GestureBrightness implements Gesture {
    private Control control;
    private Activity activity;
    private Function0<PlayerStatus> playerStatus;
    /** 窗口亮度为 0-1，系统亮度为 0-255。 */
    private float startBrightness;
    private float startY;
    // 只能用百分比。
    final float MAX_BRIGHT = 1f;
    // 亮度感应域面积的宽占整个播放器宽度的百分比。
    private float brightWidthRatio;

    private boolean enabled;

    private Callback onStartChange;
    private Callback onChange;

    @Override
    public void init(Activity activity, PlayerGesture.Params params, Function0<PlayerStatus> playerStatus, Callback onStartChange, Callback onChange) {
        this.activity = activity;
        this.control = new Control(activity);
        this.playerStatus = playerStatus;
        this.brightWidthRatio = params.brightWidthRatio;

        this.onStartChange = onStartChange;
        this.onChange = onChange;
    }

    private WindowManager.LayoutParams screenAttr() {
        return activity.getWindow().getAttributes();
    }

    @Override
    public void ready(float startX, float startY) {
        this.startY = startY;
    }

    @Override
    public void start() {
        // 当前设备亮度
        // 使用系统亮度
        if (this.control.onGetSharedPreferencesBool("DEVICE_BRIGHTNESS", false)) {
            // 获取操作权限
            if (Settings.System.canWrite(activity.getApplicationContext())) {
                try {
                    // When DataShare.nBright is -1 the current system setting is read; otherwise
                    // the value last stored by process is reused as the baseline.
                    if (DataShare.nBright == -1) {
                        this.startBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    } else {
                        this.startBrightness = DataShare.nBright;
                    }
                    // A negative stored value is clamped to 0 so the baseline stays inside 0-255.
                    if (this.startBrightness < 0) {
                        this.startBrightness = 0f;
                    }
                } catch (Exception e) {
                    // If the setting cannot be read, for example when getInt throws
                    // SettingNotFoundException, a mid-range baseline on the 0-255 scale is used
                    // instead.
                    this.startBrightness = 127f;
                }
                // 屏幕亮度范围: 0-255。
                this.onStartChange.call(brightnessAsPercent(startBrightness / 255));
            } else {
                // Without write permission the window brightness is used, which matches the window
                // branch that process takes in the same case; a negative value (the window follows
                // the system) becomes 0.5.
                startBrightness = screenAttr().screenBrightness;
                if (startBrightness < 0) {
                    startBrightness = 0.5f;
                }
                this.onStartChange.call(brightnessAsPercent(startBrightness));
            }
        } else {
            this.startBrightness = screenAttr().screenBrightness;
            // 当 screenAttr.screenBrightness 此值为 -1 时，表示使用系统的亮度。
            // 这里修改：当windows 亮度小于0 的时候，我们手动设置亮度为 50% 的窗口。
            if (this.startBrightness < 0) {
                // 亮度范围: 0.01f - 1f。
                this.startBrightness = 0.5f;
            }
            this.onStartChange.call(brightnessAsPercent(startBrightness));
        }
    }

    // 0.18688866 -> 19%
    private int brightnessAsPercent(float brightness) {
        // Expects a 0-1 fraction, so system values are divided by 255 first; for example 200 / 255
        // ≈ 0.784 gives 78.
        return Math.round(brightness * 100);
    }

    @Override
    public void process(float x, float y) {
        // Player size is read again on every move, so a resize during the drag changes the scale.
        PlayerStatus playerStatus = this.playerStatus.invoke();

        double playerH = playerStatus.gestureH;
        // (this.startY - y) 是y坐标的动态变化, 滑动的范围为 0 - playerH。
        // 计算正确公式为:
        /*
                最终亮度 =
                    最初亮度(当前亮度)
                + ( 当前时刻手指Y坐标与最初时刻手指Y坐标的差值(坐标轴要从顶部开始计算) * 最大亮度 / 播放器高度 )
             */
        int yChange = (int) (this.startY - y);
        // 使用系统亮度
        if (this.control.onGetSharedPreferencesBool("DEVICE_BRIGHTNESS", false)) {
            // 获取操作权限
            if (Settings.System.canWrite(activity.getApplicationContext())) {
                // Settings.System.SCREEN_BRIGHTNESS 0 - 255。
                // 先获取系统亮度。上面有实现。
                float brightness = (float) (startBrightness + (yChange * (255) / playerH));
                // Moving the finger up gives a positive yChange. For example, playerH 500,
                // startBrightness 100 and yChange 250 give 100 + 250 * 255 / 500 = 227.5, and any
                // result above 255 is capped here.
                if (255 < brightness) {
                    brightness = 255;
                }
                // A negative result is written to the setting as 5. nBright and the reported
                // percent keep the raw value, so they can go below 0, and the next start then
                // clamps that value to 0.
                float systemBrightness = brightness < 0 ? 5 : brightness;
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Math.round(systemBrightness));
                DataShare.nBright = Math.round(brightness);
                this.onChange.call(brightnessAsPercent(brightness / 255));
            } else {
                // Same formula on the 0-1 window scale: playerH 500, a start of 0.5 and yChange
                // 100 give 0.5 + 100 / 500 = 0.7.
                float brightness = (float) (startBrightness + (yChange * (MAX_BRIGHT) / playerH));
                if (brightness > MAX_BRIGHT) {
                    brightness = MAX_BRIGHT;
                }
                // A result under 0.01, including a negative one, is applied as 0.05 so the window
                // keeps some brightness, while the callback still receives the raw value.
                float windowBrightness = brightness < 0.01f ? 0.05f : brightness;
                // The attributes object is changed and then passed back through setAttributes,
                // which is what makes the window apply the new brightness.
                WindowManager.LayoutParams attr = screenAttr();
                attr.screenBrightness = windowBrightness;
                activity.getWindow().setAttributes(attr);
                this.onChange.call(brightnessAsPercent(brightness));
            }
        } else {
            // Path taken when DEVICE_BRIGHTNESS is off; it is the same as the window branch above.
            float brightness = (float) (startBrightness + (yChange * (MAX_BRIGHT) / playerH));
            if (brightness > MAX_BRIGHT) {
                brightness = MAX_BRIGHT;
            }
            float windowBrightness = brightness < 0.01f ? 0.05f : brightness;
            WindowManager.LayoutParams attr = screenAttr();
            attr.screenBrightness = windowBrightness;
            activity.getWindow().setAttributes(attr);
            this.onChange.call(brightnessAsPercent(brightness));
        }


    }

    @Override
    public void stop() {
    }

    @Override
    public void onUpdateVideoTime(float curTime) {

    }

    @Override
    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isInArea(float x, float y) {
        PlayerStatus playerStatus = this.playerStatus.invoke();
        // Brightness owns the left strip. With w 1000 and brightWidthRatio 0.3, only touches with
        // x below 300 qualify, and y is ignored.
        return x < playerStatus.w * this.brightWidthRatio;
    }
}
