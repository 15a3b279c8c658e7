/*
 * Lets the user view, add, remove and reset the file extensions kept in two SharedPreferences
 * files, config_extension_video and config_extension_music, with one boolean per lowercase
 * extension. strExtensionList records which tab is shown. Tab switches, additions and resets all
 * end in onGetLoadData, which builds a new ListAdapterExtension from the current file. Removals
 * instead delete the matching rows from the adapter and their keys from the file in place.
 * Selection state lives in the static Utils.arrayExtensionSelected and
 * Utils.bExtensionSelectedAllOff, which the select-all, cancel and remove handlers read and reset.
 * The selection bar layout_selected is hidden again by the cancel handler, by a removal that
 * empties the list, and by back.
 */
package cc.soltavio.player.Settings;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterExtension;
import cc.soltavio.player.ListAdapter.ListAdapterExtension;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

import java.util.Map;
import java.util.Objects;

// 로컬 확장자
public class SettingsLocalExtensionActivity extends AppCompatActivity {
    /**
     * Supplies the saved THEME value and the system dark-mode check that decide this screen's
     * colours, plus the status bar and language setup done before the layout is inflated.
     */
    Control control;
    Utils utils;

    boolean bDarkMode = false;
    /**
     * Dark styling applies when nTheme is 2, or when it is 0 and bDarkMode is true. For example,
     * nTheme 1 stays light even when the system is in dark mode.
     */
    int nTheme = 0;

    /**
     * Public static, like layout_top, layout_selected and txt_selected, so these views can be
     * reached through the class rather than an instance. Each onCreate overwrites them with the
     * newest activity's objects.
     */
    public static Context context;

    public static LinearLayout layout_top, layout_selected;
    LinearLayout layout_selected_close;
    public static TextView txt_selected;
    TextView txt_video_extension, txt_music_extension;

    RecyclerView recyclerView;
    ListAdapterExtension adapterExtension;

    View view_line_video, view_line_music;

    /**
     * The tab currently shown, either "video" or "music". onGetLoadData, onSetDataReset and the
     * add handler only test for "video", so any other value is handled as music.
     */
    String strExtensionList = "video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = SettingsLocalExtensionActivity.this;

