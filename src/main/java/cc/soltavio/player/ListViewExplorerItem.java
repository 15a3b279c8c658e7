/*
 * Holder for one folder row, an icon and a name, filled by ListViewExplorerAdapter.addItem and
 * read by its getView; both start null and are used unchecked.
 */
package cc.soltavio.player;

import android.graphics.drawable.Drawable;

// 폴더 탐색기 목록의 항목 (아이콘 + 폴더 이름)
public class ListViewExplorerItem {
    private Drawable iconDrawable;
    private String strFolder;

    public Drawable getIcon() {
        return iconDrawable;
    }

    public void setIcon(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public String getFolder() {
        return strFolder;
    }

    public void setFolder(String strFolder) {
        this.strFolder = strFolder;
    }
}
