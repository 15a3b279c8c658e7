/*
 * ListView adapter over an in-memory list of icon-and-folder entries: addItem appends, allRemove
 * empties, and getView binds one entry into a row. Neither mutator calls notifyDataSetChanged, so
 * callers must do so for the list to redraw.
 */
package cc.soltavio.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

// 다운로드 폴더 선택 (SettingExplorerActivity) 의 폴더 목록 어댑터
public class ListViewExplorerAdapter extends BaseAdapter {

    private final ArrayList<ListViewExplorerItem> listViewItemList = new ArrayList<>();

    public ListViewExplorerAdapter() {
    }

    @Override
    public int getCount() {
        return listViewItemList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        // A non-null convertView is a recycled row and is reused; its child views are looked up
        // again on each bind since no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_explorer, parent, false);
        }

        ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
        TextView txtFolder = convertView.findViewById(R.id.txtFolder);

        ListViewExplorerItem item = listViewItemList.get(position);

        imgIcon.setImageDrawable(item.getIcon());
        txtFolder.setText(item.getFolder());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across allRemove and a refill.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return listViewItemList.get(position);
    }

    public void addItem(Drawable icon, String strFolder) {
        ListViewExplorerItem item = new ListViewExplorerItem();

        item.setIcon(icon);
        item.setFolder(strFolder);

        listViewItemList.add(item);
    }

    public void allRemove() {
        listViewItemList.clear();
    }
}
