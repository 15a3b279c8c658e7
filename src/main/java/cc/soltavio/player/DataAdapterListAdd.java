/*
 * Holds one file row: name, path, duration, artist, size and type strings plus an icon Bitmap. It
 * has no logic: everything starts null and is filled through the setters.
 */
package cc.soltavio.player;

import android.graphics.Bitmap;

public class DataAdapterListAdd {

  private String strName;
  private String strPath;
  private String strDuration;
  private String strArtist;
  private String strSize;
  private String strType;

  /**
   * The Bitmap reference is stored as given, so later changes to that bitmap show through getIcon.
   */
  private Bitmap bmpIcon;

  public DataAdapterListAdd(){};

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

  public String getDuration() {
    return strDuration;
  }

  public void setDuration(String strDuration) {
    this.strDuration = strDuration;
  }

  public String getArtist() {
    return strArtist;
  }

  /**
   * The parameter is spelled sartArtist, but it still writes strArtist.
   */
  public void setArtist(String sartArtist) {
    this.strArtist = sartArtist;
  }

    public String getSize() {
      return strSize;
    }

    public void setSize(String strSize) {
      this.strSize = strSize;
    }

    public String getType() {
      return strType;
    }

    public void setType(String strType) {
      this.strType = strType;
    }
}
