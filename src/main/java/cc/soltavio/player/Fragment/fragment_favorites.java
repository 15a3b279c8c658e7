package cc.soltavio.player.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.ListAdapter.ListAdapterListFavoritesMusic;
import cc.soltavio.player.ListAdapter.ListAdapterListFavoritesVideo;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

/**
 * Favorites page with separate video and music lists, both filled from ordered preference entries.
 * Their thumbnails load on background threads that a newer load cancels.
 */
public class fragment_favorites extends Fragment {
	Context context;
	Control control;
	Utils utils;
	int nTheme;
	boolean bDarkMode;
	/**
	 * Public so other code can clear them to stop a running thumbnail loop.
	 */
	public static boolean bThumbnailVideoThread;
	public static boolean bThumbnailMusicThread;
	/**
	 * Volatile so a running thumbnail thread sees the replacement written from the UI thread on
	 * its next loop check.
	 */
	volatile Thread thumbnailVideoThread, thumbnailMusicThread;
	static public RecyclerView recyclerViewVideo, recyclerViewMusic;
	public static ListAdapterListFavoritesVideo adapter_item_video;
	public static ListAdapterListFavoritesMusic adapter_item_music;
	SharedPreferences prefList, prefListRemove;
	public static SwipeRefreshLayout swipeRefreshLayout;
	public static LinearLayout layout_empty;
	ProgressBar progressBar;
	TextView txt_empty1, txt_empty2;
	
