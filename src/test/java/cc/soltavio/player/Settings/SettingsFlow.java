/*
 * Shared steps for the settings tests: reaching screens, reading the config preferences, and
 * answering dialogs. hub() clears static state and then starts SettingsPublicActivity with a
 * "menu" extra. follow() clicks a row and builds whichever activity that click started, so tests
 * can chain hub, screen and sub-screen. choose() and yes() act on the latest dialog and idle the
 * main looper, so work posted by the confirm has run before the test asserts.
 */
package cc.soltavio.player.Settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cc.soltavio.player.AppStart;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.MainActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

// 설정 화면 테스트의 공통 동작 : 화면 이동, 대화상자 선택
final class SettingsFlow {
    private SettingsFlow() {
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return ctx().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static SharedPreferences config() {
        return prefs("config");
    }

    // 첫 화면 (앱 시작 때의 제공자 생성 뒤)
    static MainActivity main() {
        // The providers are created first, as app start does, before MainActivity is built.
        AppStart.providers();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // 라이브러리 화면처럼 허브 열기 (menu : general / player)
    static SettingsPublicActivity hub(String menu) {
        // 앞 테스트가 남긴 정적 상태 없이 (새 프로세스처럼)
        DataShare.bChangeLanguageSetting = false;
        Utils.arrayExtensionSelected.clear();
        Utils.bExtensionSelectedAllOff = false;
        // The "menu" extra selects the tab the hub shows: "general" or "player" (the library tab).
        Intent intent = new Intent(ctx(), SettingsPublicActivity.class).putExtra("menu", menu);
        return Robolectric.buildActivity(SettingsPublicActivity.class, intent).setup().get();
    }

    // 행을 눌러 열린 화면을 그대로 시작
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, int id) {
        from.findViewById(id).performClick();
        // Robolectric records the started Intent instead of launching it; if the click started
        // nothing, this is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class comes from the Intent's component; the cast is unchecked, so a wrong T
            // fails with a ClassCastException where the result is assigned.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 마지막 선택 대화상자에서 항목을 고르고 확인
    static void choose(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // performItemClick runs the dialog's item listener and setItemChecked also marks the row
        // in the list, covering both ways a selection can be read.
        list.performItemClick(null, item, item);
        list.setItemChecked(item, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the positive button run before the caller asserts.
        idle();
    }

    static void choose(String text) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Items are compared by their toString() with an exact match, and the first match is
        // chosen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i).toString())) {
                choose(i);
                return;
            }
        }
        // Fails with the missing label when no item matches.
        throw new AssertionError("no item " + text);
    }

    // custom_message 대화상자의 "예"
    static void yes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the "yes" view of the custom message dialog is pressed; the dialog itself is not
        // checked.
        dialog.findViewById(R.id.txtOk).performClick();
        idle();
    }
}
