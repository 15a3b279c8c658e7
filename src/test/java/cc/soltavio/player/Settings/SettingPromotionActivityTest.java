/*
 * Drives the promotion settings screen under Robolectric against the local server started by
 * StandInRun, reaching it the way a user does: the main screen's settings button, then the hub's
 * promotion row. Each promotion button is pressed through answer(), which fills the input dialogs
 * in order and returns the text of the message box that follows. The test expects every request to
 * be refused, no promotion flag, no sign key file, and a per-day counter in
 * PROMOTION_CONTROL_COUNT. It then presets that counter to its limit and expects the next press to
 * give only the count toast.
 */
package cc.soltavio.player.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.MainActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.StandInRun;

@RunWith(RobolectricTestRunner.class)
public class SettingPromotionActivityTest {
    SettingPromotionActivity activity;

    // 설정 → 프로모션 : 버튼마다 요청, 서버는 모두 거절, 하루 요청 수 (10 회)
    @Test
    public void everyRequestIsRefusedAndCountedPerDay() throws Exception {
        // Must run before MainActivity is built: it starts the server, points SERVER_URL at its
        // port and creates the providers; the instance itself is not kept.
        new StandInRun();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgSetting).performClick();
        // Each screen is built from the Intent the previous screen recorded as started, so its
        // extras arrive as in the app.
        SettingsPublicActivity hub = Robolectric.buildActivity(SettingsPublicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        hub.findViewById(R.id.layout_general_promotion).performClick();
        activity = Robolectric.buildActivity(SettingPromotionActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // Reads and writes the same shared preferences the screen uses, so the counter can be
        // checked and preset.
        Control control = new Control(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_winning).getVisibility());

        assertEquals(activity.getString(R.string.app_setting_promotion_lifetime_register_none), answer(R.id.txtLTSearch));
        // The lifetime register opens two input dialogs in turn, code first and e-mail second, and
        // answer() fills them in that order.
        assertEquals(activity.getString(R.string.app_setting_promotion_lifetime_register_fail), answer(R.id.txtLTRegistered, "CODE1234567890", "me@example.org"));
        assertEquals(activity.getString(R.string.app_setting_promotion_promotion_create_email), answer(R.id.txtPMCreate, "me@example.org"));
        assertEquals(activity.getString(R.string.app_setting_promotion_promotion_register_fail), answer(R.id.txtPMRegistered, "CODE1234567890"));
        // A null input skips setText but still presses OK, so the dialog is confirmed empty.
        assertEquals(activity.getString(R.string.app_setting_promotion_promotion_create_none), answer(R.id.txtPMSearch, (String) null));
        // The five presses above each counted as one request; the value is today's key from
        // onLoadToday, then "@", then the count, e.g. "<today>@5".
        assertEquals(control.onLoadToday() + "@5", control.onGetSharedPreferencesString("PROMOTION_CONTROL_COUNT", "0"));
        assertFalse(DataShare.bPromotionCode);
        assertFalse(new File(DataShare.strSignKeyPath).exists());

        // Presetting today's count to 10 makes the next request go over the daily limit.
        control.onSetSharedPreferencesString("PROMOTION_CONTROL_COUNT", control.onLoadToday() + "@10");
        activity.findViewById(R.id.txtLTSearch).performClick();
        // Over the limit, no dialog opens and only the toast tells the user.
        assertEquals(activity.getString(R.string.app_setting_promotion_state_count), ShadowToast.getTextOfLatestToast());
    }

    // 버튼을 누르고 입력 창마다 값을 넣어 확인, 서버 응답의 메시지 (확인으로 닫음)
    private String answer(int button, String... inputs) throws Exception {
        // Requests are answered off the main thread, so each input dialog is awaited before its
        // EditText (the first child of the custom view) is filled and confirmed.
        activity.findViewById(button).performClick();
        for (String input : inputs) {
            StandInRun.await(() -> StandInRun.lastAlert() != null);
            if (input != null) ((EditText) ((ViewGroup) StandInRun.lastAlert().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(input);
            StandInRun.lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The message box also arrives asynchronously; it is closed with txtOk, as a user would
        // close it, before the next button is pressed.
        android.app.Dialog message = StandInRun.dialogWith(R.id.txtText);
        String text = StandInRun.textOf(message, R.id.txtText);
        message.findViewById(R.id.txtOk).performClick();
        return text;
    }
}
