package cc.soltavio.player;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import cc.soltavio.player.Fragment.fragment_favorites;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

    public static Context context;
    public static boolean bSearchListVideo = false;
    public static boolean bSearchListMusic = false;

    Utils utils;
    boolean bMoreOpenShow = false;
    public static ViewPager2VideoAdapter videoPager2Adapter;
    BottomSheetDialog dialogMore;
    public static boolean bGroupListVideo = false;
    public static boolean bGroupListMusic = false;
    int nTheme;
    boolean bDarkMode;

    /**
     * Shows the "more" bottom sheet for a list item: styles its rows for the current theme and
     * menu mode, and wires each row's click action.
     */
    public void onListItemMore(String strPath, String strName, String strType, boolean bSubFolder, boolean bHolder) {
        Log.i("로그", "onListItemMore(strPath) : " + strPath);
        Log.i("로그", "onListItemMore(strName) : " + strName);
        Log.i("로그", "onListItemMore(strType) : " + strType);
        Log.i("로그", "onListItemMore(bSubFolder) : " + bSubFolder);
        Log.i("로그", "onListItemMore(bHolder) : " + bHolder);

        View dialogView = getLayoutInflater().inflate(R.layout.custom_more, new RelativeLayout(this), false);
        dialogMore = new BottomSheetDialog(dialogView.getContext(), R.style.BottomSheetDialog);
        dialogMore.setContentView(dialogView);
        dialogMore.show();

        dialogMore.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && !bMoreOpenShow) {
                dialog.dismiss();
                return true;
            }
            return false;
        });
        LinearLayout layout_base = dialogView.findViewById(R.id.layout_base);

        ImageView img_favorites = dialogView.findViewById(R.id.img_favorites);
        ImageView img_tag_edit = dialogView.findViewById(R.id.img_tag_edit);
        ImageView img_share = dialogView.findViewById(R.id.img_share);
        ImageView img_properties = dialogView.findViewById(R.id.img_properties);
        ImageView img_remove = dialogView.findViewById(R.id.img_remove);
        ImageView img_delete = dialogView.findViewById(R.id.img_delete);

        LinearLayout layout_favorites = dialogView.findViewById(R.id.layout_favorites);
        LinearLayout layout_tag_edit = dialogView.findViewById(R.id.layout_tag_edit);
        LinearLayout layout_share = dialogView.findViewById(R.id.layout_share);
        LinearLayout layout_properties = dialogView.findViewById(R.id.layout_properties);
        LinearLayout layout_remove = dialogView.findViewById(R.id.layout_remove);
        LinearLayout layout_delete = dialogView.findViewById(R.id.layout_delete);

        LinearLayout layout_line1 = dialogView.findViewById(R.id.layout_line1);
        LinearLayout layout_line2 = dialogView.findViewById(R.id.layout_line2);
        LinearLayout layout_line3 = dialogView.findViewById(R.id.layout_line3);
        LinearLayout layout_line4 = dialogView.findViewById(R.id.layout_line4);

        TextView txt_favorites = dialogView.findViewById(R.id.txt_favorites);
        TextView txt_tag_edit = dialogView.findViewById(R.id.txt_tag_edit);
        TextView txt_share = dialogView.findViewById(R.id.txt_share);
        TextView txt_properties = dialogView.findViewById(R.id.txt_properties);
        TextView txt_remove = dialogView.findViewById(R.id.txt_remove);
        TextView txt_delete = dialogView.findViewById(R.id.txt_delete);

        View viewMaximize = dialogView.findViewById(R.id.viewMaximize);
        View viewLine1 = dialogView.findViewById(R.id.view_line1);
        View viewLine2 = dialogView.findViewById(R.id.view_line2);
        View viewLine3 = dialogView.findViewById(R.id.view_line3);
        View viewLine4 = dialogView.findViewById(R.id.view_line4);

        // 파일 타입 가져오기
        String strFileType = utils.getFileType(strPath);

        if (strType.equals("folder")) { // 폴더인 경우
            layout_tag_edit.setVisibility(View.GONE);
            layout_share.setVisibility(View.GONE);
            layout_line2.setVisibility(View.GONE);
            layout_line3.setVisibility(View.GONE);
            if (bHolder) { // HOLDER 인 경우
                layout_remove.setVisibility(View.GONE);
                layout_delete.setVisibility(View.GONE);
                layout_line4.setVisibility(View.GONE);
            }
        } else { // 아니면 (파일)
            if (strFileType.equals("video")) { // 비디오 인 경우
                layout_tag_edit.setVisibility(View.GONE);
                layout_line2.setVisibility(View.GONE);
            } else { // 오디오 인 경우
                if (strPath.substring(strPath.lastIndexOf(".") + 1).equals("m4a")) {
                    layout_tag_edit.setVisibility(View.GONE);
                    layout_line2.setVisibility(View.GONE);
                } else {
                    layout_tag_edit.setVisibility(View.VISIBLE);
                }
            }
        }

        if (bGroupListVideo || bGroupListMusic || bSearchListVideo || bSearchListMusic) {  // 그룹 or 검색
            layout_favorites.setVisibility(View.VISIBLE);
            layout_line1.setVisibility(View.VISIBLE);
        } else {
            if (Utils.nMenu == 2) {
                layout_favorites.setVisibility(View.GONE);
                layout_line1.setVisibility(View.GONE);
            }
        }

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) { // 다크모드

            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_dark));
            layout_favorites.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
            if (bGroupListVideo || bSearchListVideo || bGroupListMusic || bSearchListMusic) { // 그룹(비디오or뮤직) or 검색(비디오or뮤직)
                layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            } else {
                if (Utils.nMenu == 2) {
                    if (strFileType.equals("video")) { // 비디오
                        layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                        layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
                    } else if (strFileType.equals("music")) { // 뮤직
                        layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
                        layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                    }
                } else {
                    layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                    layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                }
            }
            if (bHolder) { // HOLDER 인 경우
                layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_dark));
            } else {
                if (Utils.nMenu == 2) {
                    if (strType.equals("folder")) { // 폴더
                        layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
                    } else { // 파일
                        layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                    }
                } else {
                    layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                }
            }
            layout_remove.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_dark));

            layout_delete.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            layout_line1.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            layout_line2.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            layout_line3.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            layout_line4.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));

            img_favorites.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_favorites_dark));
            img_tag_edit.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_tag_dark));
            img_share.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_share_dark));
            img_properties.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_info2_dark));
            img_remove.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_remove_dark));
            img_delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_delete_color));

            txt_favorites.setTextColor(Color.parseColor("#FFFFFF"));
            txt_tag_edit.setTextColor(Color.parseColor("#FFFFFF"));
            txt_share.setTextColor(Color.parseColor("#FFFFFF"));
            txt_properties.setTextColor(Color.parseColor("#FFFFFF"));
            txt_remove.setTextColor(Color.parseColor("#FFFFFF"));

            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            viewLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            viewLine2.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            viewLine3.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            viewLine4.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            Objects.requireNonNull(dialogMore.getWindow()).setNavigationBarColor(getColor(R.color.more_dark));

        } else { // 라이트모드

            if (bGroupListVideo || bSearchListVideo || bGroupListMusic || bSearchListMusic) { // 그룹(비디오or뮤직) or 검색(비디오or뮤직)
                layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
            } else {
                if (Utils.nMenu == 2) {
                    if (strFileType.equals("video")) { // 비디오
                        layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                        layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_light));
                    } else if (strFileType.equals("music")) { // 뮤직
                        layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_light));
                        layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                    }
                } else {
                    layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                    layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                }
            }
            if (bHolder) { // HOLDER 인 경우
                layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_light));
            } else {
                if (Utils.nMenu == 2) {
                    if (strType.equals("folder")) { // 폴더
                        layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_light));
                    } else { // 파일
                        layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                    }
                } else {
                    layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Objects.requireNonNull(dialogMore.getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            Objects.requireNonNull(dialogMore.getWindow()).setNavigationBarColor(getColor(R.color.white));
        }

        // 폴더인 경우 속성, 삭제 텍스트 변경
        if (strType.equals("folder")) {
            txt_properties.setText(getString(R.string.app_more_properties_folder));
            txt_delete.setText(getString(R.string.app_more_delete_folder));
        }

        dialogView.findViewById(R.id.layout_favorites).setOnClickListener(vi -> {
            String strPrefListKey = "0";
            String strPrefFolderKey = "0";
            if (Utils.nMenu == 0) { // 비디오 탭
                strPrefListKey = "local_favorites_list_video";
                strPrefFolderKey = "local_video_list_folder_";
            } else if (Utils.nMenu == 1) { // 뮤직 탭
                strPrefListKey = "local_favorites_list_music";
                strPrefFolderKey = "local_music_list_folder_";
            } else if (Utils.nMenu == 3) {

                if (Utils.strHistoryTab.equals("video")) {
                    strPrefListKey = "local_favorites_list_video";
                    strPrefFolderKey = "local_favorites_list_video_folder_";

                } else if (Utils.strHistoryTab.equals("music")) {
                    strPrefListKey = "local_favorites_list_music";
                    strPrefFolderKey = "local_favorites_list_music_folder_";
                }
            }
            if (!strPrefListKey.equals("0")) { // 저장할 키가 정해진 경우에만

                // 이미 즐겨찾기에 있는 아이템인지 찾기
                if (utils.onGetIsValueFindContains(strPrefListKey, strPath)) {

                    Log.i("로그", "즐겨 찾기 존재");

                    // 즐겨찾기 추가 실패 토스트 메세지
                    Toast.makeText(getApplicationContext(), getString(R.string.app_more_favorites_fail), Toast.LENGTH_SHORT).show();

                } else {
                    Log.i("로그", "즐겨 찾기 추가");
                    // SharedPreferences - 즐겨찾기 - 저장
                    // strPrefListKey : strType@strPath@bSubFolder

                    if (strType.equals("folder")) { // 폴더

                        // 현재 폴더 추가
                        utils.onSetPreferencesString(strPrefListKey, String.valueOf(utils.onIsPreferencesCounter(strPrefListKey) + 1), strType + "@" + strPath + "@" + bSubFolder);

                        // SharedPreferences - 폴더 - 읽기 - 리스트 가져오기
                        // 키 : strPrefFolderKey + strName
                        ArrayList<String> arrFolderList = new ArrayList<>(utils.onGetPreferencesStringList(strPrefFolderKey + strName, "1"));

                        Log.w("로그", "folder : add : " + arrFolderList.size());

                        // 폴더 아래의 모든 파일 추가
                        for (int i = 0; i < arrFolderList.size(); i++) {
                            String strValue = arrFolderList.get(i);
                            utils.onSetPreferencesString(strPrefListKey + "_folder_" + strName, String.valueOf(utils.onGetCounterPreferences(strPrefListKey + "_folder_" + strName) + 1), strValue);
                        }
                    } else {
                        // 파일만 추가
                        utils.onSetPreferencesString(strPrefListKey, String.valueOf(utils.onIsPreferencesCounter(strPrefListKey) + 1), strType + "@" + strPath);
                    }
                    // 즐겨찾기 리스트는 자동 갱신 시키기
                    Fragment fragment = videoPager2Adapter.getFragment(2);
                    if (fragment instanceof fragment_favorites) {
                        ((fragment_favorites) fragment).onGetStart();
                    }

                    // 즐겨찾기 추가 성공 토스트 메세지
                    Toast.makeText(getApplicationContext(), getString(R.string.app_more_favorites_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialogView.findViewById(R.id.layout_tag_edit).setOnClickListener(view1 -> {
            // tag_edit Layout 클릭시 TagEditActivity 실행
            Intent intent = new Intent(this, TagEditActivity.class);
            intent.putExtra("path", strPath);
            startActivity(intent);
            overridePendingTransition(0, 0);
        });

        dialogView.findViewById(R.id.layout_share).setOnClickListener(view1 -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/*");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".fileProvider", new File(strPath)));
            startActivity(Intent.createChooser(intent, getString(R.string.app_more_share)));
        });

        dialogView.findViewById(R.id.layout_properties).setOnClickListener(view1 -> onGetProperties(strName, strPath, strType));

        dialogView.findViewById(R.id.layout_remove).setOnClickListener(view12 -> onSetDeleteList("more", strType, "remove", strPath));

        dialogView.findViewById(R.id.layout_delete).setOnClickListener(view13 -> onSetDeleteList("more", strType, "delete", strPath));
    }

}
