/*
 * Pairs a keyword with a type string, both passed to the only constructor; either value can be
 * replaced later through its setter.
 */
package cc.soltavio.player;

public class DataAdapterKeyword {
  private String strKeyword;
  private String strType;

  public DataAdapterKeyword(String strKeyword, String strType){
    this.strKeyword = strKeyword;
    this.strType = strType;

  }

  public String getKeyword(){
    return strKeyword;
  }

  public void setKeyword(String strKeyword){
    this.strKeyword = strKeyword;
  }

  public String getType(){
    return strType;
  }

  public void setType(String strType){
    this.strType = strType;
  }
}