	public fragment_favorites() {}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_local_player, container, false);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Log.e("로그", "fragment_favorites.java : onViewCreated");
		
		context = getContext();
		control = new Control(getContext(), getActivity());
		utils = new Utils(getContext());
		
		nTheme = control.onGetSharedPreferencesInt("THEME", 0);
		bDarkMode = control.onGetDarkModeCheck();
		
		prefListRemove = context.getSharedPreferences("local_favorites_list_remove", 0);
		
		layout_empty = view.findViewById(R.id.layout_empty);
		recyclerViewVideo = view.findViewById(R.id.recyclerViewVideo);
		recyclerViewMusic = view.findViewById(R.id.recyclerViewMusic);
		swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
		progressBar = view.findViewById(R.id.progressBar);
		txt_empty1 = view.findViewById(R.id.txt_empty1);
		txt_empty2 = view.findViewById(R.id.txt_empty2);
		
		// Theme 2, or theme 0 while the system is dark, counts as dark. Other themes keep the
		// layout's colours.
		if((nTheme == 2) || ((nTheme == 0) && bDarkMode)) {
			txt_empty1.setTextColor(ContextCompat.getColor(context, R.color.white));
			txt_empty2.setTextColor(ContextCompat.getColor(context, R.color.gray2));
		}
		
		final LinearLayoutManager layoutManagerVideo = new LinearLayoutManager(getContext());
		adapter_item_video = new ListAdapterListFavoritesVideo(requireContext(), "favorites_video");
		recyclerViewVideo.setLayoutManager(layoutManagerVideo);
		recyclerViewVideo.setAdapter(adapter_item_video);
		recyclerViewVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				// Refresh by swipe is allowed only while the first row is fully visible. Enabling
				// waits 200 ms, but disabling is immediate.
				if(layoutManagerVideo.findFirstCompletelyVisibleItemPosition() == 0) new Handler(Looper.getMainLooper()).postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
				else swipeRefreshLayout.setEnabled(false);
			}
		});
		
		final LinearLayoutManager layoutManagerMusic = new LinearLayoutManager(getContext());
		adapter_item_music = new ListAdapterListFavoritesMusic(requireContext(), "favorites_music");
		recyclerViewMusic.setLayoutManager(layoutManagerMusic);
		recyclerViewMusic.setAdapter(adapter_item_music);
		recyclerViewMusic.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				if(layoutManagerMusic.findFirstCompletelyVisibleItemPosition() == 0) new Handler(Looper.getMainLooper()).postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
				else swipeRefreshLayout.setEnabled(false);
			}
		});
		
		ItemTouchHelper.Callback callbackVideo = new SwipeAndDragHelper(getContext(), adapter_item_video);
		ItemTouchHelper helperVideo = new ItemTouchHelper(callbackVideo);
		adapter_item_video.setTouchHelper(helperVideo);
		helperVideo.attachToRecyclerView(recyclerViewVideo);
		
		ItemTouchHelper.Callback callbackMusic = new SwipeAndDragHelper(getContext(), adapter_item_music);
		ItemTouchHelper helperMusic = new ItemTouchHelper(callbackMusic);
		adapter_item_music.setTouchHelper(helperMusic);
		helperMusic.attachToRecyclerView(recyclerViewMusic);
		
		swipeRefreshLayout.setOnRefreshListener(() -> {
			// The spinner is dismissed at once because the reload runs synchronously on the UI
			// thread.
			swipeRefreshLayout.setRefreshing(false);
			onRefresh();
		});
	}
	
	public void onRefresh() {
		// Any tab value other than "video" or "music" makes refresh a no-op.
		if(Utils.strFavoritesTab.equals("video")) onGetLoadListVideo();
		else if(Utils.strFavoritesTab.equals("music")) onGetLoadListMusic();
	}
	
	public void onGetStart() {
		LoadListThread thread1 = new LoadListThread();
		thread1.start();
	}
	
	/* THREAD */
	class LoadListThread extends Thread {
		public void run() {
			// This thread only posts work to the UI thread. requireActivity throws
			// IllegalStateException if the fragment is no longer attached.
			fragment_favorites.this.requireActivity().runOnUiThread(() -> {
				if(Utils.strFavoritesTab.equals("video")) { recyclerViewVideo.setVisibility(View.VISIBLE); recyclerViewMusic.setVisibility(View.GONE); }
				else if(Utils.strFavoritesTab.equals("music")) { recyclerViewVideo.setVisibility(View.GONE); recyclerViewMusic.setVisibility(View.VISIBLE); }
			});
			
			// Both lists are reloaded whatever the tab; only visibility follows the tab.
			fragment_favorites.this.requireActivity().runOnUiThread(fragment_favorites.this::onGetLoadListVideo);
			fragment_favorites.this.requireActivity().runOnUiThread(fragment_favorites.this::onGetLoadListMusic);
			
			// HISTORY LIST 리프레쉬
			if((fragment_history.adapter_item_video.getItemCount() == 0) || (fragment_history.adapter_item_music.getItemCount() == 0)) {
				// Page index 3 is expected to hold the history fragment. The instanceof check
				// skips the refresh if it does not.
				Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(3);
				
				if(fragment instanceof fragment_history) ((fragment_history) fragment).onGetStart();
			}
		}
	}
	
	public void onGetLoadListVideo() {
		Log.v("로그", "onGetLoadListVideo(favorites) → start");
		
		// Clearing first makes repeated refreshes rebuild the list rather than append duplicates.
		adapter_item_video.delAllItem();
		
		prefList = context.getSharedPreferences("local_favorites_list_video", 0);
		Map<String, ?> favoritesList = prefList.getAll();
		
		ArrayList<sortObject> arrayList = new ArrayList<>();
		
		for(String key : favoritesList.keySet()) {
			String strValue = String.valueOf(favoritesList.get(key));
			// Every key in this preferences file must be an integer string; any other key throws
			// NumberFormatException and aborts the load. Sorting on the parsed number puts "9"
			// before "10", which string order would not.
			sortObject object = new sortObject(Integer.parseInt(key), strValue);
			arrayList.add(object);
		}
		
		// sort
		arrayList.sort(new sortComparator());
		
		// load start
		Log.w("로그", "onGetLoadList(favorites) → sort(" + arrayList.size() + ")");
		for(int i = 0; i < arrayList.size(); i++) {
			String s = arrayList.get(i).strValue;
			// Stored values have the form "type@path". A value with no "@" throws at array[1]. A
			// path that itself contains "@" is cut at its first "@".
			String[] array = s.split("@");
			String strType = array[0];
			String strPath = array[1];
			
			// SUB FOLDER
			String strSubFolder = String.valueOf(utils.onGetSharedPreferencesBool("config", "subfolder", true));
			
			if(strType.equals("file")) {
				String strFileType = utils.getFileType(strPath);
				String strFileInfo = "0";
				
				if(strFileType.equals("video")) strFileInfo = utils.getLoadVideoMediaStore(strPath);
				else if(strFileType.equals("music")) strFileInfo = utils.getLoadMusicMediaStore(strPath);
				
				// "0" is the sentinel for a file with no media store record, and also for a type
				// that is neither video nor music. Such entries are skipped, not shown.
				if(!strFileInfo.equals("0")) {
					String[] fileInfo = strFileInfo.split("@");
					
					// The entry is added only when the media store row's path equals the stored
					// path exactly.
					if(strPath.equals(fileInfo[0])) {
						DataAdapterItem item = new DataAdapterItem();
						item.setPath(fileInfo[0]);
						item.setName(fileInfo[1]);
						item.setThumbnail(null);
						item.setDuration(fileInfo[2]);
						item.setSize(String.valueOf(fileInfo[3]));
						item.setDate(utils.setConvertDate(Long.parseLong(fileInfo[4])));
						item.setType(strType);
						item.setType2(strFileType);
						item.setNewFile(false);
						item.setFolderCounter("0");
						item.setSubFolder(false);
						item.setHolder(false);
						
						if(strFileType.equals("music")) {
							// Music rows need at least eight "@" fields. Index 5 is not read here.
							item.setAlbums(fileInfo[6]);
							item.setArtist(fileInfo[7]);
						}
						else item.setArtist(getString(R.string.app_video));
						
						// Every resolved file goes into the video adapter, whatever its file type.
						adapter_item_video.addItem(item);
						adapter_item_video.notifyDataSetChanged();
					}
				}
			}
			else if(strType.equals("folder")) {
				// The folder name is the text after the last "/". It also forms the preference
				// name the folder counter is read from.
				String strFolderName = strPath.substring(strPath.lastIndexOf("/") + 1);
				DataAdapterItem item = new DataAdapterItem();
				item.setPath(strPath);
				item.setName(strFolderName);
				item.setThumbnail(null);
				item.setDuration("0");
				item.setSize("0");
				item.setDate("0");
				item.setType(strType);
				item.setType2("folder");
				item.setNewFile(false);
				Utils.nFolderCounter = 0;
				item.setFolderCounter(String.valueOf(utils.onGetCounterPreferences("local_favorites_list_video_folder_" + strFolderName)));
				item.setSubFolder(Boolean.parseBoolean(strSubFolder));
				item.setHolder(false);
				
				adapter_item_video.addItem(item);
				adapter_item_video.notifyDataSetChanged();
			}
		}
		
		Log.v("로그", "onGetLoadList(favorites) → end(" + adapter_item_video.getItemCount() + ")");
		
		// Hidden even when nothing was loaded, so an empty favorites list does not spin forever.
		progressBar.setVisibility(View.GONE);
		
		// 썸네일 로드
		if(adapter_item_video.getItemCount() > 0) {
			// A thread starts only when there are rows. Registering it makes any earlier thumbnail
			// thread stop.
			ThumbnailVideoThread thread = new ThumbnailVideoThread();
			// The reference and the flag are set together under the same lock the threads use on
			// exit. The exit check then never sees a new thread paired with a stale flag.
			synchronized(this) {
				thumbnailVideoThread = thread;
				bThumbnailVideoThread = true;
			}
			
			thread.start();
		}
	}
	
	public void onGetLoadListMusic() {
		Log.v("로그", "onGetLoadListMusic(favorites) → start");
		
		adapter_item_music.delAllItem();
		
		prefList = context.getSharedPreferences("local_favorites_list_music", 0);
		Map<String, ?> favoritesList = prefList.getAll();
		
		ArrayList<sortObject> arrayList = new ArrayList<>();
		
		for(String key : favoritesList.keySet()) {
			String strValue = String.valueOf(favoritesList.get(key));
			sortObject object = new sortObject(Integer.parseInt(key), strValue);
			arrayList.add(object);
		}
		
		// sort
		arrayList.sort(new sortComparator());
		
		// load start
		Log.w("로그", "onGetLoadListMusic(favorites) → sort(" + arrayList.size() + ")");
		for(int i = 0; i < arrayList.size(); i++) {
			String s = arrayList.get(i).strValue;
			String[] array = s.split("@");
			String strType = array[0];
			String strPath = array[1];
			
			// SUB FOLDER
			String strSubFolder = String.valueOf(utils.onGetSharedPreferencesBool("config", "subfolder", true));
			
			if(strType.equals("file")) {
				String strFileType = utils.getFileType(strPath);
				String strFileInfo = "0";
				
				if(strFileType.equals("video")) strFileInfo = utils.getLoadVideoMediaStore(strPath);
				else if(strFileType.equals("music")) strFileInfo = utils.getLoadMusicMediaStore(strPath);
				
				if(!strFileInfo.equals("0")) {
					String[] fileInfo = strFileInfo.split("@");
					
					if(strPath.equals(fileInfo[0])) {
						DataAdapterItem item = new DataAdapterItem();
						item.setPath(fileInfo[0]);
						item.setName(fileInfo[1]);
						item.setThumbnail(null);
						item.setDuration(fileInfo[2]);
						item.setSize(String.valueOf(fileInfo[3]));
						item.setDate(utils.setConvertDate(Long.parseLong(fileInfo[4])));
						item.setType(strType);
						item.setType2(strFileType);
						item.setNewFile(false);
						item.setFolderCounter("0");
						item.setSubFolder(false);
						item.setHolder(false);
						
						if(strFileType.equals("music")) {
							item.setAlbums(fileInfo[6]);
							item.setArtist(fileInfo[7]);
						}
						else item.setArtist(getString(R.string.app_video));
						
						adapter_item_music.addItem(item);
						adapter_item_music.notifyDataSetChanged();
					}
				}
			}
			else if(strType.equals("folder")) {
				String strFolderName = strPath.substring(strPath.lastIndexOf("/") + 1);
				DataAdapterItem item = new DataAdapterItem();
				item.setPath(strPath);
				item.setName(strFolderName);
				item.setThumbnail(null);
				item.setDuration("0");
				item.setSize("0");
				item.setDate("0");
				item.setType(strType);
				item.setType2("folder");
				item.setNewFile(false);
				Utils.nFolderCounter = 0;
				item.setFolderCounter(String.valueOf(utils.onGetCounterPreferences("local_favorites_list_music_folder_" + strFolderName)));
				item.setSubFolder(Boolean.parseBoolean(strSubFolder));
				item.setHolder(false);
				
				adapter_item_music.addItem(item);
				adapter_item_music.notifyDataSetChanged();
			}
		}
		
		Log.v("로그", "onGetLoadListMusic(favorites) → end(" + adapter_item_music.getItemCount() + ")");
		
		progressBar.setVisibility(View.GONE);
		
		// 썸네일 로드
		if(adapter_item_music.getItemCount() > 0) {
			ThumbnailMusicThread thread = new ThumbnailMusicThread();
			synchronized(this) {
				thumbnailMusicThread = thread;
				bThumbnailMusicThread = true;
			}
			
			thread.start();
		}
	}
	
	/**
	 * Pairs a favorite's numeric key with its raw stored value so entries can be ordered by key.
	 */
	static class sortObject {
		private final int nIndex;
		private final String strValue;
		
		sortObject(int nIndex, String strValue) { this.nIndex = nIndex; this.strValue = strValue; }
	}
	
	/**
	 * Ascending by numeric key. Integer.compare avoids the overflow of subtracting two ints.
	 */
	static class sortComparator implements Comparator<sortObject> {
		@Override
		public int compare(sortObject sort1, sortObject sort2) {
			return Integer.compare(sort1.nIndex, sort2.nIndex);
		}
	}
	
	/* THREAD */
	class ThumbnailVideoThread extends Thread {
		private final ArrayList<String> arrayPath = new ArrayList<>(), arrayType = new ArrayList<>(), arrayType2 = new ArrayList<>();
		private final ArrayList<Boolean> arraySubFolder = new ArrayList<>();
		
		/**
		 * The constructor runs on the caller's thread and copies path, type and subfolder per row.
		 * The loop then reads only these copies, never the adapter, which the UI thread may clear
		 * and refill meanwhile.
		 */
		ThumbnailVideoThread() {
			for(int i = 0; i < adapter_item_video.getItemCount(); i++) {
				arrayPath.add(adapter_item_video.getPath(i));
				arrayType.add(adapter_item_video.getType(i));
				arrayType2.add(adapter_item_video.getType2(i));
				arraySubFolder.add(adapter_item_video.getSubFolder(i));
			}
		}
		
		public void run() {
			Log.v("로그", "ThumbnailVideoThread(favorites) → start");
			
			for(int i = 0; i < arrayPath.size(); i++) {
				// Stop when the flag is cleared from outside or when a newer load has replaced
				// this thread. A second refresh then makes the older thread quit at its next item
				// instead of racing the newer one.
				if(!bThumbnailVideoThread || (thumbnailVideoThread != this)) break;
				
				String strPath = arrayPath.get(i);
				String strType = arrayType.get(i);
				String strType2 = arrayType2.get(i);
				
				Bitmap bitmap;
				
				if(strType.equals("folder")) {
					Utils.arrayFolderFileList.clear(); // 목록 초기화
					
					ArrayList<String> arrayList = utils.getFolderFileList("video", strPath, arraySubFolder.get(i), true);
					
					// An empty folder gets a fixed placeholder. Otherwise the first listed file's
					// thumbnail stands for the folder.
					if(arrayList.isEmpty()) bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_empty);
					else {
						String strChkPath = arrayList.get(0);
						String strChkName = strChkPath.substring(strChkPath.lastIndexOf("/") + 1);
						String strChkType = utils.getFileType(strChkPath);
						
						bitmap = utils.getThumbnailLoad(strChkPath, strChkName, strChkType, "video");
					}
				}
				else bitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "video");

				// 썸네일 업데이트
				DataShare.activity.runOnUiThread(() -> adapter_item_video.addThumbnail(strPath, bitmap));
			}
			
			synchronized(fragment_favorites.this) {
				// Only the thread still registered may clear the flag. A superseded thread that
				// finishes late must not switch off the flag its replacement is running on.
				if(thumbnailVideoThread == this) bThumbnailVideoThread = false;
			}
			
			Log.v("로그", "ThumbnailVideoThread(favorites) → end");
		}
	}
	
	/* THREAD */
	class ThumbnailMusicThread extends Thread {
		private final ArrayList<String> arrayPath = new ArrayList<>(), arrayType = new ArrayList<>(), arrayType2 = new ArrayList<>();
		
		ThumbnailMusicThread() {
			for(int i = 0; i < adapter_item_music.getItemCount(); i++) {
				arrayPath.add(adapter_item_music.getPath(i));
				arrayType.add(adapter_item_music.getType(i));
				arrayType2.add(adapter_item_music.getType2(i));
			}
		}
		
		public void run() {
			Log.v("로그", "ThumbnailMusicThread(favorites) → start");
			
			for(int i = 0; i < arrayPath.size(); i++) {
				if(!bThumbnailMusicThread || (thumbnailMusicThread != this)) break;
				
				String strPath = arrayPath.get(i);
				String strType = arrayType.get(i);
				String strType2 = arrayType2.get(i);
				
				Bitmap bitmap;
				
				if(strType.equals("folder")) {
					// Music folders get a fixed icon picked by theme, using the same dark test as
					// the empty-list text.
					if((nTheme == 2) || ((nTheme == 0) && bDarkMode)) bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_folder);
					else bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_folder_light);
				}
				else bitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "music");
				
				// 썸네일 업데이트
				DataShare.activity.runOnUiThread(() -> adapter_item_music.addThumbnail(strPath, bitmap));
			}
			
			synchronized(fragment_favorites.this) {
				if(thumbnailMusicThread == this) bThumbnailMusicThread = false;
			}
			
			Log.v("로그", "ThumbnailMusicThread(favorites) → end");
		}
	}
}
