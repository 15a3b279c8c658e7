/*
 * Holds a keyword and a date as plain strings, both null until set; the date is stored as text and
 * never parsed here.
 */
package cc.soltavio.player.DataAdapter;

public class DataAdapterSearchKeyword {
    private String strKeyword;
    private String strDate;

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
