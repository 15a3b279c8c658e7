/*
 * Holds one entry shown with an icon: path, name and type strings plus an icon Bitmap. There is
 * only a no-arg constructor, so all four fields start null and have to be set one by one.
 */
package cc.soltavio.player;

import android.graphics.Bitmap;

public class DataAdapterSubtitleItem {


  private String strPath;
  private String strName;
  private String strType;
  private Bitmap bmpIcon;

  /**
   * The trailing semicolon is an empty declaration and changes nothing.
   */
  public DataAdapterSubtitleItem(){};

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
