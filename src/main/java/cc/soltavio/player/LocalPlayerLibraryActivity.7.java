package cc.soltavio.player;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;

import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.ListAdapter.ListAdapterGroupMusic;
import cc.soltavio.player.ListAdapter.ListAdapterGroupVideo;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
    static class sortObject {
        private final int nIndex;
        private final String strValue;
        sortObject(int nIndex, String strValue) {
            this.nIndex = nIndex;
            this.strValue = strValue;
        }
    }
    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject first, sortObject second) {
            return Integer.compare(first.nIndex, second.nIndex);
        }
    }
    public static boolean bGroupListVideo = false, bGroupListMusic = false;
    public static boolean bSearchListVideo = false, bSearchListMusic = false;

    Utils utils;
    Control control;

    public void onSetSortCustom() {
        Log.v("로그", "onSetSortCustom : " + Utils.nMenu);

        if (Utils.nMenu == 0) {
            fragment_video.adapter_item.delAllItem();
            fragment_video.adapter_item.notifyDataSetChanged();

            boolean bSubFolder = true;

            String strRootPath = control.onGetSharedPreferencesString("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");
            String strRootName = strRootPath.substring(strRootPath.lastIndexOf("/") + 1);

            // The download folder is always the first row of the list
            DataAdapterItem adapter_item = new DataAdapterItem();
            adapter_item.setPath(strRootPath);
            adapter_item.setName(strRootName);
            adapter_item.setThumbnail(null);
            adapter_item.setDuration("0");
            adapter_item.setSize("0");
            adapter_item.setDate("0");
            adapter_item.setType("folder");
            adapter_item.setType2("folder");
            adapter_item.setNewFile(false);
            adapter_item.setHolder(true);

            Utils.nFolderCounter = 0;

            int nCount = utils.onGetCounterPreferences("local_video_list_folder_" + strRootName);
            if(nCount == 0) {
                Utils.nFolderCounter = 0;
                adapter_item.setFolderCounter(utils.getFolderCounter("video", strRootPath, true));
            } else {
                Utils.nFolderCounter = 0;
                adapter_item.setFolderCounter(String.valueOf(utils.onGetCounterPreferences("local_video_list_folder_" + strRootName)));
            }

            adapter_item.setSubFolder(Boolean.parseBoolean(String.valueOf(bSubFolder)));
            adapter_item.setHolder(true);
            fragment_video.adapter_item.addItem(adapter_item);
            fragment_video.adapter_item.notifyDataSetChanged();

            String strFileName = "local_video_list";

            Map<String, ?> allEntries = getSharedPreferences(strFileName, Context.MODE_PRIVATE).getAll();
            ArrayList<sortObject> arrayListSort = new ArrayList<>();

            for (String key : allEntries.keySet()) {
                String strValue = String.valueOf(allEntries.get(key));
                int nIndex = Integer.parseInt(key);
                arrayListSort.add(new sortObject(nIndex, strValue));
            }

            arrayListSort.sort(new sortComparator());

            for(int i = 0; i < arrayListSort.size(); i++){
                String strType = arrayListSort.get(i).strValue.split("@")[0];
                String strFilePath = arrayListSort.get(i).strValue.split("@")[1];

                if(strType.equals("file")){
                    String strType2 = utils.getFileType(strFilePath);

                    String strMediaData = utils.onGetMediaData(strFilePath);
                    if(!strMediaData.equals("0")){
                        String [] strSplit = strMediaData.split("@");
                        if(strFilePath.equals(strSplit[0])){
                            adapter_item = new DataAdapterItem();
                            adapter_item.setPath(strSplit[0]);
                            adapter_item.setName(strSplit[1]);
                            adapter_item.setThumbnail(null);
                            adapter_item.setDuration(strSplit[2]);
                            adapter_item.setSize(String.valueOf(strSplit[3]));
                            adapter_item.setDate(utils.setConvertDate(Long.parseLong(strSplit[4])));
                            adapter_item.setType(strType);
                            adapter_item.setType2(strType2);
                            adapter_item.setNewFile(false);

                            fragment_video.adapter_item.addItem(adapter_item);
                            fragment_video.adapter_item.notifyItemChanged(i);
                        }
                    }
                } else if (strType.equals("folder")){
                    adapter_item = new DataAdapterItem();
                    adapter_item.setPath(strFilePath);
                    adapter_item.setName(strFilePath.substring(strFilePath.lastIndexOf("/") + 1));
                    adapter_item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.ic_empty));
                    adapter_item.setDuration("0");
                    adapter_item.setSize("0");
                    adapter_item.setDate("0");
                    adapter_item.setType(strType);
                    adapter_item.setType2("folder");
                    adapter_item.setNewFile(false);

                    Utils.nFolderCounter = 0;
                    adapter_item.setFolderCounter(utils.getFolderCounter("video", strFilePath, true));

                    fragment_video.adapter_item.addItem(adapter_item);
                    fragment_video.adapter_item.notifyItemChanged(i);
                }
            }

            if(fragment_video.adapter_item.getItemCount() > 0) {
                fragment_video.bThumbnailThread = true;
                new ThumbnailVideoThread().start();
            }
        } else if (Utils.nMenu == 1) {
            fragment_music.adapter_item.delAllItem();
            fragment_music.adapter_item.notifyDataSetChanged();

            boolean bSubFolder = true;

            String strRootPath = control.onGetSharedPreferencesString("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");
            String strRootName = strRootPath.substring(strRootPath.lastIndexOf("/") + 1);

            DataAdapterItem adapter_item = new DataAdapterItem();
            adapter_item.setPath(strRootPath);
            adapter_item.setName(strRootName);
            adapter_item.setThumbnail(null);
            adapter_item.setDuration("0");
            adapter_item.setSize("0");
            adapter_item.setDate("0");
            adapter_item.setType("folder");
            adapter_item.setType2("folder");
            adapter_item.setNewFile(false);
            adapter_item.setHolder(true);

            Utils.nFolderCounter = 0;

            int nCount = utils.onGetCounterPreferences("local_music_list_folder_" + strRootName);
            if(nCount == 0){
                Utils.nFolderCounter = 0;
                adapter_item.setFolderCounter(utils.getFolderCounter("music", strRootPath, true));
            } else {
                Utils.nFolderCounter = 0;
                adapter_item.setFolderCounter(String.valueOf(utils.onGetCounterPreferences("local_music_list_folder_" + strRootName)));
            }

            adapter_item.setSubFolder(Boolean.parseBoolean(String.valueOf(bSubFolder)));
            adapter_item.setHolder(true);
            fragment_music.adapter_item.addItem(adapter_item);
            fragment_music.adapter_item.notifyDataSetChanged();

            String strFileName = "local_music_list";

            Map<String, ?> allEntries = getSharedPreferences(strFileName, Context.MODE_PRIVATE).getAll();
            ArrayList<sortObject> arrayListSort = new ArrayList<>();

            for (String key : allEntries.keySet()) {
                String strValue = String.valueOf(allEntries.get(key));
                int nIndex = Integer.parseInt(key);
                arrayListSort.add(new sortObject(nIndex, strValue));
            }

            arrayListSort.sort(new sortComparator());

            for(int i = 0; i < arrayListSort.size(); i++){
                String strType = arrayListSort.get(i).strValue.split("@")[0];
                String strFilePath = arrayListSort.get(i).strValue.split("@")[1];

                if(strType.equals("file")){
                    String strType2 = utils.getFileType(strFilePath);

                    String strMediaData = utils.onGetMediaData(strFilePath);
                    if(!strMediaData.equals("0")) {
                        String[] strSplit = strMediaData.split("@");
                        if (strFilePath.equals(strSplit[0])) {
                            adapter_item = new DataAdapterItem();
                            adapter_item.setPath(strSplit[0]);
                            adapter_item.setName(strSplit[1]);
                            adapter_item.setThumbnail(null);
                            adapter_item.setDuration(strSplit[2]);
                            adapter_item.setSize(String.valueOf(strSplit[3]));
                            adapter_item.setDate(utils.setConvertDate(Long.parseLong(strSplit[4])));
                            adapter_item.setType(strType);
                            adapter_item.setType2(strType2);
                            adapter_item.setNewFile(false);
                            adapter_item.setAlbums(strSplit[6]);
                            adapter_item.setArtist(strSplit[7]);

                            fragment_music.adapter_item.addItem(adapter_item);
                            fragment_music.adapter_item.notifyItemChanged(i);
                        }
                    }
                } else if (strType.equals("folder")){
                    adapter_item = new DataAdapterItem();
                    adapter_item.setPath(strFilePath);
                    adapter_item.setName(strFilePath.substring(strFilePath.lastIndexOf("/") + 1));
                    adapter_item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.ic_empty));
                    adapter_item.setDuration("0");
                    adapter_item.setSize("0");
                    adapter_item.setDate("0");
                    adapter_item.setType(strType);
                    adapter_item.setType2("folder");
                    adapter_item.setNewFile(false);
                    adapter_item.setAlbums("0");
                    adapter_item.setArtist("0");

                    Utils.nFolderCounter = 0;
                    adapter_item.setFolderCounter(utils.getFolderCounter("music", strFilePath, true));

                    fragment_music.adapter_item.addItem(adapter_item);
                    fragment_music.adapter_item.notifyItemChanged(i);
                }
            }

            if(fragment_music.adapter_item.getItemCount() > 0){
                fragment_music.bThumbnailThread = true;
                new ThumbnailMusicThread().start();
            }

        } else if (Utils.nMenu == 2) {
            String strFileName = "0";
            if (Utils.strFavoritesTab.equals("video")) {
                fragment_favorites.adapter_item_video.delAllItem();
                fragment_favorites.adapter_item_video.notifyDataSetChanged();

                strFileName = "local_favorites_list_video";
            } else if (Utils.strFavoritesTab.equals("music")) {
                fragment_favorites.adapter_item_music.delAllItem();
                fragment_favorites.adapter_item_music.notifyDataSetChanged();

                strFileName = "local_favorites_list_music";
            }

            if(!strFileName.equals("0")) {
                Map<String, ?> allEntries = getSharedPreferences(strFileName, Context.MODE_PRIVATE).getAll();
                ArrayList<sortObject> arrayListSort = new ArrayList<>();

                for (String key : allEntries.keySet()) {
                    String strValue = String.valueOf(allEntries.get(key));
                    int nIndex = Integer.parseInt(key);
                    arrayListSort.add(new sortObject(nIndex, strValue));
                }

                arrayListSort.sort(new sortComparator());

                for(int i = 0; i < arrayListSort.size(); i++){
                    String strType = arrayListSort.get(i).strValue.split("@")[0];
                    String strFilePath = arrayListSort.get(i).strValue.split("@")[1];

                    if(strType.equals("file")){
                        String strType2 = utils.getFileType(strFilePath);

                        String strMediaData = utils.onGetMediaData(strFilePath);
                        if(!strMediaData.equals("0")) {
                            String[] strSplit = strMediaData.split("@");
                            if (strFilePath.equals(strSplit[0])) {
                                DataAdapterItem adapter_item = new DataAdapterItem();
                                adapter_item.setPath(strSplit[0]);
                                adapter_item.setName(strSplit[1]);
                                adapter_item.setThumbnail(null);
                                adapter_item.setDuration(strSplit[2]);
                                adapter_item.setSize(String.valueOf(strSplit[3]));
                                adapter_item.setDate(utils.setConvertDate(Long.parseLong(strSplit[4])));
                                adapter_item.setType(strType);
                                adapter_item.setType2(strType2);
                                adapter_item.setNewFile(false);

                                if (Utils.strFavoritesTab.equals("video")) {
                                    fragment_favorites.adapter_item_video.addItem(adapter_item);
                                    fragment_favorites.adapter_item_video.notifyItemChanged(i);
                                } else if (Utils.strFavoritesTab.equals("music")) {
                                    fragment_favorites.adapter_item_music.addItem(adapter_item);
                                    fragment_favorites.adapter_item_music.notifyItemChanged(i);
                                }
                            }
                        }
                    } else if (strType.equals("folder")){
                        DataAdapterItem adapter_item = new DataAdapterItem();
                        adapter_item.setPath(strFilePath);
                        adapter_item.setName(strFilePath.substring(strFilePath.lastIndexOf("/") + 1));
                        adapter_item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.ic_empty));
                        adapter_item.setDuration("0");
                        adapter_item.setSize("0");
                        adapter_item.setDate("0");
                        adapter_item.setType(strType);
                        adapter_item.setType2("folder");
                        adapter_item.setNewFile(false);

                        Utils.nFolderCounter = 0;
                        adapter_item.setFolderCounter(utils.getFolderCounter("video", strFilePath, true));

                        if (Utils.strFavoritesTab.equals("video")) {
                            fragment_favorites.adapter_item_video.addItem(adapter_item);
                            fragment_favorites.adapter_item_video.notifyItemChanged(i);
                        } else if (Utils.strFavoritesTab.equals("music")) {
                            fragment_favorites.adapter_item_music.addItem(adapter_item);
                            fragment_favorites.adapter_item_music.notifyItemChanged(i);
                        }
                    }
                }

                if (Utils.strFavoritesTab.equals("video")) {
                    if(fragment_favorites.adapter_item_video.getItemCount() > 0) {
                        fragment_favorites.bThumbnailVideoThread = true;
                        new ThumbnailVideoThread().start();
                    }
                } else if (Utils.strFavoritesTab.equals("music")) {
                    if(fragment_favorites.adapter_item_music.getItemCount() > 0) {
                        fragment_favorites.bThumbnailMusicThread = true;
                        new ThumbnailMusicThread().start();
                    }
                }
            }

        } else if (Utils.nMenu == 3) {
            String strFileName = "0";
            if (Utils.strHistoryTab.equals("video")) {
                fragment_history.adapter_item_video.delAllItem();
                fragment_history.adapter_item_video.notifyDataSetChanged();

                strFileName = "local_history_list_video";
            }
            else if (Utils.strHistoryTab.equals("music")) {
                fragment_history.adapter_item_music.delAllItem();
                fragment_history.adapter_item_music.notifyDataSetChanged();

                strFileName = "local_history_list_music";
            }

            if(!strFileName.equals("0")) {
                Map<String, ?> allEntries = getSharedPreferences(strFileName, Context.MODE_PRIVATE).getAll();
                ArrayList<sortObject> arrayListSort = new ArrayList<>();

                for (String key: allEntries.keySet()) {
                    String strValue = String.valueOf(allEntries.get(key));
                    int nIndex = Integer.parseInt(key);
                    arrayListSort.add(new sortObject(nIndex, strValue));
                }

                arrayListSort.sort(new sortComparator());

                for(int i = 0; i < arrayListSort.size(); i++){
                    final String strHistory = arrayListSort.get(i).strValue.split("@")[0];
                    final String strFilePath = arrayListSort.get(i).strValue.split("@")[1];

                    String strType2 = utils.getFileType(strFilePath);

                    String strMediaData = utils.onGetMediaData(strFilePath);
                    if(!strMediaData.equals("0")) {
                        String[] strSplit = strMediaData.split("@");
                        if (strFilePath.equals(strSplit[0])) {
                            DataAdapterItem adapter_item = new DataAdapterItem();
                            adapter_item.setPath(strSplit[0]);
                            adapter_item.setName(strSplit[1]);
                            adapter_item.setThumbnail(null);
                            adapter_item.setDuration(strSplit[2]);
                            adapter_item.setSize(String.valueOf(strSplit[3]));
                            adapter_item.setDate(utils.setConvertDate(Long.parseLong(strSplit[4])));
                            adapter_item.setType("file");
                            adapter_item.setType2(strType2);
                            adapter_item.setHistory(strHistory);

                            if (Utils.strHistoryTab.equals("video")) {
                                fragment_history.adapter_item_video.addItem(adapter_item);
                                fragment_history.adapter_item_video.notifyItemChanged(i);
                                break;
                            } else if (Utils.strHistoryTab.equals("music")) {
                                fragment_history.adapter_item_music.addItem(adapter_item);
                                fragment_history.adapter_item_music.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                }

                if (Utils.strHistoryTab.equals("video")) {
                    if(fragment_history.adapter_item_video.getItemCount() > 0) {
                        fragment_history.bThumbnailVideoThread = true;
                        new ThumbnailVideoThread().start();
                    }
                } else if (Utils.strHistoryTab.equals("music")) {
                    if(fragment_history.adapter_item_music.getItemCount() > 0) {
                        fragment_history.bThumbnailMusicThread = true;
                        new ThumbnailMusicThread().start();
                    }
                }
            }
        }
    }

    public static ListAdapterGroupVideo adapter_group_video_item;
    public static ListAdapterGroupMusic adapter_group_music_item;
    public static String strGroupName;

    public void onSetListRefresh() {
        if(bGroupListVideo) {
            String strFileName = strGroupName;

            utils.onClearPreferences(strFileName);

            for(int i = 0; i < adapter_group_video_item.getItemCount(); i++) {
                String strFilePath = adapter_group_video_item.getPath(i);

                utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strFilePath);
            }
        } else if (bGroupListMusic) {
            String strFileName = strGroupName;

            utils.onClearPreferences(strFileName);

            for(int i = 0; i < adapter_group_music_item.getItemCount(); i++) {
                String strFilePath = adapter_group_music_item.getPath(i);

                utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strFilePath);
            }
        } else if (bSearchListVideo || bSearchListMusic) {
            Log.w("로그", "onSetListRefresh → search is not action!!");
        } else {
            if (Utils.nMenu == 0) {
                String strFileName = "local_video_list";
                utils.onClearPreferences(strFileName);

                // Index 0 is the download folder row, which is not saved
                for(int i = 1; i < fragment_video.adapter_item.getItemCount(); i++) {
                    String strType = fragment_video.adapter_item.getType(i);
                    String strFilePath = fragment_video.adapter_item.getPath(i);

                    if(strType.equals("folder")) {
                        utils.onSetPreferencesString(strFileName, String.valueOf(i), strType + "@" + strFilePath + "@" + fragment_video.adapter_item.getSubFolder(i));
                    } else {
                        utils.onSetPreferencesString(strFileName, String.valueOf(i), strType + "@" + strFilePath);
                    }
                }
            } else if (Utils.nMenu == 1) {
                String strFileName = "local_music_list";
                utils.onClearPreferences(strFileName);

                for(int i = 1; i < fragment_music.adapter_item.getItemCount(); i++) {
                    String strType = fragment_music.adapter_item.getType(i);
                    String strFilePath = fragment_music.adapter_item.getPath(i);

                    if(strType.equals("folder")) {
                        utils.onSetPreferencesString(strFileName, String.valueOf(i), strType + "@" + strFilePath + "@" + fragment_music.adapter_item.getSubFolder(i));
                    } else {
                        utils.onSetPreferencesString(strFileName, String.valueOf(i), strType + "@" + strFilePath);
                    }
                }
            } else if (Utils.nMenu == 2) {
                String strFileName = "0";
                if (Utils.strFavoritesTab.equals("video")) {
                    strFileName = "local_favorites_list_video";
                    utils.onClearPreferences(strFileName);

                    for(int i = 0; i < fragment_favorites.adapter_item_video.getItemCount(); i++) {
                        String strType = fragment_favorites.adapter_item_video.getType(i);
                        String strFilePath = fragment_favorites.adapter_item_video.getPath(i);

                        if(strType.equals("folder")) {
                            utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strType + "@" + strFilePath + "@" + fragment_favorites.adapter_item_video.getSubFolder(i));
                        } else {
                            utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strType + "@" + strFilePath);
                        }
                    }
                } else if (Utils.strFavoritesTab.equals("music")) {
                    strFileName = "local_favorites_list_music";
                    utils.onClearPreferences(strFileName);

                    for(int i = 0; i < fragment_favorites.adapter_item_music.getItemCount(); i++) {
                        String strType = fragment_favorites.adapter_item_music.getType(i);
                        String strFilePath = fragment_favorites.adapter_item_music.getPath(i);

                        if(strType.equals("folder")) {
                            utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strType + "@" + strFilePath + "@" + fragment_favorites.adapter_item_music.getSubFolder(i));
                        } else {
                            utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strType + "@" + strFilePath);
                        }
                    }
                }
            } else if (Utils.nMenu == 3) {
                String strFileName = "0";
                if (Utils.strHistoryTab.equals("video")) {
                    strFileName = "local_history_list_video";
                    utils.onClearPreferences(strFileName);

                    for(int i = 0; i < fragment_history.adapter_item_video.getItemCount(); i++) {
                        String strHistory = fragment_history.adapter_item_video.getHistory(i);
                        String strFilePath = fragment_history.adapter_item_video.getPath(i);

                        utils.onSetPreferencesString(strFileName, String.valueOf(i + 1), strHistory + "@" + strFilePath);
                    }
                } else if (Utils.strHistoryTab.equals("music")) {
                    strFileName = "local_history_list_music";
                    utils.onClearPreferences(strFileName);

                    for(int i = 0; i < fragment_history.adapter_item_music.getItemCount(); i++) {
                        String strHistory = fragment_history.adapter_item_music.getHistory(i);
                        String strFilePath = fragment_history.adapter_item_music.getPath(i);

                        utils.onSetPreferencesString(strFileName, String.valueOf(i + 1), strHistory + "@" + strFilePath);
                    }
                }
            }
        }
    }
}
