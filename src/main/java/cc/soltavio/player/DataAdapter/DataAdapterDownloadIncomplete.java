/*
 * Holds an id and a title, each null until set; the accessors are named getID and setID while the
 * field is strId.
 */
package cc.soltavio.player.DataAdapter;

public class DataAdapterDownloadIncomplete {
    private String strId;
    private String strTitle;

    public String getID() {
        return strId;
    }

    public void setID(String strId) {
        this.strId = strId;
    }

    public String getTitle() {
        return strTitle;
    }

    public void setTitle(String strTitle) {
        this.strTitle = strTitle;
    }
}
