/*
 * Holds one audio entry: a thumbnail Bitmap, path, name, duration, artist, album and a type
 * string, plus a selected flag. Values start null or false, and each getter returns what its
 * setter last stored.
 */
package cc.soltavio.player;

import android.graphics.Bitmap;

public class DataAdapterMusicPlayList {

  private Bitmap bmpThumbnail;
  private String strPath;
  private String strName;
  private String strDuration;
  private String strArtist;
  private String strAlbums;
  /**
   * Reached only through getType2 and setType2, since this class has no getType; in
   * DataAdapterItem, by contrast, type and type2 are separate fields.
   */
  private String strType;
  /**
   * Stays false until setSelected(true) is called.
   */
  private boolean bSelected;

  public DataAdapterMusicPlayList(){}

  public Bitmap getThumbnail() {
    return bmpThumbnail;
  }

  public void setThumbnail(Bitmap bmpIcon) {
    this.bmpThumbnail = bmpIcon;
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
  public String getType2() {
    return strType;
  }

  public void setType2(String strType) {
    this.strType = strType;
  }

  public boolean getSelected() {
    return bSelected;
  }

  public void setSelected(boolean bSelected) {
    this.bSelected = bSelected;
  }
}
