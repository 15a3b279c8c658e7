/*
 * Searches the device's shared storage for media files whose names contain a keyword, keeps a
 * history of searched keywords, and lists the matches with single and multi-select actions for
 * removing, deleting, favoriting, sharing and inspecting them. onCreate styles the screen, builds
 * the keyword and result adapters and wires the buttons. A search enters through the keyboard's
 * search key, a voice result or pull-to-refresh, all reaching onSearchStart, which after short
 * delays calls onSearchLoad; that saves the keyword and starts a thread running the recursive
 * onSearchKeyword, which posts each match to the UI thread as a list row. Static fields expose the
 * current instance's context, result adapter and selection views beyond the instance,
 * DataShare.bSearchActivity is true between onCreate and onDestroy, and multi-select state lives
 * in Utils.arrayListSelected and Utils.bListSelectedAllOff.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LocalPlayerSearchActivity extends AppCompatActivity {
    /**
     * bLayoutShow is set by the first match of a search so the result panels are switched in only
     * once per scan, and reset to false after the scan thread ends.
     */
    boolean bDarkMode = false, bLayoutShow = false;
    /**
     * Theme choice read from the "THEME" preference; 2, or 0 while the system reports dark mode,
     * selects the dark styling used throughout this class.
     */
    int nTheme = 0;
    Control control;
    Utils utils;

    EditText edit_search;
    ImageView img_back, img_voice, img_delete, img_search, img_keyword_delete, img_selected_close, img_selected_all,
            img_selected_play, img_selected_remove_list, img_selected_delete_file;
    TextView txt_title, txtSearchInfo1, txtSearchInfo2;
    /**
     * Static selection counter text; each onCreate overwrites it with the newest instance's view.
     */
    public static TextView txt_selected;
    ProgressBar progress;
    InputMethodManager imm;
    LinearLayout layout_all, layout_search, layout_list;
    /**
     * Static so the top bar can be swapped with layout_selected from outside this instance when
     * selection mode starts or ends.
     */
    public static LinearLayout layout_top;
    RelativeLayout layout_empty;
    public static LinearLayout layout_selected;
    RecyclerView recycler_keyword, recycler_list;
    /**
     * Static, so the pull-to-refresh container can be reached without an instance; enabled only
     * while the list's first row is fully visible.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;

    ListAdapterLocalSearchKeyword adapter_keyword;
    /**
     * Static result adapter holding the rows built by onSearchKeyword and onSetSortCustom; its
     * item paths are what the delete and remove actions match against.
     */
    public static ListAdapterList adapter_item;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Kept as a field so onSetDeleteList can close the item menu after a remove or delete started
     * from it.
     */
    Dialog dialogMore;

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed before any other setup so failures during view creation also reach the
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        // Pans the window instead of resizing it when the soft keyboard opens, so the list layout
        // keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = this;

        control = new Control(this, this);
        utils = new Utils(this);

        // Theme and dark-mode state are read before setContentView so the status bar and language
        // are set for the layout about to be inflated.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        DataShare.bSearchActivity = true;

        setContentView(R.layout.activity_local_player_search);
        // Passing 0 for both resources turns off the open animation; back and finish use the same
        // call for closing.
        overridePendingTransition(0, 0);

        edit_search = findViewById(R.id.edit_search);
        img_back = findViewById(R.id.img_back);
        img_voice = findViewById(R.id.img_voice);
        img_delete = findViewById(R.id.img_delete);
        img_search = findViewById(R.id.img_search);
        img_keyword_delete = findViewById(R.id.img_keyword_delete);
        img_selected_close = findViewById(R.id.img_selected_close);
        img_selected_all = findViewById(R.id.img_selected_all);
        img_selected_play = findViewById(R.id.img_selected_play);
        img_selected_remove_list = findViewById(R.id.img_selected_remove_list);
        img_selected_delete_file = findViewById(R.id.img_selected_delete_file);
        layout_all = findViewById(R.id.layout_all);
        layout_top = findViewById(R.id.layout_top);
        layout_search = findViewById(R.id.layout_search);
        layout_empty = findViewById(R.id.layout_empty);
        layout_list = findViewById(R.id.layout_list);
        layout_selected = findViewById(R.id.layout_selected);
        recycler_keyword = findViewById(R.id.recycler_keyword);
        recycler_list = findViewById(R.id.recycler_list);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        txt_title = findViewById(R.id.txt_title);
        txtSearchInfo1 = findViewById(R.id.txtSearchInfo1);
        txtSearchInfo2 = findViewById(R.id.txtSearchInfo2);
        txt_selected = findViewById(R.id.txt_selected);
        progress = findViewById(R.id.progress);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // MULTIPLY tints the spinner's drawable with light grey without replacing it.
        progress.getIndeterminateDrawable().setColorFilter(Color.rgb(189, 189, 189), PorterDuff.Mode.MULTIPLY);

        // Pull-to-refresh starts disabled; the scroll listener below turns it on only at the top
        // of the list.
        swipeRefreshLayout.setEnabled(false);

        // Only the dark case restyles views; themes other than 2, and 0 without dark mode, keep
        // the colors from the layout file.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            edit_search.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_search2_dark));
            img_back.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            img_voice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_voice));
            img_delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete));
            img_search.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_search1_dark));
            img_search.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_search_dark));
            img_keyword_delete.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_search3_dark));
            img_keyword_delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_cancel_dark));
            img_selected_close.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_selected_all.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_selected_play.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_selected_remove_list.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_selected_delete_file.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_top.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_search.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_empty.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_list.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            txt_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSearchInfo1.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSearchInfo2.setTextColor(Color.parseColor("#A0A0A0"));
            txt_selected.setTextColor(ContextCompat.getColor(context, R.color.white));
            swipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(LocalPlayerSearchActivity.this, R.color.color_content));
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.black);
            swipeRefreshLayout.setColorSchemeResources(R.color.white);
        }

        LinearLayoutManager gridSearchKeyManager = new LinearLayoutManager(this);
        adapter_keyword = new ListAdapterLocalSearchKeyword(this);
        recycler_keyword.setLayoutManager(gridSearchKeyManager);
        recycler_keyword.setNestedScrollingEnabled(false);
        recycler_keyword.setAdapter(adapter_keyword);

        final LinearLayoutManager gridSearchListManager = new LinearLayoutManager(this);
        recycler_list.setLayoutManager(gridSearchListManager);
        // The result adapter is created once here and reused; searches clear and refill it rather
        // than replacing it.
        adapter_item = new ListAdapterList(this, "10", null);
        recycler_list.setAdapter(adapter_item);

        // Enables pull-to-refresh only when the first row is fully visible, so dragging down
        // mid-list scrolls instead of refreshing.
        recycler_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Returns -1 when no row is fully visible, which falls into the else branch and
                // disables refresh.
                int index = gridSearchListManager.findFirstCompletelyVisibleItemPosition();
                if (index == 0) {
                    // Enabling is posted 200 ms later while disabling is immediate, so a quick
                    // scroll away from the top leaves refresh off after both run.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // The adapter gets a reference to the touch helper and the helper is attached to the list;
        // both steps are needed for drag and swipe on result rows.
        SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(this, adapter_item);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragHelper);
        adapter_item.setTouchHelper(touchHelper);
        touchHelper.attachToRecyclerView(recycler_list);

        // Shows the keyword history, or the empty panel when none is stored, before any search has
        // run.
        onLoadKeyword();

        // Passing an empty string makes onSearchStart read the keyword from the field itself when
        // its delayed load runs.
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchStart("");
                return true;
            }
            return false;
        });

        // setOnClickEvent
        findViewById(R.id.img_back).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });

        // Request code 0 here must match the check in onActivityResult, which reads the first
        // recognized phrase.
        findViewById(R.id.img_voice).setOnClickListener(view -> {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, 0);
        });

        // b is true so the keyword rows are also cleared from the adapter after the stored history
        // is wiped.
        findViewById(R.id.img_delete).setOnClickListener(view -> onDeleteKeyword("", getString(R.string.app_local_search_keyword_delete_all), true));

        // Clears the field, hides the keyboard after the view settles, and shows the keyword
        // history again in place of results.
        findViewById(R.id.img_keyword_delete).setOnClickListener(view -> {
            swipeRefreshLayout.setEnabled(false);
            edit_search.setText("");
            new Handler().postDelayed(() -> {
                edit_search.requestFocus();
                SetKeyboardShow(false);
            }, 200);
            onLoadKeyword();
        });

        // Leaves selection mode: restores the top bar, empties the shared selection list and
        // unselects every row.
        findViewById(R.id.img_selected_close).setOnClickListener(view -> {
            layout_top.setVisibility(View.VISIBLE);
            layout_selected.setVisibility(View.GONE);
            Utils.arrayListSelected.clear();
            Utils.bListSelectedAllOff = false;
            adapter_item.setSelectedAll(false);
        });

        // Toggles select-all: if 3 of 5 rows are selected the counter becomes "5 / 5" and all rows
        // are selected; when all 5 are selected it marks select-all as off and shows "0 / 5".
        findViewById(R.id.img_selected_all).setOnClickListener(view -> {
            if (Utils.arrayListSelected.size() < adapter_item.getItemCount()) {
                txt_selected.setText(adapter_item.getItemCount() + " / " + adapter_item.getItemCount());
                adapter_item.setSelectedAll(true);
            } else {
                Utils.bListSelectedAllOff = true;
                txt_selected.setText("0 / " + adapter_item.getItemCount());
                adapter_item.setSelectedAll(false);
            }
        });

        findViewById(R.id.img_selected_play).setOnClickListener(view -> {});
        // Both actions open the confirmation in onSetDeleteList with "selected", acting on every
        // path in Utils.arrayListSelected; "delete" also removes the files from storage.
        findViewById(R.id.img_selected_remove_list).setOnClickListener(view -> onSetDeleteList("selected", "remove", ""));
        findViewById(R.id.img_selected_delete_file).setOnClickListener(view -> onSetDeleteList("selected", "delete", ""));

        // The spinner is stopped at once because onSearchStart shows its own progress bar while it
        // searches with the current field text.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            onSearchStart("");
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, the voice recognizer, is handled; other codes pass straight to the
        // superclass.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The recognizer returns candidate phrases; the first one is used, and
                // requireNonNull throws if the result list is missing.
                List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                Log.w("로그", "voice → " + Objects.requireNonNull(results).get(0));
                String str = Objects.requireNonNull(results).get(0);
                // A non-empty string makes onSearchStart write the phrase into the field before
                // searching it.
                onSearchStart(str);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the keyword list from the "local_search_keyword" preferences, where each key is a
     * keyword and its value is the time it was saved by onSaveKeyword.
     */
    public void onLoadKeyword() {
        SharedPreferences localSearch = getSharedPreferences("local_search_keyword", MODE_PRIVATE);
        Map<String, ?> allEntries = localSearch.getAll();

        // With no stored keywords, the empty panel replaces the list container; the adapter is not
        // cleared here, which is why onDeleteKeyword clears it separately.
        if (allEntries.isEmpty()) {
            Log.w("로그", "empty");
            layout_empty.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            edit_search.setFocusableInTouchMode(true);
            edit_search.requestFocus();
            // The keyboard is shown after 200 ms so the focus request above has taken effect
            // first.
            new Handler(Looper.getMainLooper()).postDelayed(() -> SetKeyboardShow(true), 200);
            adapter_keyword.delAllItem();

            // Rows follow the map's iteration order, which getAll does not guarantee to match the
            // order keywords were saved.
            for (String key : allEntries.keySet()) {
                String strDate = String.valueOf(allEntries.get(key));
                DataAdapterLocalSearchKeyword item = new DataAdapterLocalSearchKeyword();
                item.setKeyword(key);
                item.setDate(strDate);
                adapter_keyword.addItem(item);
            }

            adapter_keyword.notifyDataSetChanged();
            layout_empty.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recycler_keyword.setVisibility(View.VISIBLE);
            // Keyword rows and result rows share the same container; only one of the two recyclers
            // is visible at a time.
            recycler_list.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the search field with a chosen keyword and reopens the keyboard, leaving the caret at
     * the end; it does not start a search.
     */
    public void onInsertKeyword(String str) {
        edit_search.setText(str);
        edit_search.setSelection(edit_search.length());
        new Handler().postDelayed(() -> {
            edit_search.requestFocus();
            SetKeyboardShow(true);
        }, 200);
    }

    /**
     * Records a searched keyword with today's time unless keyword saving is switched off in the
     * "config" preferences (on by default) or the keyword is empty.
     */
    public void onSaveKeyword(String str) {
        boolean bSave = utils.onGetSharedPreferencesBool("config", "keyword_enable", true);
        if (!bSave || str.isEmpty()) return;

        SharedPreferences localSearch = getSharedPreferences("local_search_keyword", MODE_PRIVATE);
        Map<String, ?> allEntries = localSearch.getAll();

        for (String key : allEntries.keySet()) {
            if (str.equals(String.valueOf(allEntries.get(key)))) {
                utils.onRemovePreferences("local_search_keyword", str, false);
                break;
            }
        }
        // The keyword is the preference key, so saving the same keyword again replaces its stored
        // time rather than adding a second entry.
        utils.onSetPreferencesString("local_search_keyword", str, utils.setTodayTime());
    }

    /**
     * Asks for confirmation and then wipes the whole keyword history; with no keyword rows it only
     * shows a toast.
     */
    public void onDeleteKeyword(String str, String message, boolean b) {
        if (adapter_keyword.getItemCount() == 0) { // 검색어가 없으면
            Toast.makeText(getApplicationContext(), getString(R.string.app_local_search_keyword_empty), Toast.LENGTH_SHORT).show();
        } else {
            utils.onSetLanguageRemind();
            LinearLayout linearLayout = new LinearLayout(LocalPlayerSearchActivity.this);
            View view = getLayoutInflater().inflate(R.layout.custom_message, linearLayout, false);
            Dialog dialog = new Dialog(view.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // The dialog cannot be cancelled by touching outside; the key listener below still
            // lets the back key dismiss it.
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Sets the dialog width to 90% of the screen width, for example 972 px on a 1080 px
            // wide display.
            dialog.getWindow().getAttributes().width = (int) ((utils.getDeviceMetrics(LocalPlayerSearchActivity.this).widthPixels) * 0.9);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog1.dismiss();
                    return true;
                }
                return false;
            });

            ImageView imgClose = view.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(v -> dialog.dismiss());
            TextView txtText = view.findViewById(R.id.txtText);
            txtText.setText(message);
            TextView txtNo = view.findViewById(R.id.txtNo);
            txtNo.setOnClickListener(v -> dialog.dismiss());
            TextView txtOk = view.findViewById(R.id.txtOk);
            txtOk.setOnClickListener(v -> {
                // All keywords are removed at once, so onLoadKeyword then finds the preferences
                // empty and shows the empty panel.
                utils.onClearPreferences("local_search_keyword");
                onLoadKeyword();
                // onLoadKeyword leaves adapter rows in place when the history is empty, so b
                // controls whether those stale rows are cleared as well.
                if (b) {
                    adapter_keyword.delAllItem();
                    adapter_keyword.notifyDataSetChanged();
                }
                dialog.dismiss();
            });
        }
    }

    /**
     * Showing the keyboard needs edit_search to hold focus; hiding also clears focus so the field
     * stops capturing input.
     */
    public void SetKeyboardShow(boolean bShow) {
        if (bShow) {
            imm.showSoftInput(edit_search, 0);
        } else {
            imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
            edit_search.clearFocus();
        }
    }

    /**
     * Starts a search: shows progress, hides the keyboard after 200 ms and loads results after 300
     * ms, so the keyboard is gone before the list fills.
     */
    public void onSearchStart(String str) {
        // 프로그래스바를 켠다.
        onSetProgress(true);

        // 키보드를 내린다.
        new android.os.Handler().postDelayed(() -> SetKeyboardShow(false), 200);

        // 검색을 시작한다.
        if (str.isEmpty()) {
            // The field is read when the delayed task runs, not when onSearchStart is called, so
            // text typed in the next 300 ms is included.
            new android.os.Handler().postDelayed(() -> {
                String str1 = edit_search.getText().toString();
                onSearchLoad(str1);
            }, 300);
        } else {
            // A supplied keyword, such as a voice phrase, is shown in the field so later refreshes
            // search the same text.
            edit_search.setText(str);
            new android.os.Handler().postDelayed(() -> onSearchLoad(str), 300);
        }
    }

    /**
     * Clears old results, then runs the file scan on a new thread so the UI thread stays free
     * while storage is walked.
     */
    public void onSearchLoad(String str) {
        Log.v("로그", "onLoadSearch → start(" + str + ")");

        adapter_item.delAllItem();
        adapter_item.notifyDataSetChanged();

        // An empty keyword only stops the progress bar; nothing is saved or scanned.
        if (str.isEmpty()) {
            Log.w("로그", "no keyword");
            onSetProgress(false);
        } else {
            onSaveKeyword(str);

            // Matches are added to the adapter by UI-thread tasks posted from onSearchKeyword
            // while this thread keeps scanning.
            Thread mThread = new Thread(() -> {
                try {
                    // The scan starts at the root of the primary shared storage and descends into
                    // every readable folder.
                    String strFolderPath = "/storage/emulated/0";
                    onSearchKeyword(strFolderPath, str);

                    Log.v("로그", "onLoadSearch → end");
                    Log.v("로그", "onLoadSearch → getItemCount : " + adapter_item.getItemCount());

                    // Resetting the flag lets the next search switch the result panels in again on
                    // its first match.
                    bLayoutShow = false;

                    if (adapter_item.getItemCount() == 0) {
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), getString(R.string.app_local_search_keyword_empty), Toast.LENGTH_SHORT).show());
                    }

                    // Runs the panel switch even when nothing matched, so the empty result list
                    // replaces the keyword history.
                    runOnUiThread(() -> {
                        onSetProgress(false);
                        layout_search.setVisibility(View.VISIBLE);
                        layout_empty.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        recycler_keyword.setVisibility(View.GONE);
                        recycler_list.setVisibility(View.VISIBLE);
                    });
                } catch (Exception e) {
                    // Any exception from the scan is only logged; the progress bar stays visible
                    // in that case.
                    Log.e("로그", "onLoadSearch(catch) → " + e.getMessage());
                }
            });
            mThread.start();
        }
    }

    /**
     * Walks a folder tree depth-first on the calling thread and posts one result row per file
     * whose name contains the keyword, ignoring case.
     */
    public void onSearchKeyword(String strFolderPath, String str) {
        try {
            File folder = new File(strFolderPath);
            // listFiles returns null for a path that is not a readable directory, and such a
            // folder is skipped.
            File[] fileList = folder.listFiles();
            String strData, strTemp, strType2;
            if (fileList != null) {
                for (File file : fileList) {
                    // Two paths are never descended into, so nothing below them is listed.
                    if (file.isDirectory() && !file.getPath().equals("/storage/emulated/0/Android") && !file.getPath().equals("/storage/emulated/0/Pictures/.gs")) {
                        onSearchKeyword(file.getPath(), str);
                    } else {
                        strTemp = file.getName().toLowerCase();
                        // Both sides are lowercased, so "Song" matches a file named "my_song.mp3".
                        if (strTemp.contains(str.toLowerCase())) {
                            Log.v("로그", "path → " + file.getPath());

                            // 미디어 정보를 가져온다.
                            strType2 = "music";
                            // The video filter sees the lowercased name; files it does not accept
                            // are treated as music and read with the music lookup.
                            if (utils.getVideoFileFilter(strTemp)) {
                                strType2 = "video";
                                strData = utils.getLoadVideoMediaStore(file.getPath());
                            } else {
                                strData = utils.getLoadMusicMediaStore(file.getPath());
                            }
                            // The media data is an "@"-separated record; fields 2, 3 and 4 give
                            // duration, size and date, and field 5 is logged, so at least six
                            // fields must be present.
                            String[] strListData = strData.split("@");

                            // 리스트뷰를 그린다.
                            String strType = "file";
                            // A final copy is needed because strType2 is reassigned above and the
                            // UI-thread lambda can capture only effectively final values.
                            String finalStrType = strType2;
                            // Row building runs on the UI thread, outside this method's catch
                            // block, so an error parsing the record is not caught here.
                            runOnUiThread(() -> {
                                if (!bLayoutShow) {
                                    bLayoutShow = true;
                                    onSetProgress(false);
                                    layout_search.setVisibility(View.VISIBLE);
                                    layout_empty.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    recycler_keyword.setVisibility(View.GONE);
                                    recycler_list.setVisibility(View.VISIBLE);
                                }

                                Log.e("로그", "strListData[5] : " + strListData[5]);

                                DataAdapterItem item = new DataAdapterItem();
                                item.setThumbnail(null);
                                item.setPath(file.getPath());
                                item.setName(file.getName());
                                item.setDuration(strListData[2]);
                                item.setSize(String.valueOf(strListData[3]));
                                // Field 4 must parse as a long before it is turned into display
                                // text.
                                item.setDate(utils.setConvertDate(Long.parseLong(strListData[4])));
                                item.setType(strType);
                                item.setType2(finalStrType);
                                item.setNewFile(false);
                                adapter_item.addItem(item);
                                adapter_item.notifyDataSetChanged();
                                // The thumbnail is attached by path after the row exists.
                                adapter_item.addThumbnail(file.getPath(), utils.getThumbnailLoad(file.getPath(), file.getName(), finalStrType));
                            });
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.e("로그", "onSearchKeyword(catch) → " + e.getMessage());
        }
    }

    /**
     * Shows or hides the progress bar in place of the search and list panels; hiding may be called
     * from the scan thread.
     */
    public void onSetProgress(boolean b) {
        Log.w("로그", "onSetProgress : " + b);
        if (b) {
            progress.setVisibility(View.VISIBLE);
            layout_search.setVisibility(View.GONE);
            layout_list.setVisibility(View.GONE);
        } else {
            // The Handler is created inside the UI-thread task, so it binds to the main looper
            // even when this runs from the scan thread, and the panels return 200 ms later.
            runOnUiThread(() -> new Handler().postDelayed(() -> {
                layout_search.setVisibility(View.VISIBLE);
                layout_list.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }, 200));
        }
    }

    /**
     * Opens the per-item menu, where str is the item's path, str1 the name shown as the title and
     * str2 its type such as "folder".
     */
    public void onListItemMore(String str, String str1, String str2) {
        RelativeLayout relativeLayout = new RelativeLayout(LocalPlayerSearchActivity.this);
        View view = getLayoutInflater().inflate(R.layout.custom_more, relativeLayout, false);
        dialogMore = new Dialog(view.getContext());
        dialogMore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMore.setContentView(view);
        dialogMore.setCancelable(false);
        Objects.requireNonNull(dialogMore.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the screen width times control.onGetDisplaySize(); the same formula sizes the
        // properties and delete dialogs.
        dialogMore.getWindow().getAttributes().width = (int) ((utils.getDeviceMetrics(getBaseContext()).widthPixels) * control.onGetDisplaySize());
        dialogMore.getWindow().setGravity(Gravity.CENTER);
        dialogMore.show();
        dialogMore.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }
            return false;
        });

        LinearLayout layout_base = view.findViewById(R.id.layout_base);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView txtName = view.findViewById(R.id.txt_name);
        TextView txtFavorites = view.findViewById(R.id.txt_favorites);
        TextView txtShare = view.findViewById(R.id.txt_share);
        TextView txtProperties = view.findViewById(R.id.txt_properties);
        TextView txtRemove = view.findViewById(R.id.txt_remove);
        TextView txtDelete = view.findViewById(R.id.txt_delete);
        View viewLine1 = view.findViewById(R.id.viewLine1);
        View viewLine2 = view.findViewById(R.id.viewLine2);

        // Menus 1, 2 and 4 hide sharing for folders; menu 3 does the same and also hides the
        // favorites entry with its divider.
        if (Utils.nMenu == 1 || Utils.nMenu == 2 || Utils.nMenu == 4) {
            if (str2.equals("folder")) {
                txtShare.setVisibility(View.GONE);
                viewLine2.setVisibility(View.GONE);
            }
        } else if (Utils.nMenu == 3) {
            if (str2.equals("folder")) {
                txtShare.setVisibility(View.GONE);
                viewLine2.setVisibility(View.GONE);
            }
            txtFavorites.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
        }

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtName.setTextColor(Color.parseColor("#FFFFFF"));
            txtFavorites.setTextColor(Color.parseColor("#FFFFFF"));
            txtShare.setTextColor(Color.parseColor("#FFFFFF"));
            txtProperties.setTextColor(Color.parseColor("#FFFFFF"));
            txtRemove.setTextColor(Color.parseColor("#FFFFFF"));
            txtDelete.setTextColor(Color.parseColor("#FFFFFF"));
        }
        txtName.setText(str1);

        view.findViewById(R.id.img_close).setOnClickListener(view1 -> dialogMore.dismiss());

        view.findViewById(R.id.txt_favorites).setOnClickListener(view1 -> {
            // A path already present in "local_favorites_list" is not added twice.
            if (utils.onGetIsValueFindEquals("local_favorites_list", str)) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_more_favorites_fail), Toast.LENGTH_SHORT).show();
            } else {
                String strType2 = str2;
                // Menu 0 or an empty type is stored as "file"; otherwise the given type is kept.
                if (Utils.nMenu == 0 || str2.isEmpty()) {
                    strType2 = "file";
                }
                int nCounter = utils.onIsPreferencesCounter("local_favorites_list");
                // The new entry's key is the current count plus one and its value is type@path,
                // for example key "4" and value "video@/storage/emulated/0/a.mp4" when three
                // favorites exist.
                utils.onSetPreferencesString("local_favorites_list", String.valueOf(nCounter + 1), strType2 + "@" + str);
                Toast.makeText(getApplicationContext(), getString(R.string.app_more_favorites_success), Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(R.id.txt_share).setOnClickListener(view1 -> {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("application/*");
            // The file is shared through a content URI from the FileProvider whose authority is
            // the package name plus ".fileProvider", which must match the provider declared for
            // the app.
            i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileProvider", new File(str)));
            startActivity(Intent.createChooser(i, getString(R.string.app_more_share)));
        });

        view.findViewById(R.id.txt_properties).setOnClickListener(view1 -> onGetProperties(str, str2));

        // Both entries go to onSetDeleteList with "more", which acts on this single path and
        // closes this menu after confirmation.
        view.findViewById(R.id.txt_remove).setOnClickListener(view1 -> onSetDeleteList("more", "remove", str));
        view.findViewById(R.id.txt_delete).setOnClickListener(view1 -> onSetDeleteList("more", "delete", str));
    }

    /**
     * Shows file or folder details in a dialog; str is the path and str2 the item type.
     */
    public void onGetProperties(String str, String str2) {
        RelativeLayout relativeLayout = new RelativeLayout(LocalPlayerSearchActivity.this);
        View view = getLayoutInflater().inflate(R.layout.custom_properties, relativeLayout, false);
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) ((utils.getDeviceMetrics(getBaseContext()).widthPixels) * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }
            return false;
        });

        LinearLayout layout_base = view.findViewById(R.id.layout_base);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView txtName = view.findViewById(R.id.txt_name);
        TextView txtInfo = view.findViewById(R.id.txt_info);

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtName.setTextColor(Color.parseColor("#FFFFFF"));
            txtInfo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Folder details are used only in menus 1 to 3 for items typed "folder"; every other case
        // reads media details with FFprobe.
        if (Utils.nMenu == 1 || Utils.nMenu == 2 || Utils.nMenu == 3) {
            if (str2.equals("folder")) {
                txtInfo.setText(onGetLoadFolderInfo(str));
            } else {
                txtInfo.setText(onGetLoadMediaInfo(str));
            }
        } else {
            txtInfo.setText(onGetLoadMediaInfo(str));
        }

        view.findViewById(R.id.img_close).setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Builds a text report of a media file from FFprobe: name and path first, then duration and
     * size, then one block per video or audio stream.
     */
    public String onGetLoadMediaInfo(String str) {
        MediaInformation mediaInfo = FFprobe.getMediaInformation(str);
        // The name is the text after the last "/"; a path with no "/" gives lastIndexOf -1 and so
        // the whole string.
        String strInfo = "Name : " + str.substring(str.lastIndexOf("/") + 1) + "\n\n";
        strInfo += "Path : " + str + "\n\n";
        // When FFprobe returns no information, only the name and path lines are shown.
        if (mediaInfo == null) return strInfo;
        strInfo += "Duration : " + mediaInfo.getDuration() + "\n\n";
        strInfo += "Size : " + mediaInfo.getSize() + "\n\n";
        strInfo += "==================================\n\n";

        for (int i = 0; i < mediaInfo.getStreams().size(); i++) {
            // A stream passes this check if it has a format or is audio, but only video and audio
            // types are appended to the report; other passing streams are only logged.
            if (mediaInfo.getStreams().get(i).getFormat() != null || mediaInfo.getStreams().get(i).getType().equals("audio")) {
                Log.w("로그", "==================================");
                Log.w("로그", "getFormat : " + mediaInfo.getStreams().get(i).getFormat());
                Log.w("로그", "getHeight : " + mediaInfo.getStreams().get(i).getHeight());
                Log.w("로그", "getWidth : " + mediaInfo.getStreams().get(i).getWidth());
                Log.w("로그", "getType : " + mediaInfo.getStreams().get(i).getType());
                Log.w("로그", "getCodec : " + mediaInfo.getStreams().get(i).getCodec());
                Log.w("로그", "getDisplayAspectRatio : " + mediaInfo.getStreams().get(i).getDisplayAspectRatio());
                Log.w("로그", "getRealFrameRate : " + mediaInfo.getStreams().get(i).getRealFrameRate());
                Log.w("로그", "getBitrate : " + mediaInfo.getStreams().get(i).getBitrate());
                Log.w("로그", "getChannelLayout : " + mediaInfo.getStreams().get(i).getChannelLayout());
                Log.w("로그", "getSampleRate : " + mediaInfo.getStreams().get(i).getSampleRate());
                Log.w("로그", "==================================");

                // Video blocks list format, resolution as width x height, codec, aspect ratio,
                // bitrate and frame rate; audio blocks list codec, channel layout, sample rate and
                // bitrate.
                if (mediaInfo.getStreams().get(i).getType().equals("video")) {
                    strInfo += "Type : " + mediaInfo.getStreams().get(i).getType() + "\n";
                    strInfo += "Format : " + mediaInfo.getStreams().get(i).getFormat() + "\n";
                    strInfo += "Resolution : " + mediaInfo.getStreams().get(i).getWidth() + " x " + mediaInfo.getStreams().get(i).getHeight() + "\n";
                    strInfo += "Codec : " + mediaInfo.getStreams().get(i).getCodec() + "\n";
                    strInfo += "DisplayAspectRatio : " + mediaInfo.getStreams().get(i).getDisplayAspectRatio() + "\n";
                    strInfo += "Bitrate : " + mediaInfo.getStreams().get(i).getBitrate() + "\n";
                    strInfo += "RealFrameRate : " + mediaInfo.getStreams().get(i).getRealFrameRate() + "\n\n";
                    strInfo += "==================================\n\n";
                } else if (mediaInfo.getStreams().get(i).getType().equals("audio")) {
                    strInfo += "Type : " + mediaInfo.getStreams().get(i).getType() + "\n";
                    strInfo += "Codec : " + mediaInfo.getStreams().get(i).getCodec() + "\n";
                    strInfo += "ChannelLayout : " + mediaInfo.getStreams().get(i).getChannelLayout() + "\n";
                    strInfo += "SampleRate : " + mediaInfo.getStreams().get(i).getSampleRate() + "\n";
                    strInfo += "Bitrate : " + mediaInfo.getStreams().get(i).getBitrate() + "\n\n";
                    strInfo += "==================================\n\n";
                }
            }
        }
        return strInfo;
    }

    /**
     * Builds the folder report from its name, path, media count and total size.
     */
    public String onGetLoadFolderInfo(String str) {
        String strInfo = "Name : " + str.substring(str.lastIndexOf("/") + 1) + "\n\n";
        strInfo += "Path : " + str + "\n\n";
        // The shared folder counter is zeroed before getFolderCounter is called for this path.
        Utils.nFolderCounter = 0;
        strInfo += "Media : " + utils.getFolderCounter("video", str, true) + "\n\n";
        strInfo += "Size : " + utils.getFolderSize(new File(str)) + "\n\n";
        strInfo += "==================================\n\n";
        return strInfo;
    }

    /**
     * Rebuilds the result list in the order of VideoPlayerActivity.strArrayPlayList, running on
     * the calling thread rather than in the background.
     */
    public void onSetSortCustom() {
        Log.v("로그", "onSetSortCustom");
        String strType, strType2, strPath, strName, strData;

        adapter_item.delAllItem();
        adapter_item.notifyDataSetChanged();

        for (int i = 0; i < VideoPlayerActivity.strArrayPlayList.size(); i++) {
            Log.w("로그", "onSetSortCustom → " + VideoPlayerActivity.strArrayPlayList.get(i));
            // Each entry is "type@type2@path"; for "file@video@/storage/emulated/0/Movies/a.mp4"
            // the type is "file", type2 "video" and the name "a.mp4".
            strType = VideoPlayerActivity.strArrayPlayList.get(i).split("@")[0];
            strType2 = VideoPlayerActivity.strArrayPlayList.get(i).split("@")[1];
            strPath = VideoPlayerActivity.strArrayPlayList.get(i).split("@")[2];
            strName = strPath.substring(strPath.lastIndexOf("/") + 1);
            if (strType2.equals("video")) {
                strData = utils.getLoadVideoMediaStore(strPath);
            } else {
                strData = utils.getLoadMusicMediaStore(strPath);
            }
            // The media record is parsed the same way as in onSearchKeyword, so fields 2 to 4 must
            // exist.
            String[] strListData = strData.split("@");

            DataAdapterItem item = new DataAdapterItem();
            item.setThumbnail(null);
            item.setPath(strPath);
            item.setName(strName);
            item.setDuration(strListData[2]);
            item.setSize(String.valueOf(strListData[3]));
            item.setDate(utils.setConvertDate(Long.parseLong(strListData[4])));
            item.setType(strType);
            item.setType2(strType2);
            item.setNewFile(false);
            adapter_item.addItem(item);
            adapter_item.notifyDataSetChanged();
            adapter_item.addThumbnail(strPath, utils.getThumbnailLoad(strPath, strName, strType2));
        }
    }

    /**
     * Shows the list when it has rows; when it is empty nothing is changed.
     */
    public void onSetListRefresh() {
        if (adapter_item.getItemCount() > 0) {
            layout_empty.setVisibility(View.GONE);
            recycler_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirms and then removes items from the result list; from is "selected" or "more", action
     * is "delete" or "remove", and path is used only for "more".
     */
    public void onSetDeleteList(String from, String action, String path) {
        LinearLayout linearLayout = new LinearLayout(LocalPlayerSearchActivity.context);
        View view = getLayoutInflater().inflate(R.layout.custom_message, linearLayout, false);
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) ((utils.getDeviceMetrics(getBaseContext()).widthPixels) * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        ImageView imgClose = view.findViewById(R.id.imgClose);
        TextView txtText = view.findViewById(R.id.txtText);
        TextView txtNo = view.findViewById(R.id.txtNo);
        TextView txtOk = view.findViewById(R.id.txtOk);

        // "delete" also erases the file from storage, while any other action only removes rows
        // from the list.
        if (action.equals("delete")) {
            txtText.setText(getString(R.string.app_list_delete));
            txtOk.setText(getString(R.string.app_delete));
        } else {
            txtText.setText(getString(R.string.app_list_remove));
            txtOk.setText(getString(R.string.app_remove));
        }

        // Dark mode is read afresh here instead of from bDarkMode.
        if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
            LinearLayout linearLayout2 = view.findViewById(R.id.layout_all);
            linearLayout2.setBackground(ContextCompat.getDrawable(LocalPlayerSearchActivity.context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(ContextCompat.getColor(LocalPlayerSearchActivity.context, R.color.white));
            txtNo.setTextColor(ContextCompat.getColor(LocalPlayerSearchActivity.context, R.color.white));
        }

        imgClose.setOnClickListener(v -> dialog.dismiss());
        txtNo.setOnClickListener(v -> dialog.dismiss());
        txtOk.setOnClickListener(v -> {
            dialog.dismiss();

            // For each selected path the adapter is searched for a matching row; a match is
            // removed, its file is deleted when action is "delete", and an emptied list ends
            // selection mode and shows the empty panel.
            if (from.equals("selected")) {
                for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                    String strSelect = Utils.arrayListSelected.get(i);
                    for (int j = 0; j < adapter_item.getItemCount(); j++) {
                        if (strSelect.equals(adapter_item.getPath(j))) {
                            adapter_item.delItem(strSelect);
                            if (action.equals("delete")) {
                                utils.deleteFile(strSelect);
                            }
                            if (adapter_item.getItemCount() == 0) {
                                layout_top.setVisibility(View.VISIBLE);
                                layout_selected.setVisibility(View.GONE);
                                layout_empty.setVisibility(View.VISIBLE);
                                recycler_list.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                adapter_item.setSelectedAll(false);
                // The counter is written before the selection list is cleared, so with 2 of 5 rows
                // selected and removed it reads "2 / 3".
                txt_selected.setText(Utils.arrayListSelected.size() + " / " + adapter_item.getItemCount());
                Utils.arrayListSelected.clear();
                // Selection is cleared and select-all is marked off so the next select-all tap
                // starts from nothing.
                Utils.bListSelectedAllOff = true;
            } else if (from.equals("more")) {
                // Removes the single row whose path equals path, deleting its file first when
                // action is "delete".
                for (int i = 0; i < adapter_item.getItemCount(); i++) {
                    if (path.equals(adapter_item.getPath(i))) {
                        adapter_item.delItem(path);
                        if (action.equals("delete")) {
                            utils.deleteFile(path);
                        }
                    }
                }
                if (adapter_item.getItemCount() == 0) {
                    layout_top.setVisibility(View.VISIBLE);
                    layout_selected.setVisibility(View.GONE);
                    layout_empty.setVisibility(View.VISIBLE);
                    recycler_list.setVisibility(View.GONE);
                }
            }

            if (action.equals("remove")) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_list_remove_success), Toast.LENGTH_SHORT).show();
            } else if (action.equals("delete")) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_list_delete_success), Toast.LENGTH_SHORT).show();
            }

            // The item menu stays open behind this dialog until the action completes, then it is
            // closed here.
            if (from.equals("more")) {
                dialogMore.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish after the default back handling keeps the no-animation close used elsewhere in
        // this activity.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate so DataShare shows no search screen is alive.
        DataShare.bSearchActivity = false;
    }

    /**
     * Pairs an integer position with a path so entries can be ordered by that position.
     */
    static class sortObject {
        private final String strPath;
        private final int nIndex;

        sortObject(int i, String str) {
            this.nIndex = i;
            this.strPath = str;
        }
    }

    /**
     * Orders sortObject entries by ascending index; Integer.compare gives the sign without the
     * overflow a subtraction could cause.
     */
    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject a, sortObject b) {
            return Integer.compare(a.nIndex, b.nIndex);
        }
    }
}
