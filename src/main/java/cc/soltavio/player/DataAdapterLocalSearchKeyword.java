/*
 * Holds a search keyword with a date string; both start null, and the date is kept as text with no
 * parsing or format check.
 */
package cc.soltavio.player;

public class DataAdapterLocalSearchKeyword {
  private String strKeyword;
  private String strDate;

  public DataAdapterLocalSearchKeyword() {
  }

  public String getKeyword() {
    return strKeyword;
  }

  public void setKeyword(String strKeyword) {
    this.strKeyword = strKeyword;
  }
  
  public String getDate() {
    return strDate;
  }

  public void setDate(String strDate) {
    this.strDate = strDate;
  }
}
