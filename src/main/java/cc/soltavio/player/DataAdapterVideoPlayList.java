/*
 * Holds one video entry: a thumbnail Bitmap, path, name, duration, a history string, two
 * independent type strings and a selected flag. Values start null or false, and each getter
 * returns what its setter last stored.
 */
package cc.soltavio.player;

import android.graphics.Bitmap;

public class DataAdapterVideoPlayList {

  private String strType;
  /**
   * A field separate from strType; setting one never changes the other.
   */
  private String strType2;

  private Bitmap bmpThumbnail;
  private String strPath;
  private String strName;
  private String strDuration;
  /**
   * History is stored as text and nothing here parses it.
   */
  private String strHistory;
  /**
   * Stays false until setSelected(true) is called.
   */
  private boolean bSelected;

  public DataAdapterVideoPlayList() {
 }
  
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

  public void setHistory(String strHistory){
    this.strHistory = strHistory;
  }
  public String getHistory(){
    return strHistory;
  }

  public boolean getSelected() {
    return bSelected;
  }

  public void setSelected(boolean bSelected) {
    this.bSelected = bSelected;
  }

}