        control = new Control(SettingsLocalExtensionActivity.this, SettingsLocalExtensionActivity.this);
        utils = new Utils(SettingsLocalExtensionActivity.this);

        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_settings_local_extension);
        overridePendingTransition(0, 0);

        layout_top = findViewById(R.id.layout_top);
        layout_selected = findViewById(R.id.layout_selected);
        layout_selected_close = findViewById(R.id.layout_selected_close);
        txt_selected = findViewById(R.id.txt_selected);
        txt_video_extension = findViewById(R.id.txt_video_extension);
        txt_music_extension = findViewById(R.id.txt_music_extension);
        recyclerView = findViewById(R.id.recyclerView);
        view_line_video = findViewById(R.id.view_line_video);
        view_line_music = findViewById(R.id.view_line_music);

        // && binds tighter than ||, so this reads nTheme == 2 || (nTheme == 0 && bDarkMode), the
        // same rule used in the dialogs and in onGetLoadData.
        if (nTheme == 2 || nTheme == 0 && bDarkMode) {
            LinearLayout layout_base = findViewById(R.id.layout_base);
            layout_base.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            ImageView img_close = findViewById(R.id.img_close);
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            ImageView img_reset = findViewById(R.id.img_reset);
            img_reset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_reset_dark));

            TextView txt_title = findViewById(R.id.txt_title);
            txt_title.setTextColor(ContextCompat.getColor(context, R.color.white));

            ImageView img_selected_close = findViewById(R.id.img_selected_close);
            img_selected_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_back_small));

            TextView txtSelected = findViewById(R.id.txt_selected);
            txtSelected.setTextColor(ContextCompat.getColor(context, R.color.white));

            ImageView img_selected_all = findViewById(R.id.img_selected_all);
            img_selected_all.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check));

            ImageView img_selected_remove_list = findViewById(R.id.img_selected_remove_list);
            img_selected_remove_list.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_close));

            // These locals shadow the fields of the same name but look up the same ids, so the
            // colours land on the same widgets. onGetLoadData later overrides these tab label
            // colours anyway.
            TextView txt_video_extension = findViewById(R.id.txt_video_extension);
            txt_video_extension.setTextColor(ContextCompat.getColor(context, R.color.color_point));

            TextView txt_music_extension = findViewById(R.id.txt_music_extension);
            txt_music_extension.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // An adapter must exist before the first onGetLoadData, because that method empties and
        // notifies the current adapter before replacing it.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        adapterExtension = new ListAdapterExtension(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterExtension);

        // 데이터 목록 가져오기
        onGetLoadData(strExtensionList);

        // 취소
        findViewById(R.id.layout_close).setOnClickListener(v -> {
            // Zero values in overridePendingTransition remove the closing animation. The back
            // callback uses the same pair.
            finish();
            overridePendingTransition(0, 0);
        });

        // 초기화
        findViewById(R.id.img_reset).setOnClickListener(v -> onSetDataReset());

        // 추가
        findViewById(R.id.txt_add).setOnClickListener(v -> onSetDataAdd());

        // 선택 취소
        findViewById(R.id.layout_selected_close).setOnClickListener(v -> {
            // Leaves selection mode: restores the normal bar, empties the shared selected list,
            // unticks every row and sets bExtensionSelectedAllOff back to false. onGetLoadData
            // runs this same handler through callOnClick.
            layout_top.setVisibility(View.VISIBLE);
            layout_selected.setVisibility(View.GONE);

            // 선택 해제
            Utils.arrayExtensionSelected.clear();
            adapterExtension.setSelectedAll(false);
            Utils.bExtensionSelectedAllOff = false;
        });

        // 전체 선택
        findViewById(R.id.img_selected_all).setOnClickListener(v -> {
            // Works as a toggle. With fewer selected than listed, e.g. 2 of 6, every row is
            // selected and the label reads "6 / 6". With all 6 already selected, every row is
            // cleared, the label reads "0 / 6" and bExtensionSelectedAllOff is set to true.
            if (Utils.arrayExtensionSelected.size() < adapterExtension.getItemCount()) {
                Log.v("로그", "Selected all : true");

                txt_selected.setText(adapterExtension.getItemCount() + " / " + adapterExtension.getItemCount());
                adapterExtension.setSelectedAll(true);
            } else {
                Log.v("로그", "Selected all : false");

                Utils.bExtensionSelectedAllOff = true;
                txt_selected.setText("0" + " / " + adapterExtension.getItemCount());
                adapterExtension.setSelectedAll(false);
            }
        });

        // 선택 삭제
        findViewById(R.id.img_selected_remove_list).setOnClickListener(v -> onSetDataRemove());

        // 비디오 확장자 목록
        findViewById(R.id.layout_menu_video).setOnClickListener(v -> {
            // Moves the underline and records the tab so later add, reset and remove calls use the
            // right file, then reloads. INVISIBLE, unlike GONE, keeps the hidden underline's
            // space, so the menu does not shift.
            view_line_video.setVisibility(View.VISIBLE);
            view_line_music.setVisibility(View.INVISIBLE);

            strExtensionList = "video";

            onGetLoadData("video");
        });

        // 음악 확장자 목록
        findViewById(R.id.layout_menu_music).setOnClickListener(v -> {
            view_line_video.setVisibility(View.INVISIBLE);
            view_line_music.setVisibility(View.VISIBLE);

            strExtensionList = "music";

            onGetLoadData("music");
        });

        // 백버튼 콜백 추가
        addOnBackPressedCallback();
    }

    // 추가
    public void onSetDataAdd() {
        // Shows a dialog with one text field. A non-empty entry is stored as an enabled extension
        // in the current tab's file, and the list is then reloaded.
        utils.onSetLanguageRemind();

        // Inflated against a throwaway LinearLayout with attachToRoot false, so layout params are
        // resolved without adding the view to any parent.
        View viewCustom = getLayoutInflater().inflate(R.layout.dialog_extension_add, new LinearLayout(this), false);
        final Dialog dialog = new Dialog(viewCustom.getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewCustom);
        // Non-cancelable, so a touch outside does nothing. Back is handled instead by the key
        // listener below, which dismisses the dialog and consumes the key.
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is 90% of the device width in pixels, truncated to an int; 1080 px gives 972.
        dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(SettingsLocalExtensionActivity.this).widthPixels * 0.9);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        dialog.setOnKeyListener((di, i, event) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }
            return false;
        });

        LinearLayout layout_base = viewCustom.findViewById(R.id.layout_base);
        ImageView img_close = viewCustom.findViewById(R.id.img_close);
        EditText editText = viewCustom.findViewById(R.id.editText);
        TextView txt_text = viewCustom.findViewById(R.id.txt_text);
        TextView txt_info = viewCustom.findViewById(R.id.txt_info);
        TextView txt_cancel = viewCustom.findViewById(R.id.txt_cancel);
        TextView txt_add = viewCustom.findViewById(R.id.txt_add);

        // Same dark rule as onCreate, applied to the dialog's own views.
        if (nTheme == 2 || nTheme == 0 && bDarkMode) {
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

            txt_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_info.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_cancel.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_add.setTextColor(ContextCompat.getColor(context, R.color.color_point));
        }

        // 취소(닫기)
        img_close.setOnClickListener(v -> dialog.dismiss());
        txt_cancel.setOnClickListener(v -> dialog.dismiss());

        // 추가
        txt_add.setOnClickListener(v -> {
            // Empty input only shows a toast and leaves the dialog open for another try.
            if (editText.getText().toString().isEmpty())
                Toast.makeText(getApplicationContext(), getString(R.string.app_setting_list_extension_empty), Toast.LENGTH_SHORT).show();
            else {
                // The key is lowercased before storing, so "MKV" and "mkv" are the same entry.
                // Adding an existing extension just sets it to true again, and the list later
                // shows it uppercased.
                if (strExtensionList.equals("video"))
                    utils.onSetSharedPreferencesBool("config_extension_video", editText.getText().toString().toLowerCase(), true);
                else
                    utils.onSetSharedPreferencesBool("config_extension_music", editText.getText().toString().toLowerCase(), true);

                // The reload rebuilds the rows from the file so the new key appears. It also
                // clears any selection before the dialog closes.
                onGetLoadData(strExtensionList);

                dialog.dismiss();
            }

        });
    }

    // 초기화
    public void onSetDataReset() {
        // Clears only the current tab's file and rewrites its defaults: six video or nine music
        // extensions, all enabled. User-added extensions in that file are lost, and the other
        // tab's file is untouched.
        if (strExtensionList.equals("video")) {
            utils.onClearPreferences("config_extension_video");

            // 기본값
            utils.onSetSharedPreferencesBool("config_extension_video", "mp4", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "mkv", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "avi", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "vob", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "mov", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "webm", true);

            Toast.makeText(getApplicationContext(), getString(R.string.app_tools_video_extension_reset_complete), Toast.LENGTH_SHORT).show();
        } else {
            utils.onClearPreferences("config_extension_music");

            // 기본값
            utils.onSetSharedPreferencesBool("config_extension_music", "mp3", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "mp4", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "m4a", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "wav", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "ogg", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "flac", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "wma", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "amr", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "aac", true);

            Toast.makeText(getApplicationContext(), getString(R.string.app_tools_music_extension_reset_complete), Toast.LENGTH_SHORT).show();
        }

        // Reloading shows the defaults and leaves selection mode.
        onGetLoadData(strExtensionList);
    }

    // 데이터 목록 가져오기
    public void onGetLoadData(String strType) {
        // 선택 해제
        layout_selected_close.callOnClick();

        // The selection is cleared first through the cancel handler. On the first call from
        // onCreate that listener is not yet attached, so callOnClick does nothing, and nothing is
        // selected then anyway. The old adapter is then emptied and notified before a new adapter
        // and layout manager take its place.
        adapterExtension.delAllItem();
        adapterExtension.notifyDataSetChanged();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        adapterExtension = new ListAdapterExtension(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterExtension);

        // 비디오
        if (strType.equals("video")) {
            // The active tab label becomes bold in the accent colour. The other label gets normal
            // weight, in white or black by the dark rule.
            txt_video_extension.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_video_extension.setTypeface(null, Typeface.BOLD);

            if (nTheme == 2 || nTheme == 0 && bDarkMode)
                txt_music_extension.setTextColor(ContextCompat.getColor(context, R.color.white));
            else
                txt_music_extension.setTextColor(ContextCompat.getColor(context, R.color.black));

            txt_music_extension.setTypeface(null, Typeface.NORMAL);

            // Get the prefs
            SharedPreferences prefs = context.getSharedPreferences("config_extension_video", Context.MODE_PRIVATE);
            // Get all of the values
            Map<String, ?> prefsMap = prefs.getAll();

            // ExtensionList 데이터가 없으면 아래처럼 추가
            if (prefsMap.isEmpty()) {
                // An empty file, whether on first run or after every extension was removed, is
                // seeded with the six video defaults. The map is then read again so the seeded
                // keys are listed in this same pass.
                utils.onSetSharedPreferencesBool("config_extension_video", "mp4", true);
                utils.onSetSharedPreferencesBool("config_extension_video", "mkv", true);
                utils.onSetSharedPreferencesBool("config_extension_video", "avi", true);
                utils.onSetSharedPreferencesBool("config_extension_video", "vob", true);
                utils.onSetSharedPreferencesBool("config_extension_video", "mov", true);
                utils.onSetSharedPreferencesBool("config_extension_video", "webm", true);

                // 재검색
                prefsMap = prefs.getAll();
            }

            // Loop over them
            for (String strKey : prefsMap.keySet()) {
                // Each stored value is turned to text and parsed, so a stored true gives true and
                // anything other than "true" (case-insensitive) gives false. requireNonNull throws
                // if a key maps to null. Names are uppercased for display, e.g. key "webm" shows
                // as "WEBM", and every row starts unselected.
                String strValue = Objects.requireNonNull(prefsMap.get(strKey)).toString();
                Log.v("로그", "onGetLoadData : " + strKey.toUpperCase() + " / " + strType + " / " + strValue);

                DataAdapterExtension dataExtension = new DataAdapterExtension();
                dataExtension.setName(strKey.toUpperCase());
                dataExtension.setType(strType);
                dataExtension.setUse(Boolean.parseBoolean(strValue));
                dataExtension.setSelected(false);
                adapterExtension.addItem(dataExtension);
            }

            // One notify after all additions refreshes the new adapter.
            adapterExtension.notifyDataSetChanged();
        }
        // 음악
        else {
            // Mirrors the video branch with the two tab labels swapped and the music file read.
            if (nTheme == 2 || nTheme == 0 && bDarkMode)
                txt_video_extension.setTextColor(ContextCompat.getColor(context, R.color.white));
            else
                txt_video_extension.setTextColor(ContextCompat.getColor(context, R.color.black));

            txt_video_extension.setTypeface(null, Typeface.NORMAL);

            txt_music_extension.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_music_extension.setTypeface(null, Typeface.BOLD);

            // Get the prefs
            SharedPreferences prefs = context.getSharedPreferences("config_extension_music", Context.MODE_PRIVATE);
            // Get all of the values
            Map<String, ?> prefsMap = prefs.getAll();

            // ExtensionList 데이터가 없으면 아래처럼 추가
            if (prefsMap.isEmpty()) {
                // An empty music file gets the nine music defaults and is read again, as in the
                // video branch.
                utils.onSetSharedPreferencesBool("config_extension_music", "mp3", true);
                utils.onSetSharedPreferencesBool("config_extension_music", "mp4", true);
                utils.onSetSharedPreferencesBool("config_extension_music", "m4a", true);
                utils.onSetSharedPreferencesBool("config_extension_music", "wav", true);
                utils.onSetSharedPreferencesBool("config_extension_music", "ogg", true);
                utils.onSetSharedPreferencesBool("config_extension_music", "flac", true);
                utils.onSetSharedPreferencesBool("config_extension_music", "wma", true);
                utils.onSetSharedPreferencesBool("config_extension_music", "amr", true);
                utils.onSetSharedPreferencesBool("config_extension_music", "aac", true);

                // 재검색
                prefsMap = prefs.getAll();
            }

            // Loop over them
            for (String strKey : prefsMap.keySet()) {
                String strValue = Objects.requireNonNull(prefsMap.get(strKey)).toString();
                Log.v("로그", "onGetLoadData : " + strKey.toUpperCase() + " / " + strType + " / " + strValue);

                DataAdapterExtension dataExtension = new DataAdapterExtension();
                dataExtension.setName(strKey.toUpperCase());
                dataExtension.setType(strType);
                dataExtension.setUse(Boolean.parseBoolean(strValue));
                dataExtension.setSelected(false);
                adapterExtension.addItem(dataExtension);
            }

            adapterExtension.notifyDataSetChanged();
        }
    }

    // 선택삭제
    public void onSetDataRemove() {
        // Asks for confirmation, then deletes the selected extensions from both the list and the
        // current tab's file.
        utils.onSetLanguageRemind();

        // Built the same way as the add dialog: inflated without a parent, non-cancelable,
        // dismissed by back, and 90% of the screen width.
        View viewCustom = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(this), false);
        final Dialog dialog = new Dialog(viewCustom.getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewCustom);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(SettingsLocalExtensionActivity.this).widthPixels * 0.9);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        dialog.setOnKeyListener((di, i, event) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = viewCustom.findViewById(R.id.imgClose);
        TextView txtText = viewCustom.findViewById(R.id.txtText);
        TextView txtNo = viewCustom.findViewById(R.id.txtNo);
        TextView txtOk = viewCustom.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_setting_list_extension_remove));
        txtOk.setText(getString(R.string.app_remove));

        // 닫기
        imgClose.setOnClickListener(v -> dialog.dismiss());

        // 취소
        txtNo.setOnClickListener(v -> dialog.dismiss());

        // 제거
        txtOk.setOnClickListener(v -> {
            // The dialog closes before the work starts. Each selected name is compared with every
            // current row name. On a match, the row is removed from the adapter and its lowercase
            // key from the current tab's file; e.g. a selected "AVI" deletes key "avi".
            dialog.dismiss();

            for (int i = 0; i < Utils.arrayExtensionSelected.size(); i++) {
                String strExtensionSelected = Utils.arrayExtensionSelected.get(i);

                for (int j = 0; j < adapterExtension.getItemCount(); j++) {
                    String strExtension = adapterExtension.getName(j);

                    // 선택된 확장자와 같은 항목 제거
                    if (strExtensionSelected.equals(strExtension)) {
                        Log.v("로그", "onSetDataRemove → " + strExtensionSelected);

                        adapterExtension.delItem(strExtension);

                        if (strExtensionList.equals("video"))
                            utils.onRemovePreferences("config_extension_video", strExtension.toLowerCase(), false);
                        else
                            utils.onRemovePreferences("config_extension_music", strExtension.toLowerCase(), false);
                    }
                }
            }

            // 상단 바 원래 형태로 돌리기
            Utils.arrayExtensionSelected.clear();
            // The selection is then emptied, the rows are unticked and the label is reset, e.g. to
            // "0 / 4" when four rows remain, with bExtensionSelectedAllOff set to true.
            adapterExtension.setSelectedAll(false);
            txt_selected.setText(Utils.arrayExtensionSelected.size() + " / " + adapterExtension.getItemCount());
            Utils.bExtensionSelectedAllOff = true;

            // The normal bar returns only when no rows remain; otherwise the selection bar stays
            // open showing zero selected. The emptied file is reseeded with defaults on the next
            // load.
            if (adapterExtension.getItemCount() == 0) {
                layout_top.setVisibility(View.VISIBLE);
                layout_selected.setVisibility(View.GONE);
            }

            Toast.makeText(getApplicationContext(), getString(R.string.app_setting_list_extension_remove_complete), Toast.LENGTH_SHORT).show();
        });
    }

    // ☞ 백버튼 콜백 추가
    private void addOnBackPressedCallback() {
        // Enabled from creation, and tied to this activity's lifecycle through addCallback(this,
        // ...).
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first leaves selection mode if that bar is showing. Only a back press with
                // the normal bar showing closes the screen, with no animation.
                if (layout_selected.getVisibility() == View.VISIBLE)
                    layout_selected_close.callOnClick();
                else {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }
}
