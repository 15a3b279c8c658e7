/*
 * Mutable bean for one file-extension entry; the in-use and selected flags are independent,
 * nothing is validated, and fields start as null or false.
 */
package cc.soltavio.player.DataAdapter;

// 확장자 목록의 항목 (이름, 종류 video/music, 사용 여부, 선택 여부)
public class DataAdapterExtension {
    private String strName;
    private String strType;
    private boolean bUse;
    private boolean bSelected;

    public String getName() {
        return strName;
    }

    public void setName(String strName) {
        this.strName = strName;
    }

    public String getType() {
        return strType;
    }

    public void setType(String strType) {
        this.strType = strType;
    }

    public boolean getUse() {
        return bUse;
    }

    public void setUse(boolean bUse) {
        this.bUse = bUse;
    }

    public boolean getSelected() {
        return bSelected;
    }

    public void setSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }
}
