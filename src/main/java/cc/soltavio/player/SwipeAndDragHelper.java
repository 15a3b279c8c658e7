/*
 * Drives vertical drag reordering of RecyclerView rows and writes the resulting order into stored
 * preference lists once a drag ends. During a drag, ItemTouchHelper calls onMove, which passes
 * adapter positions to the ActionCompletionContract owner so it can move its data. When a drag
 * starts, onSelectedChanged dims the row and turns off every pull-to-refresh layout. When the
 * state returns to idle, static flags on Utils and LocalPlayerLibraryActivity pick which list was
 * edited, and that adapter's rows are saved through Utils as "@"-joined strings under numbered
 * keys. clearView then restores the row's opacity.
 */
package cc.soltavio.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;

import java.util.Objects;

/**
 * Gives ItemTouchHelper drag flags only, so rows move up and down and no swipe direction is
 * offered. The lists it saves are read from static fields of other classes, not passed in.
 */
public class SwipeAndDragHelper extends ItemTouchHelper.Callback {


    /**
     * Receives row moves and swipes as adapter positions. This class only reports the positions
     * and changes no adapter data itself.
     */
    public interface ActionCompletionContract {
        /**
         * Called at each step of a drag, with the dragged row's position and the position of the
         * row it passed, so one long drag produces several calls.
         */
        void onViewMoved(int oldPosition, int newPosition);

        /**
         * Receives the adapter position of a swiped row.
         */
        void onViewSwiped(int position);
    }

    /**
     * Owner that is told about moves and swipes; set once in the constructor.
     */
    private final ActionCompletionContract contract;
    Context context;
    /**
     * Preference helper built from the same context; every read and write of stored lists below
     * goes through this one instance.
     */
    Utils utils;

    /**
     * Creates Utils right away, so the same helper object serves all the saving done in
     * onSelectedChanged.
     */
    public SwipeAndDragHelper(Context context, ActionCompletionContract contract) {
        this.context = context;
        this.contract = contract;
        utils = new Utils(context);
    }

