/*
 * Mutable record of a Bitmap icon with name, path and type strings; each getter returns its field
 * as stored and each setter overwrites it without checks.
 */
package cc.soltavio.player.DataAdapter;

import android.graphics.Bitmap;

public class DataAdapterSubtitleItem {
    /**
     * Holds the caller's Bitmap reference itself, not a copy.
     */
    private Bitmap bmpIcon;
    private String strName;
    private String strPath;
    private String strType;

    public Bitmap getIcon() {
        return bmpIcon;
    }

    public void setIcon(Bitmap bmpIcon) {
        this.bmpIcon = bmpIcon;
    }

    public String getName() {
        return strName;
    }

    public void setName(String strName) {
        this.strName = strName;
    }

    public String getPath() {
        return strPath;
    }

    public void setPath(String strPath) {
        this.strPath = strPath;
    }

    public String getType() {
        return strType;
    }

    public void setType(String strType) {
        this.strType = strType;
    }
}
