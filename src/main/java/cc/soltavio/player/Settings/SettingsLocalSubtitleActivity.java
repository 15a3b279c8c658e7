/*
 * Subtitle settings screen that reads saved values from the config_subtitle preference group
 * through Utils, shows them, and writes changes back. The screen offers a use switch, a
 * single-choice language dialog, a font-size slider dialog, two color-bar dialogs for the text and
 * background colors, and a reset confirmation. onCreate must run first: it creates control and
 * utils and loads nTheme and bDarkMode, and every dialog method reads these to choose its dark or
 * light styling. Each option dialog keeps its pending value in a one-element array that its
 * listeners update. That value is saved only when the done or OK view is tapped, so closing the
 * dialog discards it. Back and the close row both finish the screen with its animation switched
 * off.
 */
package cc.soltavio.player.Settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds the helpers, theme state and row views that the dialog methods share; each method after
 * onCreate uses fields that onCreate assigns, so none of them can run before it.
 */
public class SettingsLocalSubtitleActivity extends AppCompatActivity {

    // 클래스 선언
    Control control;
    /**
     * Reads and writes the config_subtitle preference group; each saved subtitle value on this
     * screen passes through it, and it is created once in onCreate.
     */
    Utils utils;

    // 컨텍스트 선언
    public static Context context;

    // 설정 변수 선언
    boolean bDarkMode = false; // 다크 모드 설정 변수
    /**
     * Theme code from the THEME preference, default 0. With bDarkMode it drives the dark-style
     * test used throughout: dark when nTheme is 2, or when nTheme is 0 and bDarkMode is true. For
     * example, nTheme 1 stays light even when bDarkMode is true.
     */
    int nTheme = 0; // 테마

    // 뷰 선언
    TextView txt_language_text, txt_font_size_text, txt_reset_settings;
    /**
     * Shows and writes the "use" flag. onSetResetSettings also checks it again, which fires its
     * change listener and saves true a second time.
     */
    Switch switch_use;

    // 선택한 언어
    String strLanguageSelected = "Auto";

