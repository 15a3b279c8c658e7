package cc.soltavio.player;
import android.util.Log;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.ListAdapter.ListAdapterGroupMusic;
import cc.soltavio.player.ListAdapter.ListAdapterGroupVideo;
import cc.soltavio.player.ListAdapter.ListAdapterSearchMusic;
import cc.soltavio.player.ListAdapter.ListAdapterSearchVideo;
import java.util.ArrayList;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
    TextView txt_sort_asc, txt_sort_desc;
    boolean bDarkMode;
    int nTheme;
    Utils utils;
    String strSort, strOrder;
    public static ListAdapterGroupVideo adapter_group_video_item;
    public static ListAdapterGroupMusic adapter_group_music_item;
    public static ListAdapterSearchVideo adapter_search_video_item;
    public static ListAdapterSearchMusic adapter_search_music_item;

    public static String strGroupName;
    public static boolean bGroupListVideo = false, bGroupListMusic = false, bSearchListVideo = false, bSearchListMusic = false;

    public void onSetSortAction(String strTag, String strExtra) {
        Log.e("로그", "onSetSortAction : " + strTag + " : " + strExtra);

        if(strExtra.equals("0")) {
            strSort = utils.onGetPreferencesString("sort", strTag + "_config", "custom");
            strOrder = utils.onGetPreferencesString("sort", strTag + "_" + strSort, "asc");
        } else if(strExtra.equals("search")) {
            strSort = utils.onGetPreferencesString("sort", "search_config", "custom");
            strOrder = utils.onGetPreferencesString("sort", "search_" + strSort, "asc");
        } else if(bGroupListVideo||bGroupListMusic) {
            strSort = utils.onGetPreferencesString("sort", strGroupName + "_config", "custom");
            strOrder = utils.onGetPreferencesString("sort", strGroupName + "_" + strSort, "asc");
        } else {
            strSort = utils.onGetPreferencesString("sort", strTag + "_" + strExtra + "_config", "custom");
            strOrder = utils.onGetPreferencesString("sort", strTag + "_" + strExtra + "_" + strSort, "asc");
        }

        Log.e("로그", "onSetSortAction : " + strSort + " : " + strOrder);

        if(strExtra.equals("group")) {
            if(bGroupListVideo) {
                adapter_group_video_item.sortData((o1, o2) -> {
                    int nData = 0;
                    switch(strSort) {
                        case "history":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getHistory()), (int) Long.parseLong(o2.getHistory()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getHistory()), (int) Long.parseLong(o1.getHistory()));
                            }
                            break;
                        case "date":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDate().compareTo(o2.getDate());
                            } else {
                                nData = o2.getDate().compareTo(o1.getDate());
                            }
                            break;
                        case "time":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDuration().compareTo(o2.getDuration());
                            } else {
                                nData = o2.getDuration().compareTo(o1.getDuration());
                            }
                            break;
                        case "size":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                            }
                            break;
                        case "title":
                            if(strOrder.equals("asc")) {
                                nData = o1.getName().compareTo(o2.getName());
                            } else {
                                nData = o2.getName().compareTo(o1.getName());
                            }
                            break;
                    }

                    return nData;
                });
            } else if(bGroupListMusic) {
                adapter_group_music_item.sortData((o1, o2) -> {
                    int nData = 0;
                    switch(strSort) {
                        case "date":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDate().compareTo(o2.getDate());
                            } else {
                                nData = o2.getDate().compareTo(o1.getDate());
                            }
                            break;
                        case "time":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDuration().compareTo(o2.getDuration());
                            } else {
                                nData = o2.getDuration().compareTo(o1.getDuration());
                            }
                            break;
                        case "size":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                            }
                            break;
                        case "title":
                            if(strOrder.equals("asc")) {
                                nData = o1.getName().compareTo(o2.getName());
                            } else {
                                nData = o2.getName().compareTo(o1.getName());
                            }
                            break;
                        case "artists":
                            if(strOrder.equals("asc")) {
                                nData = o1.getArtist().compareTo(o2.getArtist());
                            } else {
                                nData = o2.getArtist().compareTo(o1.getArtist());
                            }
                            break;
                        case "albums":
                            if(strOrder.equals("asc")) {
                                nData = o1.getAlbums().compareTo(o2.getAlbums());
                            } else {
                                nData = o2.getAlbums().compareTo(o1.getAlbums());
                            }
                            break;
                    }
                    return nData;
                });
            }
        } else if(strExtra.equals("search")) {
            if(bSearchListVideo) {
                adapter_search_video_item.sortData((o1, o2) -> {
                    int nData = 0;
                    switch(strSort) {
                        case "history":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getHistory()), (int) Long.parseLong(o2.getHistory()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getHistory()), (int) Long.parseLong(o1.getHistory()));
                            }
                            break;
                        case "date":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDate().compareTo(o2.getDate());
                            } else {
                                nData = o2.getDate().compareTo(o1.getDate());
                            }
                            break;
                        case "time":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDuration().compareTo(o2.getDuration());
                            } else {
                                nData = o2.getDuration().compareTo(o1.getDuration());
                            }
                            break;
                        case "size":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                            }
                            break;
                        case "title":
                            if(strOrder.equals("asc")) {
                                nData = o1.getName().compareTo(o2.getName());
                            } else {
                                nData = o2.getName().compareTo(o1.getName());
                            }
                            break;
                    }

                    return nData;
                });
            } else if(bSearchListMusic) {
                adapter_search_music_item.sortData((o1, o2) -> {
                    int nData = 0;
                    switch(strSort) {
                        case "date":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDate().compareTo(o2.getDate());
                            } else {
                                nData = o2.getDate().compareTo(o1.getDate());
                            }
                            break;
                        case "time":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDuration().compareTo(o2.getDuration());
                            } else {
                                nData = o2.getDuration().compareTo(o1.getDuration());
                            }
                            break;
                        case "size":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                            }
                            break;
                        case "title":
                            if(strOrder.equals("asc")) {
                                nData = o1.getName().compareTo(o2.getName());
                            } else {
                                nData = o2.getName().compareTo(o1.getName());
                            }
                            break;
                        case "artists":
                            if(strOrder.equals("asc")) {
                                nData = o1.getArtist().compareTo(o2.getArtist());
                            } else {
                                nData = o2.getArtist().compareTo(o1.getArtist());
                            }
                            break;
                        case "albums":
                            if(strOrder.equals("asc")) {
                                nData = o1.getAlbums().compareTo(o2.getAlbums());
                            } else {
                                nData = o2.getAlbums().compareTo(o1.getAlbums());
                            }
                            break;
                    }

                    return nData;
                });
            }
        } else {
            switch(strTag) {
                case "local_video_list":
                    // The first item stays on top; only the rest is sorted
                    DataAdapterItem dataItem_video = fragment_video.adapter_item.getItem(0);
                    ArrayList<DataAdapterItem> list_video = fragment_video.adapter_item.subList(1, fragment_video.adapter_item.getItemCount());

                    list_video.sort((o1, o2) -> {
                        int nData = 0;
                        switch(strSort) {
                            case "date":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getDate().compareTo(o2.getDate());
                                } else {
                                    nData = o2.getDate().compareTo(o1.getDate());
                                }
                                break;
                            case "time":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getDuration().compareTo(o2.getDuration());
                                } else {
                                    nData = o2.getDuration().compareTo(o1.getDuration());
                                }
                                break;
                            case "size":
                                if(strOrder.equals("asc")) {
                                    nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                } else {
                                    nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                }
                                break;
                            case "title":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getName().compareTo(o2.getName());
                                } else {
                                    nData = o2.getName().compareTo(o1.getName());
                                }
                                break;
                        }
                        
                        return nData;
                    });

                    fragment_video.adapter_item.delAllItem();
                    fragment_video.adapter_item.addItem(dataItem_video);

                    for(int i=0; i<list_video.size(); i++) {
                        fragment_video.adapter_item.addItem(list_video.get(i));
                    }

                    fragment_video.adapter_item.notifyDataSetChanged();
                    break;
                case "local_music_list":
                    // The first item stays on top; only the rest is sorted
                    DataAdapterItem dataItem_music = fragment_music.adapter_item.getItem(0);
                    ArrayList<DataAdapterItem> list_music = fragment_music.adapter_item.subList(1, fragment_music.adapter_item.getItemCount());

                    list_music.sort((o1, o2) -> {
                        int nData = 0;
                        switch(strSort) {
                            case "date":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getDate().compareTo(o2.getDate());
                                } else {
                                    nData = o2.getDate().compareTo(o1.getDate());
                                }
                                break;
                            case "time":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getDuration().compareTo(o2.getDuration());
                                } else {
                                    nData = o2.getDuration().compareTo(o1.getDuration());
                                }
                                break;
                            case "size":
                                if(strOrder.equals("asc")) {
                                    nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                } else {
                                    nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                }
                                break;
                            case "title":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getName().compareTo(o2.getName());
                                } else {
                                    nData = o2.getName().compareTo(o1.getName());
                                }
                                break;
                            case "artists":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getArtist().compareTo(o2.getArtist());
                                } else {
                                    nData = o2.getArtist().compareTo(o1.getArtist());
                                }
                                break;
                            case "albums":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getAlbums().compareTo(o2.getAlbums());
                                } else {
                                    nData = o2.getAlbums().compareTo(o1.getAlbums());
                                }
                                break;
                        }

                        return nData;
                    });

                    fragment_music.adapter_item.delAllItem();
                    fragment_music.adapter_item.addItem(dataItem_music);

                    for(int i=0; i<list_music.size(); i++) {
                        fragment_music.adapter_item.addItem(list_music.get(i));
                    }

                    fragment_music.adapter_item.notifyDataSetChanged();
                    break;
                case "local_favorites_list":
                    if(Utils.strFavoritesTab.equals("video")) {
                        fragment_favorites.adapter_item_video.sortData((o1, o2) -> {
                            int nData = 0;

                            switch(strSort) {
                                case "date":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDate().compareTo(o2.getDate());
                                    } else {
                                        nData = o2.getDate().compareTo(o1.getDate());
                                    }
                                    break;
                                case "time":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDuration().compareTo(o2.getDuration());
                                    } else {
                                        nData = o2.getDuration().compareTo(o1.getDuration());
                                    }
                                    break;
                                case "size":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                    }
                                    break;
                                case "title":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getName().compareTo(o2.getName());
                                    } else {
                                        nData = o2.getName().compareTo(o1.getName());
                                    }
                                    break;
                            }

                            return nData;
                        });
                    } else if(Utils.strFavoritesTab.equals("music")) {
                        fragment_favorites.adapter_item_music.sortData((o1, o2) -> {
                            int nData = 0;
                            switch(strSort) {
                                case "date":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDate().compareTo(o2.getDate());
                                    } else {
                                        nData = o2.getDate().compareTo(o1.getDate());
                                    }
                                    break;
                                case "time":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDuration().compareTo(o2.getDuration());
                                    } else {
                                        nData = o2.getDuration().compareTo(o1.getDuration());
                                    }
                                    break;
                                case "size":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                    }
                                    break;
                                case "title":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getName().compareTo(o2.getName());
                                    } else {
                                        nData = o2.getName().compareTo(o1.getName());
                                    }
                                    break;
                                case "artists":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getArtist().compareTo(o2.getArtist());
                                    } else {
                                        nData = o2.getArtist().compareTo(o1.getArtist());
                                    }
                                    break;
                                case "albums":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getAlbums().compareTo(o2.getAlbums());
                                    } else {
                                        nData = o2.getAlbums().compareTo(o1.getAlbums());
                                    }
                                    break;
                            }

                            return nData;
                        });
                    }
                    break;
                case "local_history_list":
                    if(strExtra.equals("video")) {
                        fragment_history.adapter_item_video.sortData((o1, o2) -> {
                            int nData = 0;
                            switch(strSort) {
                                case "history":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getHistory()), (int) Long.parseLong(o2.getHistory()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getHistory()), (int) Long.parseLong(o1.getHistory()));
                                    }
                                    break;
                                case "date":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDate().compareTo(o2.getDate());
                                    } else {
                                        nData = o2.getDate().compareTo(o1.getDate());
                                    }
                                    break;
                                case "time":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDuration().compareTo(o2.getDuration());
                                    } else {
                                        nData = o2.getDuration().compareTo(o1.getDuration());
                                    }
                                    break;
                                case "size":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                    }
                                    break;
                                case "title":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getName().compareTo(o2.getName());
                                    } else {
                                        nData = o2.getName().compareTo(o1.getName());
                                    }
                                    break;
                            }

                            return nData;
                        });
                    } else if(strExtra.equals("music")) {
                        fragment_history.adapter_item_music.sortData((o1, o2) -> {
                            int nData = 0;
                            switch(strSort) {
                                case "history":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getHistory()), (int) Long.parseLong(o2.getHistory()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getHistory()), (int) Long.parseLong(o1.getHistory()));
                                    }
                                    break;
                                case "date":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDate().compareTo(o2.getDate());
                                    } else {
                                        nData = o2.getDate().compareTo(o1.getDate());
                                    }
                                    break;
                                case "time":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDuration().compareTo(o2.getDuration());
                                    } else {
                                        nData = o2.getDuration().compareTo(o1.getDuration());
                                    }
                                    break;
                                case "size":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                    }
                                    break;
                                case "title":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getName().compareTo(o2.getName());
                                    } else {
                                        nData = o2.getName().compareTo(o1.getName());
                                    }
                                    break;
                                case "artists":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getArtist().compareTo(o2.getArtist());
                                    } else {
                                        nData = o2.getArtist().compareTo(o1.getArtist());
                                    }
                                    break;
                                case "albums":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getAlbums().compareTo(o2.getAlbums());
                                    } else {
                                        nData = o2.getAlbums().compareTo(o1.getAlbums());
                                    }
                                    break;
                            }

                            return nData;
                        });
                    }
                    break;
            }

            return;
        }
    }

    public void onSetSortOrder(String strType, String strOrder) {
        if(txt_sort_asc == null || txt_sort_desc == null) {
            Log.e("로그", "onSetSortOrder → text view null");

            return;
        }

        if(strType.equals("custom")) {
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_dark));
                txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.floating));

                txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_dark));
                txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.floating));
            } else {
                txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_light));
                txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.floating));

                txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_light));
                txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.floating));
            }
        } else {
            if(strOrder.equals("asc")) {
                if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_on_dark));
                    txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.folder));

                    txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_dark));
                    txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.floating));
                } else {
                    txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_on_light));
                    txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.color_point));

                    txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_light));
                    txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.floating));
                }
            } else {
                if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_dark));
                    txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.floating));

                    txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_on_dark));
                    txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.folder));
                } else {
                    txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_light));
                    txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.floating));

                    txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_on_light));
                    txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.color_point));
                }
            }
        }
    }
}
