/*
 * Mutable record for one list entry, carrying a Bitmap thumbnail, eleven strings and five flags.
 * Callers fill it through setters after the empty constructor and read it back through getters. No
 * accessor checks, derives or links one field to another. Count, duration, size and date are
 * strings, so sorting or arithmetic on them needs parsing by the caller.
 */
package cc.soltavio.player.DataAdapter;

import android.graphics.Bitmap;

public class DataAdapterItem {

    /**
     * The Bitmap reference is stored as given; a later change to that Bitmap elsewhere affects
     * what getThumbnail returns.
     */
    private Bitmap bmpThumbnail;
    private String strPath;
    private String strName;
    private String strDuration;
    private String strSize;
    private String strDate;
    private String strType;
    private String strType2;
    private String strHistory;
    private String strAlbums;
    private String strArtist;
    /**
     * A count kept as a String; nothing here keeps it in step with any folder contents.
     */
    private String strFolderCounter;
    /**
     * All five flags start false: a fresh item has bSelected, bNewFile, bSubFolder, bHolder and
     * bPlayed all false until a setter says otherwise.
     */
    private boolean bSelected;
    private boolean bNewFile;
    private boolean bSubFolder;
    private boolean bHolder;
    private boolean bPlayed;

    /**
     * Does nothing beyond the default field values: strings and the thumbnail null, flags false.
     */
    public DataAdapterItem() {

    }

    public Bitmap getThumbnail() {
        return bmpThumbnail;
    }

    public void setThumbnail(Bitmap bmpThumbnail) {
        this.bmpThumbnail = bmpThumbnail;
    }

    public String getPath() {
        return strPath;
    }

    public void setPath(String strPath) {
        this.strPath = strPath;
    }

    public String getName() {
        return strName;
    }

    public void setName(String strName) {
        this.strName = strName;
    }

    public String getDuration() {
        return strDuration;
    }

    public void setDuration(String strDuration) {
        this.strDuration = strDuration;
    }

    public String getSize() {
        return strSize;
    }

    public void setSize(String strSize) {
        this.strSize = strSize;
    }

    public String getDate() {
        return strDate;
    }

    public void setDate(String strDate) {
        this.strDate = strDate;
    }

    public String getType() {
        return strType;
    }

    public void setType(String strType) {
        this.strType = strType;
    }

    /**
     * strType2 is a second, independent type string; setting strType does not touch it.
     */
    public String getType2() {
        return strType2;
    }

    public void setType2(String strType2) {
        this.strType2 = strType2;
    }

    public boolean getSelected() {
        return bSelected;
    }

    public void setSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }

    public boolean getNewFile() {
        return bNewFile;
    }

    public void setNewFile(boolean bNewFile) {
        this.bNewFile = bNewFile;
    }

    public String getHistory() {
        return strHistory;
    }

    public void setHistory(String strHistory) {
        this.strHistory = strHistory;
    }

    public String getAlbums() {
        return strAlbums;
    }

    public void setAlbums(String strAlbums) {
        this.strAlbums = strAlbums;
    }

    public String getArtist() {
        return strArtist;
    }

    public void setArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    public String getFolderCounter() {
        return strFolderCounter;
    }

    public void setFolderCounter(String strFolderCounter) {
        this.strFolderCounter = strFolderCounter;
    }

    public boolean getSubFolder() {
        return bSubFolder;
    }

    public void setSubFolder(boolean bSubFolder) {
        this.bSubFolder = bSubFolder;
    }

    public boolean getHolder() {
        return bHolder;
    }

    public void setHolder(boolean bHolder) {
        this.bHolder = bHolder;
    }

    public boolean getPlayed() {
        return bPlayed;
    }

    public void setPlayed(boolean bPlayed) {
        this.bPlayed = bPlayed;
    }
}