    /**
     * With false here, a long press does not start a drag; a drag begins only when code holding
     * the ItemTouchHelper calls startDrag for a view holder.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }


    /**
     * Up and down are the drag directions and the swipe flags are 0, so drags stay vertical and
     * ItemTouchHelper offers no swipe gesture for any row.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * Returns true so ItemTouchHelper treats the move as done and keeps tracking the dragged row
     * from its new slot. getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a
     * layout is pending, and that value is passed on unchanged.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        contract.onViewMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Passes on the swiped row's adapter position; the direction argument is not used.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        contract.onViewSwiped(viewHolder.getAdapterPosition());
    }

    /**
     * While a row is being swiped to the left, paints a red rectangle over the strip it has
     * uncovered, then lets the default drawing move the row.
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            int height = (viewHolder.itemView.getBottom() - viewHolder.itemView.getTop()) / 3;

            if (dX < 0) { // 스와이프 방향이 왼쪽인 경우
                // Runs from the row's right edge shifted by dX back to that edge. With right 1080
                // and dX -200, the rectangle covers x 880 to 1080 over the full row height and
                // grows as the row slides further.
                RectF background = new RectF(viewHolder.itemView.getRight() + dX, viewHolder.itemView.getTop(),
                        viewHolder.itemView.getRight(), viewHolder.itemView.getBottom());
                int deleteColor = Color.parseColor("#FF5252");
                // A new Paint is created for each frame drawn during the swipe.
                Paint deleteBgPaint = new Paint();
                deleteBgPaint.setColor(deleteColor);
                c.drawRect(background, deleteBgPaint);
            }
        }

        // Called for every action state so the row is still offset by dX and dY. The red rectangle
        // is drawn first, and the moved row is drawn over it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    /**
     * Runs when a drag starts and when the gesture ends. At the end it rebuilds the stored list
     * for whichever screen is active, so the order shown on screen becomes the order saved.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // Turns off pull-to-refresh on all four screens during a drag, so a vertical drag near the
        // top is not taken as a refresh pull. A screen whose layout is null is skipped.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (fragment_video.swipeRefreshLayout != null) {
                fragment_video.swipeRefreshLayout.setEnabled(false);
            }
            if (fragment_music.swipeRefreshLayout != null) {
                fragment_music.swipeRefreshLayout.setEnabled(false);
            }
            if (fragment_favorites.swipeRefreshLayout != null) {
                fragment_favorites.swipeRefreshLayout.setEnabled(false);
            }
            if (fragment_history.swipeRefreshLayout != null) {
                fragment_history.swipeRefreshLayout.setEnabled(false);
            }


            // In the drag state the holder is the dragged row, and requireNonNull throws
            // NullPointerException if it is null. The 0.3 alpha stays until clearView sets it back
            // to 1.0.
            Objects.requireNonNull(viewHolder).itemView.setAlpha(0.3f);
        }

        // On idle, ItemTouchHelper passes a null holder, so nothing below touches viewHolder and
        // the work depends only on static state.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            Log.w("로그", "Utils.bLocalPlayListView : " + Utils.bLocalPlayListView);
            Log.w("로그", "Utils.nMenu : " + Utils.nMenu);
            Log.w("로그", "LocalPlayerLibraryActivity.strPlayMenu : " + LocalPlayerLibraryActivity.strPlayMenu);
            Log.w("로그", "Utils.strFavoritesTab : " + Utils.strFavoritesTab);
            Log.w("로그", "Utils.strHistoryTab : " + Utils.strHistoryTab);

            // When the play-list view is not active, the group and search flags are tested first
            // and then Utils.nMenu 0 to 3; only the first branch that matches runs.
            if (!Utils.bLocalPlayListView) {
                if(LocalPlayerLibraryActivity.bGroupListVideo) { // 그룹화 편집 버튼을 클릭한 경우

                    // Sets the group's "sort" value to "custom" if it held anything else, so the
                    // stored sort setting matches the manual order just made.
                    if (!utils.onGetPreferencesString("sort", LocalPlayerLibraryActivity.strGroupName, "custom").equals("custom")) {
                        utils.onSetPreferencesString("sort", LocalPlayerLibraryActivity.strGroupName, "custom");
                    }

                    // The group name goes through onRemovePreferences before the rewrite. Each
                    // row's path is then written under keys starting at "1", so three rows give
                    // keys 1, 2 and 3 in on-screen order.
                    utils.onRemovePreferences(LocalPlayerLibraryActivity.strGroupName, "", true);

                    for (int i = 0; i < LocalPlayerLibraryActivity.adapter_group_video_item.getItemCount(); i++) {
                        utils.onSetPreferencesString(LocalPlayerLibraryActivity.strGroupName, String.valueOf(i+1), LocalPlayerLibraryActivity.adapter_group_video_item.getPath(i));
                    }

                }else if(LocalPlayerLibraryActivity.bGroupListMusic){ // 그룹화 편집 버튼을 클릭한 경우

                    if (!utils.onGetPreferencesString("sort", LocalPlayerLibraryActivity.strGroupName, "custom").equals("custom")) {
                        utils.onSetPreferencesString("sort", LocalPlayerLibraryActivity.strGroupName, "custom");
                    }

                    utils.onRemovePreferences(LocalPlayerLibraryActivity.strGroupName, "", true);

                    for (int i = 0; i < LocalPlayerLibraryActivity.adapter_group_music_item.getItemCount(); i++) {
                        utils.onSetPreferencesString(LocalPlayerLibraryActivity.strGroupName, String.valueOf(i+1), LocalPlayerLibraryActivity.adapter_group_music_item.getPath(i));
                    }

                }else if(LocalPlayerLibraryActivity.bSearchListVideo) { // 동영상 검색목록 편집 버튼을 클릭한 경우
                    // Edited search lists are not saved; only this log line runs.
                    Log.w("로그", "bSearchListVideo");

                }else if(LocalPlayerLibraryActivity.bSearchListMusic) { // 음악 검색목록 편집 버튼을 클릭한 경우
                    Log.w("로그", "bSearchListMusic");

                } else if (Utils.nMenu == 0) { // 동영상 재생목록 편집 버튼을 클릭한 경우

                    if (!utils.onGetPreferencesString("sort", "local_video_list_config", "custom").equals("custom")) {
                        utils.onSetPreferencesString("sort", "local_video_list_config", "custom");
                    }

                    utils.onRemovePreferences("local_video_list", "", true);

                    // Rewriting starts at position 1, so row 0 is never saved, and rows for which
                    // getHolder returns true are left out.
                    for (int i = 1; i < fragment_video.adapter_item.getItemCount(); i++) {
                        if (!fragment_video.adapter_item.getHolder(i)) {
                            // Keys reuse the adapter position, so skipped rows leave gaps. For
                            // example, if row 2 is a folder and row 3 is a holder, key "2" gets
                            // type@path@subFolder and no key "3" is written. Non-folder rows store
                            // only type@path.
                            if (fragment_video.adapter_item.getType(i).equals("folder")) {
                                utils.onSetPreferencesString("local_video_list", String.valueOf(i), fragment_video.adapter_item.getType(i) + "@" + fragment_video.adapter_item.getPath(i) + "@" + fragment_video.adapter_item.getSubFolder(i));
                            } else {
                                utils.onSetPreferencesString("local_video_list", String.valueOf(i), fragment_video.adapter_item.getType(i) + "@" + fragment_video.adapter_item.getPath(i));
                            }
                        }
                    }

                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onSetPlayButtonRefresh(LocalPlayerLibraryActivity.strPlayPath);
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onSetPlayList();

                } else if (Utils.nMenu == 1) { // 음악 재생목록 편집 버튼을 클릭한 경우

                    if (!utils.onGetPreferencesString("sort", "local_music_list_config", "custom").equals("custom")) {
                        utils.onSetPreferencesString("sort", "local_music_list_config", "custom");
                    }

                    utils.onRemovePreferences("local_music_list", "", true);

                    // Same layout as the video branch: start at row 1, skip getHolder rows, use
                    // the position as the key. Afterwards the activity refreshes the play button
                    // for strPlayPath and reloads its play list through the static context, which
                    // must be a LocalPlayerLibraryActivity or the cast throws ClassCastException.
                    for (int i = 1; i < fragment_music.adapter_item.getItemCount(); i++) {
                        if(!fragment_music.adapter_item.getHolder(i)) {
                            Log.v("로그", fragment_music.adapter_item.getType(i));
                            if (fragment_music.adapter_item.getType(i).equals("folder")) {
                                utils.onSetPreferencesString("local_music_list", String.valueOf(i), fragment_music.adapter_item.getType(i) + "@" + fragment_music.adapter_item.getPath(i) + "@" + fragment_music.adapter_item.getSubFolder(i));
                            } else {
                                utils.onSetPreferencesString("local_music_list", String.valueOf(i), fragment_music.adapter_item.getType(i) + "@" + fragment_music.adapter_item.getPath(i));
                            }
                        }
                    }

                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onSetPlayButtonRefresh(LocalPlayerLibraryActivity.strPlayPath);
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onSetPlayList();

                } else if (Utils.nMenu == 2) { // 즐겨찾기 재생목록 편집 버튼을 클릭한 경우
                    // "0" marks a favorites tab that is neither video nor music. In that case no
                    // sort change, removal or write happens.
                    String strPreferencesName = "0";

                    if (Utils.strFavoritesTab.equals("video")) {
                        strPreferencesName = "local_favorites_list_video";

                        if (!utils.onGetPreferencesString("sort", strPreferencesName + "_config", "custom").equals("custom")) {
                            utils.onSetPreferencesString("sort", strPreferencesName + "_config", "custom");
                        }
                    } else if (Utils.strFavoritesTab.equals("music")) {
                        strPreferencesName = "local_favorites_list_music";

                        if (!utils.onGetPreferencesString("sort", strPreferencesName + "_config", "custom").equals("custom")) {
                            utils.onSetPreferencesString("sort", strPreferencesName + "_config", "custom");
                        }
                    }

                    if (!strPreferencesName.equals("0")) {
                        utils.onRemovePreferences(strPreferencesName, "", true);

                        if (Utils.strFavoritesTab.equals("video")) {
                            // Unlike the nMenu 0 and 1 branches, every row from 0 is saved with
                            // key i+1, so keys run without gaps from 1 to the row count. Folder
                            // rows add their subfolder as a third field.
                            for (int i = 0; i < fragment_favorites.adapter_item_video.getItemCount(); i++) {
                                if (fragment_favorites.adapter_item_video.getType(i).equals("folder")) {
                                    utils.onSetPreferencesString(strPreferencesName, String.valueOf(i + 1), fragment_favorites.adapter_item_video.getType(i) + "@" + fragment_favorites.adapter_item_video.getPath(i) + "@" + fragment_favorites.adapter_item_video.getSubFolder(i));
                                } else {
                                    utils.onSetPreferencesString(strPreferencesName, String.valueOf(i + 1), fragment_favorites.adapter_item_video.getType(i) + "@" + fragment_favorites.adapter_item_video.getPath(i));
                                }
                            }
                        } else if (Utils.strFavoritesTab.equals("music")) {
                            for (int i = 0; i < fragment_favorites.adapter_item_music.getItemCount(); i++) {
                                if (fragment_favorites.adapter_item_music.getType(i).equals("folder")) {
                                    utils.onSetPreferencesString(strPreferencesName, String.valueOf(i + 1), fragment_favorites.adapter_item_music.getType(i) + "@" + fragment_favorites.adapter_item_music.getPath(i) + "@" + fragment_favorites.adapter_item_music.getSubFolder(i));
                                } else {
                                    utils.onSetPreferencesString(strPreferencesName, String.valueOf(i + 1), fragment_favorites.adapter_item_music.getType(i) + "@" + fragment_favorites.adapter_item_music.getPath(i));
                                }
                            }
                        }
                    }
                } else if (Utils.nMenu == 3) { // 최근재생 재생목록 편집 버튼을 클릭한 경우


                    // The same "0" marker guards the history tab when it is neither video nor
                    // music.
                    String strPreferencesName = "0";

                    if (Utils.strHistoryTab.equals("video")) {
                        strPreferencesName = "local_history_list_video";

                        if (!utils.onGetPreferencesString("sort", strPreferencesName + "_config", "custom").equals("custom")) {
                            utils.onSetPreferencesString("sort", strPreferencesName + "_config", "custom");
                        }
                    } else if (Utils.strHistoryTab.equals("music")) {
                        strPreferencesName = "local_history_list_music";

                        if (!utils.onGetPreferencesString("sort", strPreferencesName + "_config", "custom").equals("custom")) {
                            utils.onSetPreferencesString("sort", strPreferencesName + "_config", "custom");
                        }
                    }


                    if (!strPreferencesName.equals("0")) {
                        utils.onRemovePreferences(strPreferencesName, "", true);


                        if (Utils.strHistoryTab.equals("video")) {
                            for (int i = 0; i < fragment_history.adapter_item_video.getItemCount(); i++) {
                                // History rows store getHistory's value in front of the path
                                // instead of the type, with keys 1 to the row count.
                                utils.onSetPreferencesString(strPreferencesName, String.valueOf(i + 1), fragment_history.adapter_item_video.getHistory(i) + "@" + fragment_history.adapter_item_video.getPath(i));
                            }
                        } else if (Utils.strHistoryTab.equals("music")) {
                            for (int i = 0; i < fragment_history.adapter_item_music.getItemCount(); i++) {
                                utils.onSetPreferencesString(strPreferencesName, String.valueOf(i + 1), fragment_history.adapter_item_music.getHistory(i) + "@" + fragment_history.adapter_item_music.getPath(i));
                            }
                        }
                    }
                }
            } else if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_play_list_video")) { // 재생목록 화면의 그룹 편집버튼을 클릭한 경우

                // The play-list view branches on strPlayMenu. The stored list is cleared first.
                // Each new key is one more than what onGetCounterPreferences returns at that
                // moment, and the count is read again for every write.
                utils.onClearPreferences("local_play_list_video");

                /** 편집된 새로운 재생목록에 멀티선택한 동영상 목록을 추가한다. **/
                for (int i = 0; i < LocalPlayerLibraryActivity.adapter_play_list.getItemCount(); i++) {
                    String path = LocalPlayerLibraryActivity.adapter_play_list.getPath(i);

                    for (int j = 0; j < LocalPlayerLibraryActivity.strArrayPlayList.size(); j++) {
                        // Entries in strArrayPlayList are split on "@" and need at least three
                        // fields (type, title, path); fewer throws ArrayIndexOutOfBoundsException.
                        // The first entry whose path equals the row's path is written and the scan
                        // stops. A row with no matching entry is dropped.
                        String type = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@")[0];
                        String title = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@")[1];
                        String path2 = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@")[2];

                        if (path.equals(path2)) {
                            utils.onSetPreferencesString("local_play_list_video", String.valueOf(utils.onGetCounterPreferences("local_play_list_video") + 1), type + "@" + title + "@" + path2 );
                            break;
                        }
                    }
                }

            } else if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_play_list_music")) { // 재생목록 화면의 그룹 편집버튼을 클릭한 경우

                // Same rebuild as the video play list, under the music key.
                utils.onClearPreferences("local_play_list_music");

                /** 편집된 새로운 재생목록에 멀티선택한 음악 목록을 추가한다. **/
                for (int i = 0; i < LocalPlayerLibraryActivity.adapter_play_list.getItemCount(); i++) {
                    String path = LocalPlayerLibraryActivity.adapter_play_list.getPath(i);

                    for (int j = 0; j < LocalPlayerLibraryActivity.strArrayPlayList.size(); j++) {
                        String type = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@")[0];
                        String title = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@")[1];
                        String path2 = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@")[2];

                        if (path.equals(path2)) {
                            utils.onSetPreferencesString("local_play_list_music", String.valueOf(utils.onGetCounterPreferences("local_play_list_music") + 1), type + "@" + title + "@" + path2 );
                            break;
                        }
                    }
                }

            } else if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_video_list")) { // 편집하기 버튼을 클릭한 경우

                // When the list was loaded as "selected_list", the stored list is left unchanged
                // and only a log line is written.
                if (LocalPlayerLibraryActivity.strLoadType.equals("selected_list")) {

                    Log.w("로그", "selected_list return!!");

                } else {

                    utils.onRemovePreferences("local_video_list", "", true);

                    for (int i = 1; i < fragment_video.adapter_item.getItemCount(); i++) {
                        if(!fragment_video.adapter_item.getHolder(i)) {
                            Log.v("로그", fragment_video.adapter_item.getType(i));
                            // For a non-folder row, the row's own path is not used. The scan takes
                            // the first strArrayPlayList entry whose type@path (fields 0 and 2)
                            // onGetIsValueFindEquals does not find already stored, and saves it
                            // under key i. Saved files therefore follow strArrayPlayList's order,
                            // placed at the positions of file rows.
                            if (!fragment_video.adapter_item.getType(i).equals("folder")) {

                                for (int j = 0; j < LocalPlayerLibraryActivity.strArrayPlayList.size(); j++) {
                                    String[] strTemp = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@");
                                    if (!utils.onGetIsValueFindEquals("local_video_list", strTemp[0] + "@" + strTemp[2])) {
                                        Log.e("로그", "ADD : " + LocalPlayerLibraryActivity.strArrayPlayList.get(j));

                                        utils.onSetPreferencesString("local_video_list", String.valueOf(i), strTemp[0] + "@" + strTemp[2]);
                                        break;
                                    }
                                }
                            } else {
                                Log.w("로그", "ADD : " + fragment_video.adapter_item.getType2(i) + "@" + fragment_video.adapter_item.getPath(i));
                                // Folder rows here store type@path with no subfolder field, unlike
                                // the nMenu branches.
                                utils.onSetPreferencesString("local_video_list", String.valueOf(i), fragment_video.adapter_item.getType(i) + "@" + fragment_video.adapter_item.getPath(i));
                            }
                        }
                    }

                    // Pager index 0 is reloaded only when the adapter still has rows and the
                    // fragment there is a fragment_video.
                    if (fragment_video.adapter_item.getItemCount() > 0) {

                        Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(0);

                        if (fragment instanceof fragment_video) {
                            ((fragment_video)fragment).onGetStart();
                        }
                    }
                }
            } else if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_music_list")) { // 편집하기 버튼을 클릭한 경우

                // The music list is guarded by Utils.bSelectedPlay instead of strLoadType; when
                // that flag is set, nothing is saved.
                if (Utils.bSelectedPlay) {

                    Log.w("로그", "selected_list return!!");

                } else {

                    utils.onRemovePreferences("local_music_list", "", true);

                    for (int i = 1; i < fragment_music.adapter_item.getItemCount(); i++) {
                        if(!fragment_music.adapter_item.getHolder(i)) {
                            Log.v("로그", fragment_music.adapter_item.getType(i));
                            if (!fragment_music.adapter_item.getType(i).equals("folder")) {

                                for (int j = 0; j < LocalPlayerLibraryActivity.strArrayPlayList.size(); j++) {
                                    String[] strTemp = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@");
                                    if (!utils.onGetIsValueFindEquals("local_music_list", strTemp[0] + "@" + strTemp[2])) {
                                        Log.e("로그", "ADD : " + LocalPlayerLibraryActivity.strArrayPlayList.get(j));

                                        utils.onSetPreferencesString("local_music_list", String.valueOf(i), strTemp[0] + "@" + strTemp[2]);
                                        break;
                                    }
                                }

                            } else {
                                Log.w("로그", "ADD : " + fragment_music.adapter_item.getType(i) + "@" + fragment_music.adapter_item.getPath(i));
                                utils.onSetPreferencesString("local_music_list", String.valueOf(i), fragment_music.adapter_item.getType(i) + "@" + fragment_music.adapter_item.getPath(i));
                            }
                        }
                    }

                    if (fragment_music.adapter_item.getItemCount() > 0) {

                        // Pager index 1 holds the music fragment to reload.
                        Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(1);

                        if (fragment instanceof fragment_music) {
                            ((fragment_music)fragment).onGetStart();
                        }
                    }
                }
            } else if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_favorites_list_video")) {

                if (Utils.bSelectedPlay) {

                    Log.w("로그", "selected_list return!!");

                } else {

                    utils.onRemovePreferences("local_favorites_list_video", "", true);

                    // Favorites start at row 0 with no getHolder check. Keys come from
                    // onGetCounterPreferences plus one, not from the row position.
                    for (int i = 0; i < fragment_favorites.adapter_item_video.getItemCount(); i++) {
                        Log.v("로그", fragment_favorites.adapter_item_video.getType(i));
                        if (!fragment_favorites.adapter_item_video.getType(i).equals("folder")) {

                            for (int j = 0; j < LocalPlayerLibraryActivity.strArrayPlayList.size(); j++) {
                                String[] strTemp = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@");
                                if (!utils.onGetIsValueFindEquals("local_favorites_list_video", strTemp[0] + "@" + strTemp[2])) {
                                    Log.e("로그", "ADD : " + LocalPlayerLibraryActivity.strArrayPlayList.get(j));

                                    utils.onSetPreferencesString("local_favorites_list_video", String.valueOf(utils.onGetCounterPreferences("local_favorites_list_video") + 1), strTemp[0] + "@" + strTemp[2]);
                                    break;
                                }
                            }

                        } else {
                            Log.w("로그", "ADD : " + fragment_favorites.adapter_item_video.getType(i) + "@" + fragment_favorites.adapter_item_video.getPath(i));
                            utils.onSetPreferencesString("local_favorites_list_video", String.valueOf(utils.onGetCounterPreferences("local_favorites_list_video") + 1), fragment_favorites.adapter_item_video.getType(i) + "@" + fragment_favorites.adapter_item_video.getPath(i));
                        }
                    }

                    if (fragment_favorites.adapter_item_video.getItemCount() > 0) {

                        // Both favorites branches reload pager index 2.
                        Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(2);

                        if (fragment instanceof fragment_favorites) {
                            ((fragment_favorites)fragment).onGetStart();
                        }
                    }
                }
            } else if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_favorites_list_music")) {

                if (Utils.bSelectedPlay) {

                    Log.w("로그", "selected_list return!!");

                } else {

                    utils.onRemovePreferences("local_favorites_list_music", "", true);

                    // Same rules as the video favorites branch: folders keep type@path, and files
                    // take the first strArrayPlayList entry not yet stored.
                    for (int i = 0; i < fragment_favorites.adapter_item_music.getItemCount(); i++) {
                        Log.v("로그", fragment_favorites.adapter_item_music.getType(i));

                        if (!fragment_favorites.adapter_item_music.getType(i).equals("folder")) {

                            for (int j = 0; j < LocalPlayerLibraryActivity.strArrayPlayList.size(); j++) {
                                String[] strTemp = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@");
                                if (!utils.onGetIsValueFindEquals("local_favorites_list_music", strTemp[0] + "@" + strTemp[2])) {
                                    Log.e("로그", "ADD : " + LocalPlayerLibraryActivity.strArrayPlayList.get(j));

                                    utils.onSetPreferencesString("local_favorites_list_music", String.valueOf(utils.onGetCounterPreferences("local_favorites_list_music") + 1), strTemp[0] + "@" + strTemp[2]);
                                    break;
                                }
                            }

                        } else {
                            Log.w("로그", "ADD : " + fragment_favorites.adapter_item_music.getType(i) + "@" + fragment_favorites.adapter_item_music.getPath(i));
                            utils.onSetPreferencesString("local_favorites_list_music", String.valueOf(utils.onGetCounterPreferences("local_favorites_list_music") + 1), fragment_favorites.adapter_item_music.getType(i) + "@" + fragment_favorites.adapter_item_music.getPath(i));
                        }
                    }

                    if (fragment_favorites.adapter_item_music.getItemCount() > 0) {

                        Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(2);

                        if (fragment instanceof fragment_favorites) {
                            ((fragment_favorites)fragment).onGetStart();
                        }
                    }
                }
            } else if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_video")) {

                if (Utils.bSelectedPlay) {

                    Log.w("로그", "selected_list return!!");

                } else {

                    utils.onRemovePreferences("local_history_list_video", "", true);

                    // The outer loop walks strArrayPlayList and the inner loop finds the first
                    // history row with the same path. Entries are therefore saved in
                    // strArrayPlayList's order with that row's getHistory value, and entries with
                    // no matching row are skipped.
                    for (int j = 0; j < LocalPlayerLibraryActivity.strArrayPlayList.size(); j++) {
                        String[] strTemp = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@");

                        for (int i = 0; i < fragment_history.adapter_item_video.getItemCount(); i++) {
                            Log.v("로그", fragment_history.adapter_item_video.getType(i));
                            if (strTemp[2].equals(fragment_history.adapter_item_video.getPath(i))) {
                                Log.e("로그", "ADD : " + LocalPlayerLibraryActivity.strArrayPlayList.get(j));

                                utils.onSetPreferencesString("local_history_list_video", String.valueOf(utils.onGetCounterPreferences("local_history_list_video") + 1), fragment_history.adapter_item_video.getHistory(i) + "@" + strTemp[2]);
                                break;
                            }
                        }
                    }

                    if (fragment_history.adapter_item_video.getItemCount() > 0) {

                        // Both history branches reload pager index 3.
                        Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(3);

                        if (fragment instanceof fragment_history) {
                            ((fragment_history)fragment).onGetStart();
                        }
                    }
                }
            } else if (LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_music")) {

                if (Utils.bSelectedPlay) {

                    Log.w("로그", "selected_list return!!");

                } else {

                    utils.onRemovePreferences("local_history_list_music", "", true);

                    // Same matching as the video history branch, against the music adapter.
                    for (int j = 0; j < LocalPlayerLibraryActivity.strArrayPlayList.size(); j++) {
                        String[] strTemp = LocalPlayerLibraryActivity.strArrayPlayList.get(j).split("@");

                        for (int i = 0; i < fragment_history.adapter_item_music.getItemCount(); i++) {
                            Log.v("로그", fragment_history.adapter_item_music.getType(i));
                            if (strTemp[2].equals(fragment_history.adapter_item_music.getPath(i))) {
                                Log.e("로그", "ADD : " + LocalPlayerLibraryActivity.strArrayPlayList.get(j));

                                utils.onSetPreferencesString("local_history_list_music", String.valueOf(utils.onGetCounterPreferences("local_history_list_music") + 1), fragment_history.adapter_item_music.getHistory(i) + "@" + strTemp[2]);
                                break;
                            }
                        }
                    }

                    if (fragment_history.adapter_item_music.getItemCount() > 0) {

                        Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(3);

                        if (fragment instanceof fragment_history) {
                            ((fragment_history)fragment).onGetStart();
                        }
                    }
                }
            }

            // Pull-to-refresh is turned back on at every idle transition, whichever branch ran
            // above, undoing the change made when the drag started.
            if (fragment_video.swipeRefreshLayout != null) {
                fragment_video.swipeRefreshLayout.setEnabled(true);
            }
            if (fragment_music.swipeRefreshLayout != null) {
                fragment_music.swipeRefreshLayout.setEnabled(true);
            }
            if(fragment_favorites.swipeRefreshLayout != null){
                fragment_favorites.swipeRefreshLayout.setEnabled(true);
            }
            if(fragment_history.swipeRefreshLayout != null){
                fragment_history.swipeRefreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * Runs when the interaction with a row is over. Setting alpha back to 1.0 undoes the 0.3
     * dimming applied when the drag started.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
    }

}
