package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
	public static Context context;

	Control control;
	Utils utils;
	Bitmap bmpFolder;
	boolean bDarkMode;
	int nTheme;

	public void onListAddFolder(String strDirPath, String strDirName) {
		Log.v("로그", "Insert(folder) → " + strDirName + " : " + strDirPath);

		boolean bSubFolder = utils.onGetSharedPreferencesBool("config", "subfolder", true);
		String strType = Utils.nMenu == 0 ? "video" : Utils.nMenu == 1 ? "music" : "0";

		if (!strType.equals("0")) {
			Utils.nFolderCounter = 0;

			int nFolderCount = Integer.parseInt(utils.getFolderCounter(strType, strDirPath, bSubFolder));
			Log.w("로그", "폴더 파일 개수 : " + nFolderCount);
			if (nFolderCount == 0) {
				Toast.makeText(this, getString(R.string.app_list_add_counter_0), Toast.LENGTH_SHORT).show();
				return;
			}

			int nCount = utils.countSubFolders(new File(strDirPath));
			Log.w("로그", "하위 폴더 개수 : " + nCount);

			// Subfolders are not included by default: ask whether to include them
			if (!bSubFolder && nCount > 0) {
				Log.e("로그", "하위 폴더 추가 메세지");

				View layoutDialog = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);
				Dialog alertDialog = new Dialog(layoutDialog.getContext());
				alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialog.setContentView(layoutDialog);
				alertDialog.setCancelable(false);
				Objects.requireNonNull(alertDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				alertDialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
				alertDialog.getWindow().setGravity(Gravity.CENTER);
				alertDialog.show();

				ImageView imgClose = layoutDialog.findViewById(R.id.imgClose);
				TextView txtText = layoutDialog.findViewById(R.id.txtText);
				TextView txtNo = layoutDialog.findViewById(R.id.txtNo);
				TextView txtOk = layoutDialog.findViewById(R.id.txtOk);

				txtText.setText(getString(R.string.app_setting_list_sub_folder_find));
				txtNo.setText(getString(R.string.app_no));
				txtOk.setText(getString(R.string.app_yes));

				if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
					LinearLayout layout = layoutDialog.findViewById(R.id.layout_all);
					layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

					imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

					txtText.setTextColor(Color.parseColor("#FFFFFF"));
					txtNo.setTextColor(Color.parseColor("#FFFFFF"));
				}

				imgClose.setOnClickListener(v -> alertDialog.dismiss());
				txtNo.setOnClickListener(v -> {
					alertDialog.dismiss();
					onListAddFolderInsert(strDirPath, false);
				});
				txtOk.setOnClickListener(v -> {
					alertDialog.dismiss();
					onListAddFolderInsert(strDirPath, true);
				});
			} else {
				Log.e("로그", "하위 폴더 추가 없이 그냥 진행");

				onListAddFolderInsert(strDirPath, bSubFolder);
			}
		}
	}

	public void onListAddFolderInsert(String strPath, boolean bSubFolder) {
		if (Utils.nMenu == 0) {
			for (int i = 0; i < fragment_video.adapter_item.getSize(); i++) {
				if (fragment_video.adapter_item.getPath(i).equals(strPath)) {
					Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_find), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String strFolderName = strPath.substring(strPath.lastIndexOf("/") + 1);
			Utils.arrayFolderFileList.clear();
			ArrayList<String> listFile = utils.getFolderFileList("video", strPath, utils.onGetSharedPreferencesBool("config", "subfolder", true), true);

			Bitmap bmp = listFile.isEmpty() ?
					BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_empty) :
					utils.getThumbnailLoad(listFile.get(0), listFile.get(0).substring(listFile.get(0).lastIndexOf("/") + 1), utils.getFileType(listFile.get(0)), "video");

			DataAdapterItem item = new DataAdapterItem();
			item.setPath(strPath);
			item.setName(strFolderName);
			item.setThumbnail(bmp);
			item.setDuration("0");
			item.setSize("0");
			item.setDate("0");
			item.setType("folder");
			item.setType2("folder");
			item.setNewFile(false);

			Utils.nFolderCounter = 0;
			item.setFolderCounter(utils.getFolderCounter("video", strPath, bSubFolder));
			item.setSubFolder(bSubFolder);

			fragment_video.adapter_item.addItem(item);
			fragment_video.adapter_item.notifyDataSetChanged();

			utils.onSetPreferencesString("local_video_list", utils.onGetCounterPreferences("local_video_list") + 1 + "", "folder@" + strPath + "@" + (bSubFolder));

			Utils.arrayFolderFileList.clear();
			ArrayList<String> array = utils.getFolderFileList("video", strPath, bSubFolder, false);
			Log.w("로그", "folder size : " + array.size());
			for (int i = 0; i < array.size(); i++) {
				String strData = array.get(i).split("@")[2];
				utils.onSetPreferencesString("local_video_list_folder_" + strFolderName, utils.onGetCounterPreferences("local_video_list_folder_" + strFolderName) + 1 + "", strData);
			}
		} else if (Utils.nMenu == 1) {
			for (int i = 0; i < fragment_music.adapter_item.getSize(); i++) {
				if (fragment_music.adapter_item.getPath(i).equals(strPath)) {
					Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_find), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String strFolderName = strPath.substring(strPath.lastIndexOf("/") + 1);
			DataAdapterItem item = new DataAdapterItem();
			item.setPath(strPath);
			item.setName(strFolderName);
			item.setThumbnail(bmpFolder);
			item.setDuration("0");
			item.setSize("0");
			item.setDate("0");
			item.setType("folder");
			item.setType2("folder");
			item.setNewFile(false);

			Utils.nFolderCounter = 0;
			item.setFolderCounter(utils.getFolderCounter("music", strPath, bSubFolder));
			item.setSubFolder(bSubFolder);

			fragment_music.adapter_item.addItem(item);
			fragment_music.adapter_item.notifyDataSetChanged();

			utils.onSetPreferencesString("local_music_list", utils.onGetCounterPreferences("local_music_list") + 1 + "", "folder@" + strPath + "@" + (bSubFolder));

			Utils.arrayFolderFileList.clear();
			ArrayList<String> array = utils.getFolderFileList("music", strPath, bSubFolder, false);
			Log.w("로그", "folder size : " + array.size());
			for (int i = 0; i < array.size(); i++) {
				String strData = array.get(i).split("@")[2];
				utils.onSetPreferencesString("local_music_list_folder_" + strFolderName, utils.onGetCounterPreferences("local_music_list_folder_" + strFolderName) + 1 + "", strData);
			}
		}
	}

	public void onListAddFile(String strPath, String strType) {
		Log.w("로그", "Insert(file) : " + strPath + " : " + strType);

		if (Utils.nMenu == 0) {
			for (int i = 0; i < fragment_video.adapter_item.getSize(); i++) {
				if (fragment_video.adapter_item.getPath(i).equals(strPath)) {
					Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_find), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String strData = utils.onGetMediaData(strPath);
			if (!strData.equals("0")) {
				String[] strDataSplit = strData.split("@");

				DataAdapterItem item = new DataAdapterItem();
				item.setPath(strDataSplit[0]);
				item.setName(strDataSplit[1]);
				item.setThumbnail(utils.getThumbnailLoad(strDataSplit[0], strDataSplit[0].substring(strDataSplit[0].lastIndexOf("/") + 1), strType, "video"));
				item.setDuration(strDataSplit[2]);
				item.setSize(String.valueOf(strDataSplit[3]));
				item.setDate(utils.setConvertDate(Long.parseLong(strDataSplit[4])));
				item.setType("file");
				item.setType2(strType);
				item.setNewFile(false);
				item.setHolder(false);
				if (strType.equals("music")) {
					item.setAlbums(strDataSplit[6]);
					item.setArtist(strDataSplit[7]);
				}

				fragment_video.adapter_item.addItem(item);
				fragment_video.adapter_item.notifyDataSetChanged();

				utils.onSetPreferencesString("local_video_list", utils.onGetCounterPreferences("local_video_list") + 1 + "", "file@" + strDataSplit[0]);

				onSetSortAction("local_video_list", "0");
				onSetPlayList();

				Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_success), Toast.LENGTH_SHORT).show();
			}
		} else if (Utils.nMenu == 1) {
			for (int i = 0; i < fragment_music.adapter_item.getSize(); i++) {
				if (fragment_music.adapter_item.getPath(i).equals(strPath)) {
					Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_find), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String strData = strType.equals("video") ?
					utils.getLoadVideoMediaStore(strPath) :
					(strType.equals("music") ? utils.getLoadMusicMediaStore(strPath) : "0");

			if (!strData.equals("0")) {
				String[] strDataSplit = strData.split("@");

				DataAdapterItem item = new DataAdapterItem();
				item.setPath(strDataSplit[0]);
				item.setName(strDataSplit[1]);
				item.setThumbnail(utils.getThumbnailLoad(strDataSplit[0], strDataSplit[0].substring(strDataSplit[0].lastIndexOf("/") + 1), strType, "music"));
				item.setDuration(strDataSplit[2]);
				item.setSize(String.valueOf(strDataSplit[3]));
				item.setDate(utils.setConvertDate(Long.parseLong(strDataSplit[4])));
				item.setType("file");
				item.setType2(strType);
				item.setNewFile(false);
				item.setHolder(false);
				if (strType.equals("music")) {
					item.setAlbums(strDataSplit[6]);
					item.setArtist(strDataSplit[7]);
				} else {
					item.setArtist(getString(R.string.app_video));
				}

				fragment_music.adapter_item.addItem(item);
				fragment_music.adapter_item.notifyDataSetChanged();

				utils.onSetPreferencesString("local_music_list", utils.onGetCounterPreferences("local_music_list") + 1 + "", "file@" + strDataSplit[0]);

				onSetPlayList();

				Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_success), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
