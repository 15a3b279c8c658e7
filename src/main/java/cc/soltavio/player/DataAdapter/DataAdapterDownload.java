/*
 * Mutable record for one download entry, holding a Bitmap preview, several display strings, a file
 * path and a selection flag. Every accessor reads or writes one field directly, with no validation
 * or conversion.
 */
package cc.soltavio.player.DataAdapter;

import android.graphics.Bitmap;

public class DataAdapterDownload {
    /**
     * Despite the str prefix, this field holds a Bitmap; the reference is kept as given, not
     * copied.
     */
    private Bitmap strImage;
    private String strTitle;
    private String strDate;
    /**
     * Duration and file size are kept as ready-made strings; nothing here parses or formats them.
     */
    private String strDuration;
    private String strFileSize;
    private String strVId;
    private String strFilePath;
    /**
     * Starts false, so a new entry is unselected until setSelect(true) is called.
     */
    private boolean bSelect;

    public Bitmap getImage() {
        return strImage;
    }

    public void setImage(Bitmap strImage) {
        this.strImage = strImage;
    }

    public String getTitle() {
        return strTitle;
    }

    public void setTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getDate() {
        return strDate;
    }

    public void setDate(String strDate) {
        this.strDate = strDate;
    }

    public String getDuration() {
        return strDuration;
    }

    public void setDuration(String strDuration) {
        this.strDuration = strDuration;
    }

    public String getFileSize() {
        return strFileSize;
    }

    public void setFileSize(String strFileSize) {
        this.strFileSize = strFileSize;
    }

    public String getFilePath() {
        return strFilePath;
    }

    public void setFilePath(String strFilePath) {
        this.strFilePath = strFilePath;
    }

    public boolean getSelect() {
        return bSelect;
    }

    public void setSelect(boolean bSelect) {
        this.bSelect = bSelect;
    }

    public void setVId(String strVId) {
        this.strVId = strVId;
    }

    public String getVId() {
        return strVId;
    }
}
