/*
 * Mutable record for one entry with a Bitmap thumbnail, seven strings and a selection flag. The
 * empty constructor leaves every field at its default, and callers then fill each one through its
 * setter; getters hand back exactly what was stored. Its fields and accessors match
 * DataAdapterPlayList one for one. Yet the two are separate types, so a value of one cannot be
 * passed where the other is expected.
 */
package cc.soltavio.player.DataAdapter;

import android.graphics.Bitmap;

public class DataAdapterMusicPlayList {

    private Bitmap bmpThumbnail;
    private String strPath;
    private String strName;
    private String strDuration;
    private String strType;
    private String strType2;
    private String strAlbums;
    private String strArtist;
    /**
     * Starts false, so a newly built entry is unselected.
     */
    private boolean bSelected;

    public DataAdapterMusicPlayList() {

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

    public String getType() {
        return strType;
    }

    public void setType(String strType) {
        this.strType = strType;
    }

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
}
