package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.ListAdapter.ListAdapterSearchKeyword;
import cc.soltavio.player.ListAdapter.ListAdapterSearchMusic;
import cc.soltavio.player.ListAdapter.ListAdapterSearchVideo;

import java.io.File;
import java.util.Map;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

    public static Context context;
    public static boolean bSearchListVideo = false;
    public static boolean bSearchListMusic = false;
    public static LinearLayout layout_search_top;
    public static LinearLayout layout_top;
    LinearLayout layout_list;

    public static LinearLayout layout_selected;
    public static ListAdapterSearchKeyword adapter_search_keyword_item;
    public static ListAdapterSearchVideo adapter_search_video_item;
    public static ListAdapterSearchMusic adapter_search_music_item;
    Utils utils;
    boolean bDarkMode;
    InputMethodManager inputMethodManager;
    ProgressBar progressBarSearch;
    RecyclerView recyclerViewSearchKeyword;
    LinearLayout layout_search_tab;
    ImageView img_tab_icon;
    ImageView img_selected_close;
    TextView txt_tab_video;
    TextView txt_tab_music;
    TextView txt_search_tab_video;
    TextView txt_search_tab_music;
    RecyclerView recyclerViewSearchVideo;
    RecyclerView recyclerViewSearchMusic;
    RelativeLayout layout_search_empty;
    TextView txt_search_info1;
    TextView txt_search_info2;
    int nTheme;
    LinearLayout layout_search_list;
    EditText edit_search;
    boolean bSearchLayoutShow = false;

    public void onSearchKeyword(String path, String word) {
        try {
            File[] files = new File(path).listFiles();
            if (files != null) {
                for (File file : files) {
                    // Recurse into sub folders, skipping the app data and hidden gallery folders
                    if (file.isDirectory() && !file.getPath().equals("/storage/emulated/0/Android") && !file.getPath().equals("/storage/emulated/0/Pictures/.gs")) {
                        onSearchKeyword(file.getPath(), word);
                    } else {
                        if (file.getName().toLowerCase().contains(word.toLowerCase())) {
                            String media_data = utils.onGetMediaData(file.getPath());
                            if (!media_data.equals("0")) {
                                String[] media_split = media_data.split("@");
                                Log.e("로그", "onSearchKeyword → " + file.getPath());
                                runOnUiThread(() -> {
                                    if (!bSearchLayoutShow) {
                                        bSearchLayoutShow = true;
                                        onSetProgress(false);
                                        layout_search_tab.setVisibility(View.VISIBLE);
                                        layout_search_empty.setVisibility(View.GONE);
                                        recyclerViewSearchKeyword.setVisibility(View.GONE);
                                        if (Utils.strSearchTab.equals("video")) {
                                            recyclerViewSearchVideo.setVisibility(View.VISIBLE);
                                            recyclerViewSearchMusic.setVisibility(View.GONE);
                                        } else if (Utils.strSearchTab.equals("music")) {
                                            recyclerViewSearchVideo.setVisibility(View.GONE);
                                            recyclerViewSearchMusic.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    String file_type = utils.getFileType(file.getPath());
                                    DataAdapterItem dataAdapterItem = new DataAdapterItem();
                                    dataAdapterItem.setThumbnail(null);
                                    dataAdapterItem.setPath(file.getPath());
                                    dataAdapterItem.setName(media_split[1]);
                                    dataAdapterItem.setDuration(media_split[2]);
                                    dataAdapterItem.setSize(String.valueOf(media_split[3]));
                                    dataAdapterItem.setDate(utils.setConvertDate(Long.parseLong(media_split[4])));
                                    dataAdapterItem.setType("file");
                                    dataAdapterItem.setType2(file_type);
                                    dataAdapterItem.setNewFile(false);
                                    if (file_type.equals("video")) {
                                        dataAdapterItem.setArtist(getString(R.string.app_video));
                                        adapter_search_video_item.addItem(dataAdapterItem);
                                        adapter_search_video_item.notifyDataSetChanged();
                                        adapter_search_video_item.addThumbnail(file.getPath(), utils.getThumbnailLoad(file.getPath(), file.getName(), file_type, "video"));
                                        txt_search_tab_video.setText(getString(R.string.app_video) + " " + adapter_search_video_item.getItemCount());
                                    } else if (file_type.equals("music")) {
                                        dataAdapterItem.setAlbums(media_split[6]);
                                        dataAdapterItem.setArtist(media_split[7]);
                                        adapter_search_music_item.addItem(dataAdapterItem);
                                        adapter_search_music_item.notifyDataSetChanged();
                                        adapter_search_music_item.addThumbnail(file.getPath(), utils.getThumbnailLoad(file.getPath(), file.getName(), file_type, "music"));
                                        txt_search_tab_music.setText(getString(R.string.app_music) + " " + adapter_search_music_item.getItemCount());
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            Log.e("로그", "onSearchKeyword(catch) → " + ex.getMessage());
        }
    }

    public void onSearchKeywordDelete(String search_key, String message, boolean multi_del) {
        if (adapter_search_keyword_item.getItemCount() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.app_local_search_keyword_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        utils.onSetLanguageRemind();
        View view = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(this), false);
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.90);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        dialog.setOnKeyListener((dialog13, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                dialog13.dismiss();
                return true;
            }
            return false;
        });
        ImageView img_close = view.findViewById(R.id.imgClose);
        TextView txt_text = view.findViewById(R.id.txtText);
        TextView txt_no = view.findViewById(R.id.txtNo);
        TextView txt_ok = view.findViewById(R.id.txtOk);
        if ((nTheme == 2) || ((nTheme == 0) && bDarkMode)) {
            ((LinearLayout) view.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txt_text.setTextColor(Color.parseColor("#FFFFFF"));
            txt_no.setTextColor(Color.parseColor("#FFFFFF"));
        }
        txt_text.setText(message);
        img_close.setOnClickListener(view1 -> dialog.dismiss());
        txt_no.setOnClickListener(view12 -> dialog.dismiss());
        txt_ok.setOnClickListener(view13 -> {
            utils.onRemovePreferences("local_search_keyword", search_key, multi_del);
            onSearchKeywordLoad();
            if (multi_del) {
                adapter_search_keyword_item.delAllItem();
                adapter_search_keyword_item.notifyDataSetChanged();
            }
            dialog.dismiss();
        });
    }

    public void onSearchInsertKeyword(String key) {
        edit_search.setText(key);
        edit_search.setSelection(edit_search.length());
        new Handler().postDelayed(() -> {
            edit_search.requestFocus();
            SetKeyboardShow(true);
        }, 200);
    }

    public void onSearchTabMenu(String tab_value) {
        int selected, view_color;
        Drawable selected_shape, view_shape;
        if ((nTheme == 2) || ((nTheme == 0) && bDarkMode)) {
            selected = ContextCompat.getColor(context, R.color.folder);
            view_color = ContextCompat.getColor(context, R.color.white);
            selected_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_dark);
            view_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_dark);
        } else {
            selected = ContextCompat.getColor(context, R.color.color_point);
            view_color = ContextCompat.getColor(context, R.color.text_light);
            selected_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_light);
            view_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_light);
        }
        if (!Utils.arrayListSelected.isEmpty() || (layout_selected.getVisibility() == View.VISIBLE)) {
            img_selected_close.callOnClick();
        }
        Utils.strSearchTab = tab_value;
        if (tab_value.equals("video")) {
            bSearchListVideo = true;
            bSearchListMusic = false;
            txt_search_tab_video.setTextColor(selected);
            txt_search_tab_music.setTextColor(view_color);
            txt_search_tab_video.setTypeface(null, Typeface.BOLD);
            txt_search_tab_music.setTypeface(null, Typeface.NORMAL);
            txt_search_tab_video.setBackground(selected_shape);
            txt_search_tab_music.setBackground(view_shape);
            if (adapter_search_video_item != null && adapter_search_video_item.getItemCount() == 0) {
                txt_search_info1.setText(getString(R.string.app_search_empty1));
                txt_search_info2.setText(getString(R.string.app_search_empty2));
                layout_search_empty.setVisibility(View.VISIBLE);
                recyclerViewSearchVideo.setVisibility(View.GONE);
                recyclerViewSearchMusic.setVisibility(View.GONE);
            } else {
                layout_search_empty.setVisibility(View.GONE);
                recyclerViewSearchVideo.setVisibility(View.VISIBLE);
                recyclerViewSearchMusic.setVisibility(View.GONE);
            }
        } else if (tab_value.equals("music")) {
            bSearchListVideo = false;
            bSearchListMusic = true;
            txt_search_tab_video.setTextColor(view_color);
            txt_search_tab_music.setTextColor(selected);
            txt_search_tab_video.setTypeface(null, Typeface.NORMAL);
            txt_search_tab_music.setTypeface(null, Typeface.BOLD);
            txt_search_tab_video.setBackground(view_shape);
            txt_search_tab_music.setBackground(selected_shape);
            if (adapter_search_music_item != null && adapter_search_music_item.getItemCount() == 0) {
                txt_search_info1.setText(getString(R.string.app_search_empty1));
                txt_search_info2.setText(getString(R.string.app_search_empty2));
                layout_search_empty.setVisibility(View.VISIBLE);
                recyclerViewSearchVideo.setVisibility(View.GONE);
                recyclerViewSearchMusic.setVisibility(View.GONE);
            } else {
                layout_search_empty.setVisibility(View.GONE);
                recyclerViewSearchVideo.setVisibility(View.GONE);
                recyclerViewSearchMusic.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onSearchListClose() {
        Log.v("로그", "onSearchListClose");
        utils.onSetPreferencesString("sort", "search_config", "custom");
        utils.onSetPreferencesString("sort", "search_custom", "asc");
        bSearchListVideo = false;
        bSearchListMusic = false;
        layout_top.setVisibility(View.VISIBLE);
        layout_list.setVisibility(View.VISIBLE);
        layout_search_top.setVisibility(View.GONE);
        layout_search_list.setVisibility(View.GONE);
    }

    public void SetKeyboardShow(boolean show) {
        if (show) {
            inputMethodManager.showSoftInput(edit_search, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
            edit_search.clearFocus();
        }
    }

    public void onSearchKeywordSave(String key) {
        if (!utils.onGetSharedPreferencesBool("config", "keyword_enable", true) || key.isEmpty()) {
            return;
        }
        Map<String, ?> prefs_key = getSharedPreferences("local_search_keyword", MODE_PRIVATE).getAll();
        for (String key2 : prefs_key.keySet()) {
            if (key.equals(String.valueOf(prefs_key.get(key2)))) {
                utils.onRemovePreferences("local_search_keyword", key, false);
                break;
            }
        }
        utils.onSetPreferencesString("local_search_keyword", key, utils.setTodayTime());
    }

    public void onSetProgress(boolean enable) {
        Log.w("로그", "onSetProgress : " + enable);
        if (enable) {
            progressBarSearch.setVisibility(View.VISIBLE);
        } else {
            progressBarSearch.setVisibility(View.GONE);
        }
    }

    public void onTabMenu(String tab_value) {
        int selected, view_color;
        Drawable selected_shape, view_shape;
        if ((nTheme == 2) || ((nTheme == 0) && bDarkMode)) {
            selected = ContextCompat.getColor(context, R.color.folder);
            view_color = ContextCompat.getColor(context, R.color.white);
            selected_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_dark);
            view_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_dark);
        } else {
            selected = ContextCompat.getColor(context, R.color.color_point);
            view_color = ContextCompat.getColor(context, R.color.text_light);
            selected_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_light);
            view_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_light);
        }
        if (!Utils.arrayListSelected.isEmpty() || (layout_selected.getVisibility() == View.VISIBLE)) {
            img_selected_close.callOnClick();
        }
        if (Utils.nMenu == 2) {
            Utils.strFavoritesTab = tab_value;
            img_tab_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_favorites_dark));
            img_tab_icon.setColorFilter(selected, PorterDuff.Mode.SRC_IN);
            if (tab_value.equals("video")) {
                txt_tab_video.setTextColor(selected);
                txt_tab_music.setTextColor(view_color);
                txt_tab_video.setTypeface(null, Typeface.BOLD);
                txt_tab_music.setTypeface(null, Typeface.NORMAL);
                txt_tab_video.setBackground(selected_shape);
                txt_tab_music.setBackground(view_shape);
                if (fragment_favorites.adapter_item_video.getItemCount() == 0) {
                    fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
                    fragment_favorites.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewMusic.setVisibility(View.GONE);
                } else {
                    fragment_favorites.layout_empty.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewVideo.setVisibility(View.VISIBLE);
                    fragment_favorites.recyclerViewMusic.setVisibility(View.GONE);
                }
            } else if (tab_value.equals("music")) {
                txt_tab_video.setTextColor(view_color);
                txt_tab_music.setTextColor(selected);
                txt_tab_video.setTypeface(null, Typeface.NORMAL);
                txt_tab_music.setTypeface(null, Typeface.BOLD);
                txt_tab_video.setBackground(view_shape);
                txt_tab_music.setBackground(selected_shape);
                if (fragment_favorites.adapter_item_music.getItemCount() == 0) {
                    fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
                    fragment_favorites.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewMusic.setVisibility(View.GONE);
                } else {
                    fragment_favorites.layout_empty.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewMusic.setVisibility(View.VISIBLE);
                }
            }
        } else if (Utils.nMenu == 3) {
            Utils.strHistoryTab = tab_value;
            img_tab_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_duration_dark));
            img_tab_icon.setColorFilter(selected, PorterDuff.Mode.SRC_IN);
            if (tab_value.equals("video")) {
                txt_tab_video.setTextColor(selected);
                txt_tab_music.setTextColor(view_color);
                txt_tab_video.setTypeface(null, Typeface.BOLD);
                txt_tab_music.setTypeface(null, Typeface.NORMAL);
                txt_tab_video.setBackground(selected_shape);
                txt_tab_music.setBackground(view_shape);
                if (fragment_history.adapter_item_video.getItemCount() == 0) {
                    fragment_history.layout_empty.setVisibility(View.VISIBLE);
                    fragment_history.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_history.recyclerViewMusic.setVisibility(View.GONE);
                } else {
                    fragment_history.layout_empty.setVisibility(View.GONE);
                    fragment_history.recyclerViewVideo.setVisibility(View.VISIBLE);
                    fragment_history.recyclerViewMusic.setVisibility(View.GONE);
                }
            } else if (tab_value.equals("music")) {
                txt_tab_video.setTextColor(view_color);
                txt_tab_music.setTextColor(selected);
                txt_tab_video.setTypeface(null, Typeface.NORMAL);
                txt_tab_music.setTypeface(null, Typeface.BOLD);
                txt_tab_video.setBackground(view_shape);
                txt_tab_music.setBackground(selected_shape);
                if (fragment_history.adapter_item_music.getItemCount() == 0) {
                    fragment_history.layout_empty.setVisibility(View.VISIBLE);
                    fragment_history.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_history.recyclerViewMusic.setVisibility(View.GONE);
                } else {
                    fragment_history.layout_empty.setVisibility(View.GONE);
                    fragment_history.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_history.recyclerViewMusic.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
