/*
 * Mutable record of four strings describing one option; each getter returns its field as stored
 * and each setter overwrites it, so unset fields read as null.
 */
package cc.soltavio.player.DataAdapter;

public class DataAdapterDownloadSelect {
    /**
     * Named styType rather than strType; getType and setType are its only accessors.
     */
    private String styType;
    private String strQuality;
    private String strDisplay;
    private String strLanguage;

    public String getType() {
        return styType;
    }

    public void setType(String styType) {
        this.styType = styType;
    }

    public String getQuality() {
        return strQuality;
    }

    public void setQuality(String strQuality) {
        this.strQuality = strQuality;
    }

    public String getDisplay() {
        return strDisplay;
    }

    public void setDisplay(String strDisplay) {
        this.strDisplay = strDisplay;
    }

    public String getLanguage() {
        return strLanguage;
    }

    public void setLanguage(String strLanguage) {
        this.strLanguage = strLanguage;
    }
}
