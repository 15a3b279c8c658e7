/*
 * Pairs a stated value with a code string, both passed to the only constructor; setters can change
 * either one afterwards, and nothing is validated.
 */
package cc.soltavio.player;

public class DataAdapterPromotionCode {
  private String strStated;
  private String strCode;

  public DataAdapterPromotionCode(String strStated, String strCode){
    this.strStated = strStated;
    this.strCode = strCode;

  }

  public String getStated(){
    return strStated;
  }

  public void setStated(String strStated){
    this.strStated = strStated;
  }

  public String getCode(){
    return strCode;
  }

  public void setCode(String strCode){
    this.strCode = strCode;
  }
}
