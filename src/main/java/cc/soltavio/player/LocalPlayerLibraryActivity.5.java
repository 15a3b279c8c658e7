package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

	public static Context context;
	public static boolean bGroupListVideo = false, bGroupListMusic = false;
	public static boolean bSearchListVideo = false, bSearchListMusic = false;
	public static String strGroupName;

	Control control;
	Utils utils;
	int nTheme;
	boolean bDarkMode;
	TextView txt_sort_asc, txt_sort_desc;
	LinearLayout layout_sort_order;
	String strSort, strOrder;

	public void onSetSort(String strSortType, String strSubMenu) {

		Log.w("로그", "onSetSort → start");

		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.custom_sort, new RelativeLayout(this), false);
		Dialog dialog = new Dialog(dialogView.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().width = (int) ((utils.getDeviceMetrics(getBaseContext()).widthPixels) * (control.onGetDisplaySize()));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
			if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				dialogInterface.dismiss();
				return true;
			}
			return false;
		});

		LinearLayout layout_base = dialogView.findViewById(R.id.layout_base);
		LinearLayout layout_sort = dialogView.findViewById(R.id.layout_sort);
		LinearLayout layout_group = dialogView.findViewById(R.id.layout_group);
		layout_sort_order = dialogView.findViewById(R.id.layout_sort_order);

		ImageView img_close = dialogView.findViewById(R.id.img_close);
		ImageView img_sort = dialogView.findViewById(R.id.img_sort);

		TextView txt_sort = dialogView.findViewById(R.id.txt_sort);
		txt_sort_asc = dialogView.findViewById(R.id.txt_sort_asc);
		txt_sort_desc = dialogView.findViewById(R.id.txt_sort_desc);
		TextView txt_cancel = dialogView.findViewById(R.id.txt_cancel);

		View view_line1 = dialogView.findViewById(R.id.view_line1);
		View view_line2 = dialogView.findViewById(R.id.view_line2);

		RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
		RadioButton radioSortCustom = dialogView.findViewById(R.id.radioSortCustom);
		RadioButton radioSortTitle = dialogView.findViewById(R.id.radioSortTitle);
		RadioButton radioSortDate = dialogView.findViewById(R.id.radioSortDate);
		RadioButton radioSortAlbums = dialogView.findViewById(R.id.radioSortAlbums);
		RadioButton radioSortArtists = dialogView.findViewById(R.id.radioSortArtists);
		RadioButton radioSortTime = dialogView.findViewById(R.id.radioSortTime);
		RadioButton radioSortSize = dialogView.findViewById(R.id.radioSortSize);
		RadioButton radioSortInfo = dialogView.findViewById(R.id.radioSortInfo);
		RadioButton radioSortType = dialogView.findViewById(R.id.radioSortType);
		RadioButton radioSortFiles = dialogView.findViewById(R.id.radioSortFiles);
		RadioButton radioSortHistory = dialogView.findViewById(R.id.radioSortHistory);

		if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
			layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
			layout_sort.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
			layout_group.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
			layout_sort_order.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_dark));
			img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
			img_sort.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sort_icon_dark));
			txt_sort.setTextColor(Color.parseColor("#FFFFFF"));
			txt_sort_asc.setTextColor(Color.parseColor("#FFFFFF"));
			txt_sort_desc.setTextColor(Color.parseColor("#FFFFFF"));
			txt_cancel.setTextColor(Color.parseColor("#FFFFFF"));
			view_line1.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
			view_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
			radioSortCustom.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortTitle.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortDate.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortAlbums.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortArtists.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortTime.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortSize.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortInfo.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortType.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortFiles.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortHistory.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortCustom.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortTitle.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortDate.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortAlbums.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortArtists.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortTime.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortSize.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortInfo.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortType.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortFiles.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortHistory.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
		}

		if ((strSortType.equals("local_group_list") && bGroupListVideo) || (strSortType.equals("local_search_list") && bSearchListVideo)) {

			radioSortCustom.setVisibility(View.VISIBLE);
			radioSortTitle.setVisibility(View.VISIBLE);
			radioSortDate.setVisibility(View.VISIBLE);
			radioSortAlbums.setVisibility(View.GONE);
			radioSortArtists.setVisibility(View.GONE);
			radioSortTime.setVisibility(View.VISIBLE);
			radioSortSize.setVisibility(View.VISIBLE);
			radioSortInfo.setVisibility(View.GONE);
			radioSortType.setVisibility(View.GONE);
			radioSortFiles.setVisibility(View.GONE);
			radioSortHistory.setVisibility(View.GONE);

		} else if ((strSortType.equals("local_group_list") && bGroupListMusic) || (strSortType.equals("local_search_list") && bSearchListMusic)) {

			radioSortCustom.setVisibility(View.VISIBLE);
			radioSortTitle.setVisibility(View.VISIBLE);
			radioSortDate.setVisibility(View.VISIBLE);
			radioSortAlbums.setVisibility(View.VISIBLE);
			radioSortArtists.setVisibility(View.VISIBLE);
			radioSortTime.setVisibility(View.VISIBLE);
			radioSortSize.setVisibility(View.VISIBLE);
			radioSortInfo.setVisibility(View.GONE);
			radioSortType.setVisibility(View.GONE);
			radioSortFiles.setVisibility(View.GONE);
			radioSortHistory.setVisibility(View.GONE);

		} else if (Utils.nMenu == 0) {

			radioSortCustom.setVisibility(View.VISIBLE);
			radioSortTitle.setVisibility(View.VISIBLE);
			radioSortDate.setVisibility(View.VISIBLE);
			radioSortAlbums.setVisibility(View.GONE);
			radioSortArtists.setVisibility(View.GONE);
			radioSortTime.setVisibility(View.VISIBLE);
			radioSortSize.setVisibility(View.VISIBLE);
			radioSortInfo.setVisibility(View.GONE);
			radioSortType.setVisibility(View.GONE);
			radioSortFiles.setVisibility(View.GONE);
			radioSortHistory.setVisibility(View.GONE);

		} else if (Utils.nMenu == 1) {

			radioSortCustom.setVisibility(View.VISIBLE);
			radioSortTitle.setVisibility(View.VISIBLE);
			radioSortDate.setVisibility(View.VISIBLE);
			radioSortAlbums.setVisibility(View.VISIBLE);
			radioSortArtists.setVisibility(View.VISIBLE);
			radioSortTime.setVisibility(View.VISIBLE);
			radioSortSize.setVisibility(View.VISIBLE);
			radioSortInfo.setVisibility(View.GONE);
			radioSortType.setVisibility(View.GONE);
			radioSortFiles.setVisibility(View.GONE);
			radioSortHistory.setVisibility(View.GONE);

		} else if (Utils.nMenu == 2) {

				if (Utils.strFavoritesTab.equals("video")) {

					radioSortCustom.setVisibility(View.VISIBLE);
					radioSortTitle.setVisibility(View.VISIBLE);
					radioSortDate.setVisibility(View.VISIBLE);
					radioSortAlbums.setVisibility(View.GONE);
					radioSortArtists.setVisibility(View.GONE);
					radioSortTime.setVisibility(View.VISIBLE);
					radioSortSize.setVisibility(View.VISIBLE);
					radioSortInfo.setVisibility(View.GONE);
					radioSortType.setVisibility(View.GONE);
					radioSortFiles.setVisibility(View.GONE);
					radioSortHistory.setVisibility(View.GONE);

				} else if (Utils.strFavoritesTab.equals("music")) {

					radioSortCustom.setVisibility(View.VISIBLE);
					radioSortTitle.setVisibility(View.VISIBLE);
					radioSortDate.setVisibility(View.VISIBLE);
					radioSortAlbums.setVisibility(View.VISIBLE);
					radioSortArtists.setVisibility(View.VISIBLE);
					radioSortTime.setVisibility(View.VISIBLE);
					radioSortSize.setVisibility(View.VISIBLE);
					radioSortInfo.setVisibility(View.GONE);
					radioSortType.setVisibility(View.GONE);
					radioSortFiles.setVisibility(View.GONE);
					radioSortHistory.setVisibility(View.GONE);
				}

		} else if (Utils.nMenu == 3) {

			if (Utils.strHistoryTab.equals("video")) {

				radioSortCustom.setVisibility(View.VISIBLE);
				radioSortTitle.setVisibility(View.VISIBLE);
				radioSortDate.setVisibility(View.VISIBLE);
				radioSortAlbums.setVisibility(View.GONE);
				radioSortArtists.setVisibility(View.GONE);
				radioSortTime.setVisibility(View.VISIBLE);
				radioSortSize.setVisibility(View.VISIBLE);
				radioSortInfo.setVisibility(View.GONE);
				radioSortType.setVisibility(View.GONE);
				radioSortFiles.setVisibility(View.GONE);
				radioSortHistory.setVisibility(View.VISIBLE);

			} else if (Utils.strHistoryTab.equals("music")) {

				radioSortCustom.setVisibility(View.VISIBLE);
				radioSortTitle.setVisibility(View.VISIBLE);
				radioSortDate.setVisibility(View.VISIBLE);
				radioSortAlbums.setVisibility(View.VISIBLE);
				radioSortArtists.setVisibility(View.VISIBLE);
				radioSortTime.setVisibility(View.VISIBLE);
				radioSortSize.setVisibility(View.VISIBLE);
				radioSortInfo.setVisibility(View.GONE);
				radioSortType.setVisibility(View.GONE);
				radioSortFiles.setVisibility(View.GONE);
				radioSortHistory.setVisibility(View.VISIBLE);
			}
		}

		if (strSubMenu.equals("0")) {

			strSort = utils.onGetPreferencesString("sort", strSortType + "_config", "custom");
			strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");

		} else if (bGroupListVideo || bGroupListMusic) {

			strSort = utils.onGetPreferencesString("sort", strGroupName + "_config", "custom");
			strOrder = utils.onGetPreferencesString("sort", strGroupName + "_" + strSort, "asc");

		} else if (bSearchListVideo || bSearchListMusic) {

			strSort = utils.onGetPreferencesString("sort", "search_config", "custom");
			strOrder = utils.onGetPreferencesString("sort", "search_" + strSort, "asc");

		} else {

			if (Utils.nMenu == 3) {

				strSort = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_config", "history");
				strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "desc");

			} else {

				strSort = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_config", "custom");
				strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
			}
		}

		Log.v("로그", "strSort → " + strSort);
		Log.v("로그", "strOrder → " + strOrder);

		switch (strSort) {

			default:

				radioSortCustom.setChecked(true);
				onSetSortOrder(strSort, strOrder);
				break;

			case "title":

				radioSortTitle.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_title_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_title_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "date":

				radioSortDate.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_date_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_date_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "albums":

				radioSortAlbums.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_albums_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_albums_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "artists":

				radioSortArtists.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_artists_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_artists_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "time":

				radioSortTime.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_time_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_time_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "size":

				radioSortSize.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_size_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_size_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "info":

				radioSortInfo.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_info_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_info_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "type":

				radioSortType.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_type_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_type_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "files":

				radioSortFiles.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_files_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_files_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "history":

				radioSortHistory.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_history_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_history_desc));
				onSetSortOrder(strSort, strOrder);
				break;
		}

		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

			if (checkedId == R.id.radioSortCustom) {

				strSort = "custom";
				onSetSortOrder(strSort, strOrder);

			} else if (checkedId == R.id.radioSortTitle) {

				strSort = "title";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_title_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_title_desc));

			} else if (checkedId == R.id.radioSortDate) {

				strSort = "date";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_date_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_date_desc));

			} else if (checkedId == R.id.radioSortAlbums) {

				strSort = "albums";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_albums_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_albums_desc));

			} else if (checkedId == R.id.radioSortArtists) {

				strSort = "artists";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_artists_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_artists_desc));

			} else if (checkedId == R.id.radioSortTime) {

				strSort = "time";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_time_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_time_desc));

			} else if (checkedId == R.id.radioSortSize) {

				strSort = "size";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_size_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_size_desc));

			} else if (checkedId == R.id.radioSortInfo) {

				strSort = "info";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_info_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_info_desc));

			} else if (checkedId == R.id.radioSortType) {

				strSort = "type";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_type_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_type_desc));

			} else if (checkedId == R.id.radioSortFiles) {

				strSort = "files";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_files_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_files_desc));

			} else if (checkedId == R.id.radioSortHistory) {

				strSort = "history";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_history_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_history_desc));
			}
		});

		dialogView.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());

		txt_sort_asc.setOnClickListener(v -> {

			if (!strSort.equals("custom")) {

				strOrder = "asc";

				if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

					txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on_dark));
					txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.folder));

					txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off_dark));
					txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));

				} else {

					txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on_light));
					txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.color_point));

					txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off_light));
					txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));
				}
			}
		});

		txt_sort_desc.setOnClickListener(v -> {

			if (!strSort.equals("custom")) {

				strOrder = "desc";

				if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

					txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off_dark));
					txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));

					txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on_dark));
					txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.folder));

				} else {

					txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off_light));
					txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));

					txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on_light));
					txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.color_point));
				}
			}
		});

		dialogView.findViewById(R.id.layout_cancel).setOnClickListener(v -> dialog.dismiss());
		dialogView.findViewById(R.id.layout_done).setOnClickListener(v -> {

			Log.w("로그", "strSubMenu → " + strSubMenu);
			Log.w("로그", "sort → " + strSort + " : " + strOrder);

			Utils.arrayListSelected.clear();

			if (strSubMenu.equals("0")) {

				utils.onSetPreferencesString("sort", strSortType + "_config", strSort);
				utils.onSetPreferencesString("sort", strSortType + "_" + strSort, strOrder);

			} else if (bGroupListVideo || bGroupListMusic) {

				utils.onSetPreferencesString("sort", strGroupName + "_config", strSort);
				utils.onSetPreferencesString("sort", strGroupName + "_" + strSort, strOrder);

			} else if (bSearchListVideo || bSearchListMusic) {

				utils.onSetPreferencesString("sort", "search_config", strSort);
				utils.onSetPreferencesString("sort", "search_" + strSort, strOrder);

			} else {

				utils.onSetPreferencesString("sort", strSortType + "_" + strSubMenu + "_config", strSort);
				utils.onSetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, strOrder);
			}

			if (bGroupListVideo || bGroupListMusic) {
				onSetSortAction(strGroupName, "group");
			} else if (bSearchListVideo || bSearchListMusic) {
				onSetSortAction("search", "search");
			} else {

				if (Utils.nMenu == 0) {
					onSetSortAction("local_video_list", "0");
				} else if (Utils.nMenu == 1) {
					onSetSortAction("local_music_list", "0");
				} else if (Utils.nMenu == 2) {
					onSetSortAction("local_favorites_list", Utils.strFavoritesTab);
				} else if (Utils.nMenu == 3) {
					onSetSortAction("local_history_list", Utils.strHistoryTab);
				}
			}

			onSetListRefresh();

			dialog.dismiss();
		});
	}
}