    /**
     * Lint hint suppressed because the field is the framework Switch type rather than a compat or
     * material switch.
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 클래스 초기화
        context = this;
        // Both helpers are built before anything else because the theme, status bar, language and
        // every preference read below go through them.
        control = new Control(this, SettingsLocalSubtitleActivity.this);
        utils = new Utils(this);

        // 테마 설정하기
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        // Dark flag paired with nTheme; both are kept in fields so the dialogs opened later apply
        // the same styling without reading them again.
        bDarkMode = control.onGetDarkModeCheck();
        // Status bar styling uses the theme values just loaded and runs before setContentView; the
        // last argument is passed as given.
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // 언어 설정하기
        control.onSetLanguage();

        // Every findViewById lookup below depends on this layout being set first.
        setContentView(R.layout.activity_settings_local_subtitle);
        // Passing 0 for both animations switches off the opening transition; the close row and
        // Back handler do the same when leaving.
        overridePendingTransition(0, 0);

        // 스위치 등록
        switch_use = findViewById(R.id.switch_use);

        // 텍스트 등록
        txt_language_text = findViewById(R.id.txt_language_text); // 언어 텍스트
        // Row text for the font size; it is updated again by the size dialog's done button and by
        // reset.
        txt_font_size_text = findViewById(R.id.txt_font_size_text); // 글자 크기 텍스트
        txt_reset_settings = findViewById(R.id.txt_reset_settings); // 리셋 텍스트

        // 테마 설정하기
        // ------------------------------------------------------------------------------------------------------------------------------
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // 테마 : 다크 모드
            // - 백그라운드
            ((LinearLayout)findViewById(R.id.layout_base)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            // - 이미지 버튼
            ((ImageView)findViewById(R.id.img_close)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            // - 텍스트 뷰
            ((TextView)findViewById(R.id.txt_title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)findViewById(R.id.txt_use)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)findViewById(R.id.txt_language)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)findViewById(R.id.txt_language_text)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView)findViewById(R.id.txt_font_size)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)findViewById(R.id.txt_font_size_text)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView)findViewById(R.id.txt_font_color)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)findViewById(R.id.txt_background_color)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)findViewById(R.id.txt_reset_settings)).setTextColor(ContextCompat.getColor(context, R.color.white));

            // - 스위치
            switch_use.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));

            // - 라인 뷰
            ((View)findViewById(R.id.view_line_use)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            ((View)findViewById(R.id.view_line_language)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            ((View)findViewById(R.id.view_line_font_size)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            ((View)findViewById(R.id.view_line_font_color)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            ((View)findViewById(R.id.view_line_background_color)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            ((View)findViewById(R.id.view_line_reset_subtitle)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }
        // ------------------------------------------------------------------------------------------------------------------------------

        // 자막 설정하기
        boolean bSubtitle = utils.onGetSharedPreferencesBool("config_subtitle", "use", true);
        // The initial state is set before the listener is attached, so showing the saved value
        // does not write it back.
        switch_use.setChecked(bSubtitle);
        // Each toggle writes straight to the preference; this setting has no confirm step.
        switch_use.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 사용 여부 저장하기
            utils.onSetSharedPreferencesBool("config_subtitle", "use", isChecked);
        });

        // 기본 언어 설정하기
        strLanguageSelected = utils.onGetPreferencesString("config_subtitle", "default_language", "Auto");
        // Shows the stored string unchanged; with nothing stored, the literal default passed to
        // the getter is shown.
        txt_language_text.setText(strLanguageSelected);

        // 글자 크기 설정하기
        txt_font_size_text.setText(String.valueOf(utils.onGetPreferencesString("config_subtitle", "font_size", "3")));

        // 닫기
        findViewById(R.id.layout_close).setOnClickListener(v -> {
            // Finishes the screen, then switches off the close animation to match how it opened.
            finish();
            overridePendingTransition(0, 0);
        });

        // 언어 설정하기
        findViewById(R.id.layout_language).setOnClickListener(v -> {
            // 언어 설정하기
            onSetLanguage();
        });

        // 글자 크기 설정하기
        findViewById(R.id.layout_font_size).setOnClickListener(v -> {
            // 글자 크기 설정하기
            onSetFontSize();
        });

        // 글자 색깔 설정하기
        findViewById(R.id.layout_font_color).setOnClickListener(v -> {
            // 글자 색깔 설정하기
            onSetFontColor();
        });

        // 배경 색깔 설정하기
        findViewById(R.id.layout_background_color).setOnClickListener(v -> {
            // 배경 색깔 설정하기
            onSetBackgroundColor();
        });

        // 설정 초기화
        findViewById(R.id.layout_reset).setOnClickListener(v -> {
            // 설정 초기화
            onSetResetMessage();
        });

        // Sends system Back through the same finish-without-animation path as the close row.
        addOnBackPressedCallback();
    }

    // 언어 설정하기
    @SuppressLint("ResourceType")
    public void onSetLanguage() {
        // 선택한 언어 가져오기
        strLanguageSelected = utils.onGetPreferencesString("config_subtitle", "default_language", "Auto");

        // 언어 만들기
        List<String> plist = new ArrayList<>();
        // Order here sets the dialog index. Index 0 is the auto entry, and the index tapped in the
        // dialog is mapped back into this list, so reordering entries changes which label a given
        // position saves.
        plist.add(getString(R.string.app_setting_subtitle_language_auto));
        plist.add(getString(R.string.app_setting_subtitle_language_ar_ae));
        plist.add(getString(R.string.app_setting_subtitle_language_zh_cn));
        plist.add(getString(R.string.app_setting_subtitle_language_zh_tw));
        plist.add(getString(R.string.app_setting_subtitle_language_hr_hr));
        plist.add(getString(R.string.app_setting_subtitle_language_cs_cz));
        plist.add(getString(R.string.app_setting_subtitle_language_da_dk));
        plist.add(getString(R.string.app_setting_subtitle_language_nl_nl));
        plist.add(getString(R.string.app_setting_subtitle_language_en_us));
        plist.add(getString(R.string.app_setting_subtitle_language_es_eu));
        plist.add(getString(R.string.app_setting_subtitle_language_fil_ph));
        plist.add(getString(R.string.app_setting_subtitle_language_fi_fi));
        plist.add(getString(R.string.app_setting_subtitle_language_fr_fr));
        plist.add(getString(R.string.app_setting_subtitle_language_de_de));
        plist.add(getString(R.string.app_setting_subtitle_language_de_sdh));
        plist.add(getString(R.string.app_setting_subtitle_language_el_gr));
        plist.add(getString(R.string.app_setting_subtitle_language_he_il));
        plist.add(getString(R.string.app_setting_subtitle_language_hu_hu));
        plist.add(getString(R.string.app_setting_subtitle_language_id_id));
        plist.add(getString(R.string.app_setting_subtitle_language_it_it));
        plist.add(getString(R.string.app_setting_subtitle_language_it_sdh));
        plist.add(getString(R.string.app_setting_subtitle_language_ja_jp));
        plist.add(getString(R.string.app_setting_subtitle_language_ko_kr));
        plist.add(getString(R.string.app_setting_subtitle_language_ms_my));
        plist.add(getString(R.string.app_setting_subtitle_language_nb_no));
        plist.add(getString(R.string.app_setting_subtitle_language_pl_pl));
        plist.add(getString(R.string.app_setting_subtitle_language_pt_pt));
        plist.add(getString(R.string.app_setting_subtitle_language_pt_br));
        plist.add(getString(R.string.app_setting_subtitle_language_ro_ro));
        plist.add(getString(R.string.app_setting_subtitle_language_ru_ru));
        plist.add(getString(R.string.app_setting_subtitle_language_es_es));
        plist.add(getString(R.string.app_setting_subtitle_language_sv_se));
        plist.add(getString(R.string.app_setting_subtitle_language_th_th));
        plist.add(getString(R.string.app_setting_subtitle_language_tr_tr));
        plist.add(getString(R.string.app_setting_subtitle_language_uk_ua));
        plist.add(getString(R.string.app_setting_subtitle_language_vi_vn));

        // 항목 선택하기
        int selectId = 0;
        // Finds the index of the stored string among the labels. If no label equals it, selectId
        // stays 0 and the dialog preselects the first item.
        for (int i = 0; i < plist.size(); i++) {
            final String item = plist.get(i);
            if (item.equals(strLanguageSelected)) {
                selectId = i;
                break;
            }
        }

        // 항목 이름 불러오기
        final CharSequence[] names = plist.toArray(new String[0]);

        // 선택한 항목 가져오기
        final List SelectedItems = new ArrayList();
        // Index tapped in the dialog. It stays -1 until a tap happens, and the OK handler treats
        // -1 as no change.
        final int[] currentChoice = {-1};
        SelectedItems.add(strLanguageSelected);

        // 다이어로그 테마 적용하기
        int nDialogType = (nTheme == 2 || (nTheme == 0 && bDarkMode)) ? R.style.ALERT_DARK : R.style.ALERT_LIGHT;
        // Dialog style follows the same dark test as the screen: nTheme 2, or nTheme 0 with dark
        // mode on.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, nDialogType);
        builder.setTitle(getString(R.string.app_setting_subtitle_language));
        // selectId only marks the initial radio item and does not set currentChoice, so opening
        // the dialog and pressing OK without tapping saves nothing.
        builder.setSingleChoiceItems(names, selectId, (dialog, which) -> {
            // 항목 선택하기
            SelectedItems.clear();
            SelectedItems.add(which);
            currentChoice[0] = which;
        });
        // OK applies the tapped item; Cancel and dismissal leave the preference and the row text
        // unchanged.
        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            // 적용하기
            if (currentChoice[0] != -1) {
                // Takes the label at the tapped index. The loop and if chain below find that same
                // label and save its text as default_language, then show it in the row. For
                // example, tapping index 8 saves the en_us label string.
                String selectedItem = plist.get(currentChoice[0]);
                for (int i = 0; i < plist.size(); i++) {
                    final String item = plist.get(i);
                    if (item.equals(selectedItem)) {
                        if (item.equals(getString(R.string.app_setting_subtitle_language_auto))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_auto));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_auto));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_ar_ae))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_ar_ae));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_ar_ae));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_zh_cn))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_zh_cn));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_zh_cn));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_zh_tw))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_zh_tw));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_zh_tw));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_hr_hr))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_hr_hr));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_hr_hr));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_cs_cz))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_cs_cz));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_cs_cz));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_da_dk))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_da_dk));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_da_dk));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_nl_nl))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_nl_nl));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_nl_nl));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_en_us))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_en_us));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_en_us));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_es_eu))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_es_eu));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_es_eu));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_fil_ph))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_fil_ph));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_fil_ph));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_fi_fi))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_fi_fi));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_fi_fi));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_fr_fr))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_fr_fr));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_fr_fr));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_de_de))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_de_de));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_de_de));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_de_sdh))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_de_sdh));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_de_sdh));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_el_gr))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_el_gr));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_el_gr));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_he_il))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_he_il));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_he_il));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_hu_hu))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_hu_hu));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_hu_hu));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_id_id))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_id_id));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_id_id));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_it_it))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_it_it));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_it_it));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_it_sdh))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_it_sdh));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_it_sdh));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_ja_jp))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_ja_jp));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_ja_jp));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_ko_kr))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_ko_kr));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_ko_kr));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_ms_my))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_ms_my));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_ms_my));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_nb_no))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_nb_no));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_nb_no));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_pl_pl))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_pl_pl));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_pl_pl));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_pt_pt))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_pt_pt));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_pt_pt));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_pt_br))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_pt_br));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_pt_br));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_ro_ro))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_ro_ro));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_ro_ro));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_ru_ru))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_ru_ru));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_ru_ru));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_es_es))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_es_es));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_es_es));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_sv_se))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_sv_se));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_sv_se));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_th_th))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_th_th));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_th_th));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_tr_tr))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_tr_tr));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_tr_tr));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_uk_ua))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_uk_ua));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_uk_ua));
                        } else if (item.equals(getString(R.string.app_setting_subtitle_language_vi_vn))) {
                            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_vi_vn));
                            txt_language_text.setText(getString(R.string.app_setting_subtitle_language_vi_vn));
                        }
                        // Stops at the first matching label, so a label text that appears twice in
                        // the list is applied once.
                        break;
                    }
                }
            }
        });
        // Cancel only dismisses, so the stored language stays as it was when the dialog opened.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            // 바로 닫기
            dialog.dismiss();
        });

        // 언어 다이어로그 보여주기
        builder.show();
    }

    // 글자 크기 설정하기
    public void onSetFontSize() {
        // 언어 설정하기
        utils.onSetLanguageRemind();

        // 글자 크기 메세지 창 불러오기
        View view = getLayoutInflater().inflate(R.layout.settings_subtitle_font_size, new LinearLayout(this), false);
        // Titleless dialog built around the inflated size view. The window background is
        // transparent so the layout's own background drawable gives the visible shape.
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Not cancelable, so touches outside do not close it; Back is instead handled by the key
        // listener below.
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Target width is 90% of the screen width; for example, 1080 px gives 972 px.
        params.width = (int)(utils.getDeviceMetrics(SettingsLocalSubtitleActivity.this).widthPixels * 0.9);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // Returns true for Back so the key is consumed and the dialog dismissed; any other key
        // returns false and gets normal handling.
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                // 다이어로그 닫기
                dialogInterface.dismiss();
                return true;
            }
            return false;
        });

        // 베이스 레이아웃
        LinearLayout layout_base = view.findViewById(R.id.layout_base);

        // 이미지
        ImageView img_close = view.findViewById(R.id.img_close);

        // 시크바
        final SeekBar seekbar_size = view.findViewById(R.id.seekbar_size);

        // 텍스트
        TextView txt_text = view.findViewById(R.id.txt_text); // 메세지 텍스트
        TextView txt_size = view.findViewById(R.id.txt_size); // 크기
        // The stored size is a decimal string, and parseInt turns it into the slider value. Text
        // that is not an integer throws NumberFormatException here. A one-element array lets the
        // listener lambdas change the pending size.
        final int[] nFontSize = {Integer.parseInt(utils.onGetPreferencesString("config_subtitle", "font_size", "3"))}; // 적용될 글자 크기
        TextView txt_done = view.findViewById(R.id.txt_done); // 적용하기 텍스트

        // 테마 설정하기
        // ------------------------------------------------------------------------------------------------------------------------------
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // 테마 : 다크 모드
            // - 백그라운드
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            // - 이미지 버튼
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

            // - 텍스트 뷰
            txt_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            // Only text colors and the background change in dark mode; the slider tint below is
            // the same in both themes.
            txt_size.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_done.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // ------------------------------------------------------------------------------------------------------------------------------

        txt_size.setText(getString(R.string.app_size) + " : " + nFontSize[0]);
        // Track and thumb are tinted one gray with SRC_IN, replacing their own colors.
        seekbar_size.getProgressDrawable().setColorFilter(getColor(R.color.gray2), PorterDuff.Mode.SRC_IN);
        seekbar_size.getThumb().setColorFilter(getColor(R.color.gray2), PorterDuff.Mode.SRC_IN);
        // Max is set before progress, so the bar shows the stored value held within 0 to 10. A
        // stored 12 would show at 10, while nFontSize keeps 12 until the thumb moves, because the
        // listener is attached after this call.
        seekbar_size.setMax(10);
        seekbar_size.setProgress(nFontSize[0]);
        // Each move updates the pending size and the label; dragging to 5 shows the size label
        // followed by ": 5". Nothing is saved until done is tapped.
        seekbar_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int position, boolean b) {
                // 프로그레스에 따라 정해지기
                nFontSize[0] = position;
                txt_size.setText(getString(R.string.app_size) + " : " + position);
            }

            // Required by the listener interface; the start of a drag needs no handling.
            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            // Required by the interface; values are already captured in onProgressChanged, so the
            // end of a drag needs nothing more.
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }
        });
        // Closing discards the pending size; the preference and the row keep their previous
        // values.
        img_close.setOnClickListener(v -> {
            // 바로 닫기
            dialog.dismiss();
        });

        // Saves the integer as text, the same format read when the dialog opens and in onCreate,
        // updates the screen's size row, then dismisses.
        txt_done.setOnClickListener(v -> {
            // 글자 크기 적용하기
            txt_font_size_text.setText(String.valueOf(nFontSize[0]));
            utils.onSetPreferencesString("config_subtitle", "font_size", String.valueOf(nFontSize[0]));
            dialog.dismiss();
        });
    }

    /**
     * Maps a slider step to a scale string: 0.05 plus 0.01 per step, so 3 gives "0.08f" and 10
     * gives "0.15f". Any value outside 0 to 10, including a negative one, returns "0.10f", the
     * same as step 5.
     */
    public String onGetFontSize(int size) {
        // 글자 크기 가져오기
        if(size == 0) return "0.05f";
        else if(size == 1) return "0.06f";
        else if(size == 2) return "0.07f";
        else if(size == 3) return "0.08f";
        else if(size == 4) return "0.09f";
        else if(size == 5) return "0.10f";
        else if(size == 6) return "0.11f";
        else if(size == 7) return "0.12f";
        else if(size == 8) return "0.13f";
        else if(size == 9) return "0.14f";
        else if(size == 10) return "0.15f";
        else return "0.10f";
    }

