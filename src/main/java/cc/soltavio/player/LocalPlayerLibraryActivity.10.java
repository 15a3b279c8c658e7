package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.ListAdapter.ListAdapterGroupMusic;
import cc.soltavio.player.ListAdapter.ListAdapterGroupVideo;
import cc.soltavio.player.ListAdapter.ListAdapterSearchMusic;
import cc.soltavio.player.ListAdapter.ListAdapterSearchVideo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.Objects;
import java.util.Timer;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
	
	public static Context context;
    
	public static String strGroupName;
	public static String strGroupPath;
	TextView txt_search_tab_video, txt_search_tab_music, txt_search_info1, txt_search_info2;
    RelativeLayout layout_search_empty;
	
	boolean bTimerDelete = false;
	int nTimerDelete = 10;
	
	public static boolean bGroupListVideo = false;
	public static boolean bGroupListMusic = false;
	public static boolean bSearchListVideo = false;
	public static boolean bSearchListMusic = false;
	
	int nTheme;
	
	private String extractAspectRatio(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "AspectRatio");
    }
	
	private String extractBitrate(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "Bitrate");
    }
	
	private String extractFrameRate(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "FrameRate");
    }
	
	private String extractChannelLayout(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "ChannelLayout");
    }
	
	private String extractSampleRate(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "SampleRate");
    }
	
	private String extractMetadata(String ffmpegOutput, String key) {
        int index = ffmpegOutput.indexOf(key);
        if (index != -1) {
            return ffmpegOutput.substring(index + key.length() + 1).trim();
        }
        return "Unknown";
    }
	
    private String extractDuration(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "Duration");
    }

    private String extractSize(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "size");
    }
	
	Control control;
	Utils utils;
	
	TextView txt_delete_action;
	
	public static LinearLayout layout_top, layout_selected;
	public static TextView txt_selected;
	public static ListAdapterGroupVideo adapter_group_video_item;
	public static ListAdapterGroupMusic adapter_group_music_item;
	public static ListAdapterSearchVideo adapter_search_video_item;
	public static ListAdapterSearchMusic adapter_search_music_item;
	
	TextView txt_tab_video, txt_tab_music;
	
	BottomSheetDialog dialogMore;
	
	Timer mTimerDelete;
	
    public void onSetDeleteList(String strAction, String strFileType, String strMode, String strFile) { // action, type, mode, path
    	
		if (!onGetAllFilesAccessPermission() && !strMode.equals("remove")) {

			Log.w("로그", "TAG : 권한 : NO");
			onPermissionMessage(getString(R.string.app_tag_permission));

		} else {
		
			Log.w("로그", "TAG : 권한 : YES");
			
			@SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);
			
			final Dialog dialog = new Dialog(view.getContext());
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setContentView(view);
		    dialog.setCancelable(false);
		    Objects.requireNonNull(dialog.getWindow()).setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		    dialog.getWindow().getAttributes().width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();

            dialog.setOnDismissListener(dialog1 -> {
                if (strMode.equals("delete")) {
                    if (mTimerDelete != null) {
                        mTimerDelete.cancel();
						mTimerDelete = null;
                        nTimerDelete = 10;
                        bTimerDelete = true;

                        Log.w("로그", "setOnDismissListener : delete timer end");
                    }
                }
            });
			
			ImageView imgClose  = view.findViewById(R.id.imgClose);
			TextView txtText = view.findViewById(R.id.txtText);
			TextView txtWarning = view.findViewById(R.id.txtWarning);
			TextView txtNo = view.findViewById(R.id.txtNo);
			txt_delete_action = view.findViewById(R.id.txtOk);
			
			if (strMode.equals("delete")) {
				
				if (strFileType.equals("folder")) {
					txtText.setText(getString(R.string.app_list_delete_folder));
				} else if (strFileType.equals("file")) {
					txtText.setText(getString(R.string.app_list_delete_file));
				} else {
					txtText.setText(getString(R.string.app_list_delete_all));	
				}
				
				txt_delete_action.setText(getString(R.string.app_delete));
				
				if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())){
					txt_delete_action.setTextColor(ContextCompat.getColor(context, R.color.white));
				}
				
				txtWarning.setVisibility(View.VISIBLE);

				bTimerDelete = false;
				if (mTimerDelete != null)
					mTimerDelete.cancel();
                mTimerDelete = new Timer();
                mTimerDelete.schedule(new deleteTimer(), 0, 1000);

			} else {
				
				txtText.setText(getString(R.string.app_list_remove));
				txt_delete_action.setText(getString(R.string.app_remove));
				txt_delete_action.setTextColor(ContextCompat.getColor(context, R.color.color_point));
			
			}
			
			if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())){
				((LinearLayout)view.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
				imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
				txtText.setTextColor(ContextCompat.getColor(context, R.color.white));
				txtNo.setTextColor(ContextCompat.getColor(context, R.color.white));
			}

			imgClose.setOnClickListener(v -> dialog.dismiss());
			
			txtNo.setOnClickListener(v -> dialog.dismiss());
			
			txt_delete_action.setOnClickListener(v -> {
				
				if (!strMode.equals("delete") || bTimerDelete) {

					dialog.dismiss();

					if (strAction.equals("selected")) {

						for (int i=0; i<Utils.arrayListSelected.size(); i++) {
						
							String strItemPath = Utils.arrayListSelected.get(i); // path
							
							if (bGroupListVideo) {
									
								for (int j=0; j<adapter_group_video_item.getItemCount(); j++) {
				
									if (strItemPath.equals(adapter_group_video_item.getPath(j))) {
			
										adapter_group_video_item.delItem(strItemPath);
	
										if (strMode.equals("delete"))
											utils.deleteFile(strItemPath);
	
										onRemovePlayList(strGroupName, strItemPath);
									}
								}
									
							} else if (bGroupListMusic) {
									
								for (int j=0; j<adapter_group_music_item.getItemCount(); j++) {
				
									if (strItemPath.equals(adapter_group_music_item.getPath(j))) {
			
										adapter_group_music_item.delItem(strItemPath);
	
										if (strMode.equals("delete"))
											utils.deleteFile(strItemPath);
	
										onRemovePlayList(strGroupName, strItemPath);
									}
								}
								
							} else if (bSearchListVideo) {
									
								for (int j=0; j<adapter_search_video_item.getItemCount(); j++) {
				
									if (strItemPath.equals(adapter_search_video_item.getPath(j))) {
			
										adapter_search_video_item.delItem(strItemPath);
	
										if (strMode.equals("delete"))
											utils.deleteFile(strItemPath);
									}
								}
								
								if (adapter_search_video_item.getItemCount() == 0) {
									
									txt_search_info1.setText(getString(R.string.app_search_empty1));
									txt_search_info2.setText(getString(R.string.app_search_empty2));
					    			layout_search_empty.setVisibility(View.VISIBLE);
								}
								
								txt_search_tab_video.setText(getString(R.string.app_video) + " " + adapter_search_video_item.getItemCount());
								
							} else if (bSearchListMusic) {
									
								for (int j=0; j<adapter_search_music_item.getItemCount(); j++) {
				
									if (strItemPath.equals(adapter_search_music_item.getPath(j))) {
			
										adapter_search_music_item.delItem(strItemPath);
	
										if (strMode.equals("delete"))
											utils.deleteFile(strItemPath);
									}
								}
								
								if (adapter_search_music_item.getItemCount() == 0) {
									
									txt_search_info1.setText(getString(R.string.app_search_empty1));
									txt_search_info2.setText(getString(R.string.app_search_empty2));
					    			layout_search_empty.setVisibility(View.VISIBLE);
								}
								
								txt_search_tab_music.setText(getString(R.string.app_music) + " " + adapter_search_music_item.getItemCount());
				
							} else if (Utils.nMenu == 0) { // 비디오 리스트
							
								for (int j=1; j<fragment_video.adapter_item.getItemCount(); j++) {

									String strType = fragment_video.adapter_item.getType(j);
									String strName = fragment_video.adapter_item.getName(j);
									String strPath = fragment_video.adapter_item.getPath(j);
	                				boolean bSubFolder = fragment_video.adapter_item.getSubFolder(j);

									if (strItemPath.equals(strPath)) {

										fragment_video.adapter_item.delItem(strItemPath);

										if (strMode.equals("delete")) {
	
											if (strType.equals("file")) 
												utils.deleteFile(strItemPath);
											else if (strType.equals("folder")) {
												
												utils.deleteFolder(strItemPath);
    											utils.onClearPreferences("local_video_list_folder_" + strName);
                                                utils.onClearPreferences("local_video_list_folder_remove_" + strName);
											}
										}
	
										if (strType.equals("folder")) {
											onRemovePlayList2("local_video_list", strType + "@" + strItemPath + "@" + bSubFolder);
											utils.onClearPreferences("local_video_list_folder_" + strName);
										} else
											onRemovePlayList2("local_video_list", strType + "@" + strItemPath);
									}
								}
								
								if (fragment_video.adapter_item.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
								}

							} else if (Utils.nMenu == 1) { // 음악 리스트
							
								for (int j=1; j<fragment_music.adapter_item.getItemCount(); j++) {

									String strType = fragment_music.adapter_item.getType(j);
									String strName = fragment_music.adapter_item.getName(j);
									String strPath = fragment_music.adapter_item.getPath(j);
	                				boolean bSubFolder = fragment_music.adapter_item.getSubFolder(j);

									if (strItemPath.equals(strPath)) {

										fragment_music.adapter_item.delItem(strItemPath);

										if (strMode.equals("delete")) {
	
											if (strType.equals("file")) 
												utils.deleteFile(strItemPath);
											else if (strType.equals("folder")) {
												
												utils.deleteFolder(strItemPath);
    											utils.onClearPreferences("local_music_list" + strName);
											}
										}
	
										if (strType.equals("folder")) {
											onRemovePlayList2("local_music_list", strType + "@" + strItemPath + "@" + bSubFolder);
											utils.onClearPreferences("local_music_list_folder_" + strName);
										} else
											onRemovePlayList2("local_music_list", strType + "@" + strItemPath);
									}
								}
								
								if (fragment_music.adapter_item.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
								}
								
							} else if (Utils.nMenu == 2) { // 즐겨찾기
								
								if (Utils.strFavoritesTab.equals("video")) {
								
									for (int j=0; j<fragment_favorites.adapter_item_video.getItemCount(); j++) {
	
										String strType = fragment_favorites.adapter_item_video.getType(j);
										String strName = fragment_favorites.adapter_item_video.getName(j);
										String strPath = fragment_favorites.adapter_item_video.getPath(j);
		                				boolean bSubFolder = fragment_favorites.adapter_item_video.getSubFolder(j);
										
										if (strItemPath.equals(strPath)) {
				
											fragment_favorites.adapter_item_video.delItem(strItemPath);
				
											if (strMode.equals("delete")) {
				
												if (strType.equals("file")) 
													utils.deleteFile(strItemPath);
												else if (strType.equals("folder")) 
													utils.deleteFolder(strItemPath);
											}
				
											if (strType.equals("folder")) {
												onRemovePlayList2("local_favorites_list_video", strType + "@" + strItemPath + "@" + bSubFolder);
												utils.onClearPreferences("local_favorites_list_video_folder_" + strName);
											} else
												onRemovePlayList2("local_favorites_list_video", strType + "@" + strItemPath);
										}
									}
									
									if (fragment_favorites.adapter_item_video.getItemCount() == 0) {
										
										layout_top.setVisibility(View.VISIBLE);
										layout_selected.setVisibility(View.GONE);
										fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
									}
									
									txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_favorites.adapter_item_video.getItemCount());
									
								} else if (Utils.strFavoritesTab.equals("music")) {
								
									for (int j=0; j<fragment_favorites.adapter_item_music.getItemCount(); j++) {
	
										String strType = fragment_favorites.adapter_item_music.getType(j);
										String strName = fragment_favorites.adapter_item_music.getName(j);
										String strPath = fragment_favorites.adapter_item_music.getPath(j);
		                				boolean bSubFolder = fragment_favorites.adapter_item_music.getSubFolder(j);
										
										if (strItemPath.equals(strPath)) {
				
											fragment_favorites.adapter_item_music.delItem(strItemPath);
				
											if (strMode.equals("delete")) {
				
												if (strType.equals("file")) 
													utils.deleteFile(strItemPath);
												else if (strType.equals("folder")) 
													utils.deleteFolder(strItemPath);
											}
				
											if (strType.equals("folder")) {
												onRemovePlayList2("local_favorites_list_music", strType + "@" + strItemPath + "@" + bSubFolder);
												utils.onClearPreferences("local_favorites_list_music_folder_" + strName);
											} else
												onRemovePlayList2("local_favorites_list_music", strType + "@" + strItemPath);
										}
									}
									
									if (fragment_favorites.adapter_item_music.getItemCount() == 0) {
										
										layout_top.setVisibility(View.VISIBLE);
										layout_selected.setVisibility(View.GONE);
										fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
									}
									
									txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_favorites.adapter_item_music.getItemCount());
									
								}
								
							} else if (Utils.nMenu == 3) { // 재생기록
								
								if (Utils.strHistoryTab.equals("video")) {
								
									for (int j=0; j<fragment_history.adapter_item_video.getItemCount(); j++) {
	
										String strHistory = fragment_history.adapter_item_video.getHistory(j);
										String strPath = fragment_history.adapter_item_video.getPath(j);
										
										if (strItemPath.equals(strPath)) {
				
											fragment_history.adapter_item_video.delItem(strItemPath);
				
											if (strMode.equals("delete"))
                                                utils.deleteFile(strItemPath);

                                            onRemovePlayList3("local_history_list_video", strHistory + "@" + strItemPath);
                                        }
									}
									
									if (fragment_history.adapter_item_video.getItemCount() == 0) {
										
										layout_top.setVisibility(View.VISIBLE);
										layout_selected.setVisibility(View.GONE);
										fragment_history.layout_empty.setVisibility(View.VISIBLE);
									}
									
									txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_history.adapter_item_video.getItemCount());
									
								} else if (Utils.strHistoryTab.equals("music")) {
								
									for (int j=0; j<fragment_history.adapter_item_music.getItemCount(); j++) {
	
										String strHistory = fragment_history.adapter_item_music.getHistory(j);
										String strPath = fragment_history.adapter_item_music.getPath(j);
										
										if (strItemPath.equals(strPath)) {
				
											fragment_history.adapter_item_music.delItem(strItemPath);
				
											if (strMode.equals("delete"))
                                                utils.deleteFile(strItemPath);

                                            onRemovePlayList3("local_history_list_music", strHistory + "@" + strItemPath);
                                        }
									}
									
									if (fragment_history.adapter_item_music.getItemCount() == 0) {
										
										layout_top.setVisibility(View.VISIBLE);
										layout_selected.setVisibility(View.GONE);
										fragment_history.layout_empty.setVisibility(View.VISIBLE);
									}
									
									txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_history.adapter_item_music.getItemCount());
									
								}
							}
							
							onRemovePlayArrayList(strItemPath);
						}
						
						// 기본 설정
						if (bGroupListVideo) {
							
							adapter_group_video_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + adapter_group_video_item.getItemCount());
							
							if (Utils.nMenu == 0)
								fragment_video.adapter_item.setFolderCounter(strGroupPath, String.valueOf(adapter_group_video_item.getItemCount()));
		                     else if (Utils.nMenu == 2)
		                    	 fragment_favorites.adapter_item_video.setFolderCounter(strGroupPath, String.valueOf(adapter_group_video_item.getItemCount()));
								
						} else if (bGroupListMusic) {
							
							adapter_group_music_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + adapter_group_music_item.getItemCount());
							
							if (Utils.nMenu == 1)
								fragment_music.adapter_item.setFolderCounter(strGroupPath, String.valueOf(adapter_group_music_item.getItemCount()));
		                     else if (Utils.nMenu == 2)
		                    	 fragment_favorites.adapter_item_music.setFolderCounter(strGroupPath, String.valueOf(adapter_group_music_item.getItemCount()));
							
						} else if (bSearchListVideo) {
								
							adapter_search_video_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + adapter_search_video_item.getItemCount());
							
						} else if (bSearchListMusic) {
								
							adapter_search_music_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + adapter_search_music_item.getItemCount());
							
						} else if (Utils.nMenu == 0) {
							
							fragment_video.adapter_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + (fragment_video.adapter_item.getItemCount() - 1));
						
						} else if (Utils.nMenu == 1) {
							
							fragment_music.adapter_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + (fragment_music.adapter_item.getItemCount() - 1));	
							
						} else if (Utils.nMenu == 2) {
								
							if (Utils.strFavoritesTab.equals("video")) {
								fragment_favorites.adapter_item_video.setSelectedAll(false);
								txt_selected.setText(Utils.arrayListSelected.size() + " / " + fragment_favorites.adapter_item_video.getItemCount());
							} else if (Utils.strFavoritesTab.equals("music")) {
								fragment_favorites.adapter_item_music.setSelectedAll(false);
								txt_selected.setText(Utils.arrayListSelected.size() + " / " + fragment_favorites.adapter_item_music.getItemCount());
							}
						
						} else if (Utils.nMenu == 3) {

							if (Utils.strHistoryTab.equals("video")) {
								fragment_history.adapter_item_video.setSelectedAll(false);
								txt_selected.setText(Utils.arrayListSelected.size() + " / " + fragment_history.adapter_item_video.getItemCount());
							} else if (Utils.strHistoryTab.equals("music")) {
								fragment_history.adapter_item_music.setSelectedAll(false);
								txt_selected.setText(Utils.arrayListSelected.size() + " / " + fragment_history.adapter_item_music.getItemCount());
							}
						
						}
						
						Utils.arrayListSelected.clear();
						Utils.bListSelectedAllOff = true;
						
					} else if (strAction.equals("more")) {

						if (bGroupListVideo) {
							
							for (int i=0; i<adapter_group_video_item.getItemCount(); i++) {
								
								String strType = adapter_group_video_item.getType(i);
								String strPath = adapter_group_video_item.getPath(i);
								
								if (strFile.equals(strPath)) {
									
									adapter_group_video_item.delItem(strFile);
									
									if (strMode.equals("delete") && strType.equals("file"))
										utils.deleteFile(strFile);

                                    onRemovePlayList(strGroupName, strPath);
								}
							}
                            
                            int idx = strFile.lastIndexOf("/");
                            String path = strFile.substring(0, idx);
                            if (Utils.nMenu == 0)
                                fragment_video.adapter_item.setFolderCounter(path, String.valueOf(adapter_group_video_item.getItemCount()));
                            else if (Utils.nMenu == 2)
                                fragment_favorites.adapter_item_video.setFolderCounter(path, String.valueOf(adapter_group_video_item.getItemCount()));
							
						} else if (bGroupListMusic) {
							
							for (int i=0; i<adapter_group_music_item.getItemCount(); i++) {
								
								String strType = adapter_group_music_item.getType(i);
								String strPath = adapter_group_music_item.getPath(i);
								
								if (strFile.equals(strPath)) {
									
									adapter_group_music_item.delItem(strFile);
									
									if (strMode.equals("delete") && strType.equals("file"))
										utils.deleteFile(strFile);

                                    onRemovePlayList(strGroupName, strPath);
								}
							}
                            
                            int idx = strFile.lastIndexOf("/");
                            String path = strFile.substring(0, idx);
                            if (Utils.nMenu == 1)
                                fragment_music.adapter_item.setFolderCounter(path, String.valueOf(adapter_group_music_item.getItemCount()));
                            else if (Utils.nMenu == 2)
                                fragment_favorites.adapter_item_music.setFolderCounter(path, String.valueOf(adapter_group_music_item.getItemCount()));
							
						} else if (bSearchListVideo) {
								
							for (int i=0; i<adapter_search_video_item.getItemCount(); i++) {
								
								String strType = adapter_search_video_item.getType(i);
								String strPath = adapter_search_video_item.getPath(i);
								
								if (strFile.equals(strPath)) {
									
									adapter_search_video_item.delItem(strFile);

									Log.e("로그", "strAction ; " + strMode);

                                    if (strMode.equals("delete") && strType.equals("file")) {
										Log.e("로그", "삭제 : " + strFile);
                                        utils.deleteFile(strFile);
                                    }
								}
							}
							
							if (adapter_search_video_item.getItemCount() == 0) {
								
								txt_search_info1.setText(getString(R.string.app_search_empty1));
								txt_search_info2.setText(getString(R.string.app_search_empty2));
				    			layout_search_empty.setVisibility(View.VISIBLE);
							}
							
							txt_search_tab_video.setText(getString(R.string.app_video) + " " + adapter_search_video_item.getItemCount());
							
						} else if (bSearchListMusic) {
								
							for (int i=0; i<adapter_search_music_item.getItemCount(); i++) {
								
								String strType = adapter_search_music_item.getType(i);
								String strPath = adapter_search_music_item.getPath(i);
								
								if (strFile.equals(strPath)) {
									
									adapter_search_music_item.delItem(strFile);
									
									if (strMode.equals("delete") && strType.equals("file"))
										utils.deleteFile(strFile);
								}
							}
							
							if (adapter_search_music_item.getItemCount() == 0) {
								
								txt_search_info1.setText(getString(R.string.app_search_empty1));
								txt_search_info2.setText(getString(R.string.app_search_empty2));
				    			layout_search_empty.setVisibility(View.VISIBLE);
							}

							txt_search_tab_music.setText(getString(R.string.app_music) + " " + adapter_search_music_item.getItemCount());
								
						} else if (Utils.nMenu == 0) {
							
							for (int i=0; i<fragment_video.adapter_item.getItemCount(); i++) {
								
								String strType = fragment_video.adapter_item.getType(i);
								String strName = fragment_video.adapter_item.getName(i);
								String strPath = fragment_video.adapter_item.getPath(i);
	                			boolean bSubFolder = fragment_video.adapter_item.getSubFolder(i);
								
								if (strFile.equals(strPath)) {
									
									fragment_video.adapter_item.delItem(strFile);
									
									if (strMode.equals("delete")) {

										if (strType.equals("file"))
	                                        utils.deleteFile(strFile);
										else if (strType.equals("folder"))
	                                        utils.deleteFolder(strFile);
									}
									
									if (strType.equals("folder")) {
										onRemovePlayList2("local_video_list", strType + "@" + strPath + "@" + bSubFolder);
										utils.onClearPreferences("local_video_list_folder_" + strName);
	                                    utils.onClearPreferences("local_video_list_folder_remove_" + strName);
									} else
										onRemovePlayList2("local_video_list", strType + "@" + strPath);
								}
							}
							
							if (fragment_video.adapter_item.getItemCount() == 0) {
								
								layout_top.setVisibility(View.VISIBLE);
								layout_selected.setVisibility(View.GONE);
							}
							
						} else if (Utils.nMenu == 1) {
							
							for (int i=0; i<fragment_music.adapter_item.getItemCount(); i++) {
								
								String strType = fragment_music.adapter_item.getType(i);
								String strName = fragment_music.adapter_item.getName(i);
								String strPath = fragment_music.adapter_item.getPath(i);
	                			boolean bSubFolder = fragment_music.adapter_item.getSubFolder(i);
								
								if (strFile.equals(strPath)) {
									
									fragment_music.adapter_item.delItem(strFile);
									
									if (strMode.equals("delete")) {

										if (strType.equals("file"))
	                                        utils.deleteFile(strFile);
										else if (strType.equals("folder"))
	                                        utils.deleteFolder(strFile);
									}
									
									if (strType.equals("folder")) {
										onRemovePlayList2("local_music_list", strType + "@" + strPath + "@" + bSubFolder);
										utils.onClearPreferences("local_music_list_folder_" + strName);
	                                    utils.onClearPreferences("local_music_list_folder_remove_" + strName);
									} else
										onRemovePlayList2("local_music_list", strType + "@" + strPath);
								}
							}
							
							if (fragment_music.adapter_item.getItemCount() == 0) {
								
								layout_top.setVisibility(View.VISIBLE);
								layout_selected.setVisibility(View.GONE);
							}
							
						} else if (Utils.nMenu == 2) {
								
							if (Utils.strFavoritesTab.equals("video")) {
							
								for (int i=0; i<fragment_favorites.adapter_item_video.getItemCount(); i++) {
									
									String strType = fragment_favorites.adapter_item_video.getType(i);
									String strName = fragment_favorites.adapter_item_video.getName(i);
									String strPath = fragment_favorites.adapter_item_video.getPath(i);
				                	boolean bSubFolder = fragment_favorites.adapter_item_video.getSubFolder(i);
									
									if (strFile.equals(strPath)) {
										
										fragment_favorites.adapter_item_video.delItem(strFile);
										
										if (strMode.equals("delete")) {

											if (strType.equals("file"))
		                                        utils.deleteFile(strFile);
											else if (strType.equals("folder"))
		                                        utils.deleteFolder(strFile);
										}
										
										if (strType.equals("folder")) {
											onRemovePlayList2("local_favorites_list_video", strType + "@" + strPath + "@" + bSubFolder);
											utils.onClearPreferences("local_favorites_list_video_folder_" + strName);
		                                    utils.onClearPreferences("local_favorites_list_video_folder_remove_" + strName);
										} else
											onRemovePlayList2("local_favorites_list_video", strType + "@" + strPath);
									}
								}
								
								if (fragment_favorites.adapter_item_video.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
									fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
								}
								
								txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_favorites.adapter_item_video.getItemCount());
								
							} else if (Utils.strFavoritesTab.equals("music")) {
									
								for (int i=0; i<fragment_favorites.adapter_item_music.getItemCount(); i++) {
									
									String strType = fragment_favorites.adapter_item_music.getType(i);
									String strName = fragment_favorites.adapter_item_music.getName(i);
									String strPath = fragment_favorites.adapter_item_music.getPath(i);
			                		boolean bSubFolder = fragment_favorites.adapter_item_music.getSubFolder(i);
									
									if (strFile.equals(strPath)) {
										
										fragment_favorites.adapter_item_music.delItem(strFile);
										
										if (strMode.equals("delete")) {

											if (strType.equals("file"))
		                                        utils.deleteFile(strFile);
											else if (strType.equals("folder"))
		                                        utils.deleteFolder(strFile);
										}
										
										if (strType.equals("folder")) {
											onRemovePlayList2("local_favorites_list_music", strType + "@" + strPath + "@" + bSubFolder);
											utils.onClearPreferences("local_favorites_list_music_folder_" + strName);
		                                    utils.onClearPreferences("local_favorites_list_music_folder_remove_" + strName);
										} else
											onRemovePlayList2("local_favorites_list_music", strType + "@" + strPath);
									}
								}
								
								if (fragment_favorites.adapter_item_music.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
									fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
								}
								
								txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_favorites.adapter_item_music.getItemCount());
								
							}
						
						} else if (Utils.nMenu == 3) {
								
							if (Utils.strHistoryTab.equals("video")) {
							
								for (int i=0; i<fragment_history.adapter_item_video.getItemCount(); i++) {
									
									String strPath = fragment_history.adapter_item_video.getPath(i);
									
									if (strFile.equals(strPath)) {
										
										fragment_history.adapter_item_video.delItem(strFile);
										
										if (strMode.equals("delete"))
	                                        utils.deleteFile(strFile);
										
										onRemovePlayList("local_history_list_video", strFile);
									}
								}
								
								if (fragment_history.adapter_item_video.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
									fragment_history.layout_empty.setVisibility(View.VISIBLE);
								}
								
								txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_history.adapter_item_video.getItemCount());
								
	                     } else if (Utils.strHistoryTab.equals("music")) {
									
								for (int i=0; i<fragment_history.adapter_item_music.getItemCount(); i++) {
									
									fragment_history.adapter_item_music.getHistory(i);
									String strPath = fragment_history.adapter_item_music.getPath(i);
									
									if (strFile.equals(strPath)) {
										
										fragment_history.adapter_item_music.delItem(strFile);
										
										if (strMode.equals("delete"))
	                                        utils.deleteFile(strFile);
										
										onRemovePlayList("local_history_list_music", strFile);
									}
								}
								
								if (fragment_history.adapter_item_music.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
									fragment_history.layout_empty.setVisibility(View.VISIBLE);
								}
								
								txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_history.adapter_item_music.getItemCount());
									
	                     }
	                  }
							
						onRemovePlayArrayList(strFile);
						
					}
										
					if (strMode.equals("remove"))
						Toast.makeText(getApplicationContext(), getString(R.string.app_list_remove_success), Toast.LENGTH_SHORT).show();
					else if (strMode.equals("delete"))
						Toast.makeText(getApplicationContext(), getString(R.string.app_list_delete_success), Toast.LENGTH_SHORT).show();		

					if (strAction.equals("more"))
						dialogMore.dismiss();

			}
			});
		}
	}

}