    // 글자 색깔 설정하기
    public void onSetFontColor() {
        // 언어 설정하기
        utils.onSetLanguageRemind();

        // 글자 색깔 메세지 창 불러오기
        View view = getLayoutInflater().inflate(R.layout.settings_subtitle_font_color, new LinearLayout(this), false);
        // Same dialog setup as the font-size dialog: titleless, transparent window, not
        // cancelable, 90% width, centered, with Back handled manually.
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int)(utils.getDeviceMetrics(SettingsLocalSubtitleActivity.this).widthPixels * 0.9);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                // 다이어로그 닫기
                dialogInterface.dismiss();
                return true;
            }
            return false;
        });

        // 베이스 레이아웃
        LinearLayout layout_base = view.findViewById(R.id.layout_base);

        // 이미지
        ImageView img_close = view.findViewById(R.id.img_close);

        // 시크바
        ColorSeekBar colorSeekBar = view.findViewById(R.id.seekbar_color);

        // 텍스트
        TextView txt_text = view.findViewById(R.id.txt_text); // 메세지 텍스트
        TextView txt_color = view.findViewById(R.id.txt_color); // 색깔
        // Done view that commits the pending color pair; the close image discards it.
        TextView txt_done = view.findViewById(R.id.txt_done); // 적용하기 텍스트

        // 테마 설정하기
        // ------------------------------------------------------------------------------------------------------------------------------
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // 테마 : 다크 모드
            // - 백그라운드
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            // - 이미지 버튼
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

            // - 텍스트 뷰
            txt_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_color.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_done.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // ------------------------------------------------------------------------------------------------------------------------------

        final String[] strColor = utils.onGetPreferencesString("config_subtitle", "font_color", "0@-1").split("@");
        // The label shows the stored color number before the bar changes it; the alpha part is
        // never shown.
        txt_color.setText(getString(R.string.app_color) + " : " + strColor[0]);

        // The parts come from splitting the stored "color@alpha" text on "@". The default "0@-1"
        // gives color 0 and alpha -1. A stored string with no "@" has no index 1 and fails at the
        // alpha parse.
        final int[] nColor = {Integer.parseInt(strColor[0])};
        final int[] nAlpha = {Integer.parseInt(strColor[1])};

        // The stored color number is passed to the bar as its starting progress; the stored alpha
        // is kept only in nAlpha.
        colorSeekBar.setProgress(Integer.parseInt(strColor[0]));
        // The bar reports color and alpha together. Both pending values are replaced on each
        // change, and only the color number is written to the label.
        colorSeekBar.setOnColorChangeListener((color, alpha) -> {
            nColor[0] = color;
            nAlpha[0] = alpha;

            txt_color.setText(getString(R.string.app_color) + " : " + color);
        });

        // Closing discards the pending pair.
        img_close.setOnClickListener(v -> {
            // 바로 닫기
            dialog.dismiss();
        });

        txt_done.setOnClickListener(v -> {
            // 글자 색깔 적용하기
            utils.onSetPreferencesString("config_subtitle", "font_color", nColor[0] + "@" + nAlpha[0]);
            dialog.dismiss();
        });
    }

    // 배경 색깔 설정하기
    public void onSetBackgroundColor() {
        // 언어 설정하기
        utils.onSetLanguageRemind();

        // 배경 색깔 메세지 창 불러오기
        View view = getLayoutInflater().inflate(R.layout.settings_subtitle_backgound_color, new LinearLayout(this), false);
        // Same setup as the font color dialog; the two differ only in the inflated layout and the
        // preference key.
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int)(utils.getDeviceMetrics(SettingsLocalSubtitleActivity.this).widthPixels * 0.9);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                // 다이어로그 닫기
                dialogInterface.dismiss();
                return true;
            }
            return false;
        });

        // 베이스 레이아웃
        LinearLayout layout_base = view.findViewById(R.id.layout_base);

        // 이미지
        ImageView img_close = view.findViewById(R.id.img_close);

        // 시크바
        ColorSeekBar colorSeekBar = view.findViewById(R.id.seekbar_color);

        // 텍스트
        TextView txt_text = view.findViewById(R.id.txt_text); // 메세지 텍스트
        TextView txt_color = view.findViewById(R.id.txt_color); // 색깔
        TextView txt_done = view.findViewById(R.id.txt_done); // 적용하기 텍스트

        // 테마 설정하기
        // ------------------------------------------------------------------------------------------------------------------------------
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // 테마 : 다크 모드
            // - 백그라운드
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            // - 이미지 버튼
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

            // - 텍스트 뷰
            txt_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_color.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_done.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // ------------------------------------------------------------------------------------------------------------------------------

        final String[] strColor = utils.onGetPreferencesString("config_subtitle", "font_background_color", "0@-1").split("@");
        // Parsed the same way as the font color, from the font_background_color key. When nothing
        // is stored, the "0@-1" default gives color 0 and alpha -1.
        txt_color.setText(getString(R.string.app_color) + " : " + strColor[0]);

        final int[] nColor = {Integer.parseInt(strColor[0])};
        final int[] nAlpha = {Integer.parseInt(strColor[1])};

        colorSeekBar.setProgress(Integer.parseInt(strColor[0]));
        // As in the font color dialog, each change overwrites both pending parts and updates only
        // the color label.
        colorSeekBar.setOnColorChangeListener((color, alpha) -> {
            nColor[0] = color;
            nAlpha[0] = alpha;

            txt_color.setText(getString(R.string.app_color) + " : " + color);
        });

        // Closing leaves the stored background pair untouched.
        img_close.setOnClickListener(v -> {
            // 바로 닫기
            dialog.dismiss();
        });

        txt_done.setOnClickListener(v -> {
            // 배경 색깔 적용하기
            utils.onSetPreferencesString("config_subtitle", "font_background_color", nColor[0] + "@" + nAlpha[0]);
            dialog.dismiss();
        });
    }

    // 설정 초기화 메세지 보여주기
    @SuppressLint({"SetTextI18n", "InflateParams"})
    private void onSetResetMessage() {
        // 언어 설정하기
        utils.onSetLanguageRemind();

        // The confirmation uses the shared custom_message layout, so its message and button texts
        // are set in code below.
        View view = SettingsLocalSubtitleActivity.this.getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);
        Dialog customDialog = new Dialog(view.getContext());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(view);
        customDialog.setCancelable(false);
        Objects.requireNonNull(customDialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        android.view.WindowManager.LayoutParams params = customDialog.getWindow().getAttributes();
        // The width factor comes from control.onGetDisplaySize() rather than the fixed 0.9 of the
        // option dialogs.
        params.width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        customDialog.getWindow().setGravity(Gravity.CENTER);
        customDialog.show();
        // Back dismisses without resetting, the same as No and the close image.
        customDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                // 다이어로그 닫기
                dialogInterface.dismiss();
                return true;
            }
            return false;
        });

        // 뷰 등록
        ImageView imgClose = view.findViewById(R.id.imgClose); // 이미지 닫기 버튼
        TextView txtText = view.findViewById(R.id.txtText); // 메세지 텍스트
        TextView txtNo = view.findViewById(R.id.txtNo); // 아니오 버튼
        // Yes dismisses first and then runs onSetResetSettings; No and the close image only
        // dismiss.
        TextView txtOk = view.findViewById(R.id.txtOk); // 예 버튼

        // 언어 설정부분 구현
        // ---------------------------------------------------------------------------------------------------------------------------------------------------------
        txtText.setText(getString(R.string.app_setting_subtitle_reset_message));
        // Texts are resolved after utils.onSetLanguageRemind has run at the top of this method.
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));
        // ---------------------------------------------------------------------------------------------------------------------------------------------------------

        // 테마 설정 부분 구현
        // ---------------------------------------------------------------------------------------------------------------------------------------------------------
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // 테마 : 다크 모드
            View layout_all = view.findViewById(R.id.layout_all);
            // In dark mode only the background, close icon, message and No text change; the Yes
            // text keeps its layout color.
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // ---------------------------------------------------------------------------------------------------------------------------------------------------------

        // 닫기 버튼 클릭하기
        imgClose.setOnClickListener(v -> customDialog.dismiss());

        // 아니오 버튼 클릭하기
        txtNo.setOnClickListener(v -> customDialog.dismiss());

        // 예 버튼 클릭하기
        txtOk.setOnClickListener(v -> {
            // 다이어로그 없애기
            customDialog.dismiss();

            // 설정 초기화하기
            onSetResetSettings();
        });
    }

    // 설정 초기화하기
    @SuppressLint("SetTextI18n")
    public void onSetResetSettings() {
        // 사용
        switch_use.setChecked(true);

        // 글자 크기
        txt_font_size_text.setText(String.valueOf(3));

        // 자막 설정 저장하기
        utils.onSetSharedPreferencesBool("config_subtitle", "use", true);
        // Writes every subtitle key back to its default; the switch and size row above were
        // already updated. The language is stored as the localized auto label, the same text the
        // language dialog saves for index 0.
        utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_auto));
        utils.onSetPreferencesString("config_subtitle", "font_size", String.valueOf(3));
        // "0@" + -1 concatenates to "0@-1", the same text as the font color default read in
        // onSetFontColor.
        utils.onSetPreferencesString("config_subtitle", "font_color", "0@" + -1);
        // The background pair is written as a literal in the same "color@alpha" format that the
        // background dialog splits.
        utils.onSetPreferencesString("config_subtitle", "font_background_color", "0@16711680");

        // 토스트 메세지
        Toast.makeText(getApplicationContext(), getString(R.string.app_setting_general_reset_settings_complete), Toast.LENGTH_SHORT).show();
    }

    // 뒤로 가기 처리
    private void addOnBackPressedCallback() {
        // 콜백 추가
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Runs in place of the default Back behavior because the callback was created enabled
            // and is tied to this activity's lifecycle.
            @Override
            public void handleOnBackPressed() {
                // 바로 복귀하기
                finish();
                // Switches off the close animation, matching the close row in onCreate.
                overridePendingTransition(0, 0);
            }
        };

        // 콜백 등록
        getOnBackPressedDispatcher().addCallback(SettingsLocalSubtitleActivity.this, callback);
    }
}
