/*
 * Mutable state for one in-progress download: fifteen strings and one int that callers set and
 * read back one field at a time. Besides strDownloadUrl there is a separate audio URL, plus
 * distinct video and audio id fields, alongside the save location, the progress text and a
 * notification id. No accessor checks, converts or derives anything. Consistency between fields,
 * such as between save path and file name, therefore rests wholly on callers.
 */
package cc.soltavio.player.DataAdapter;

public class DataAdapterDownloading {
    /**
     * Here the image is kept as a String, unlike the Bitmap in DataAdapterDownload; nothing
     * converts between the two.
     */
    private String strImage;
    private String strTitle;
    private String strTime;
    private String strFileSize;
    /**
     * Progress is stored as text, so any numeric comparison needs the caller to parse it.
     */
    private String strPercent;
    private String strDownloadUrl;
    private String strResolution;
    private String strExtension;
    private String strSavePath;
    private String strSaveFile;
    private String strId;
    private String strMix;
    private String strAudioDownloadUrl;
    private String strDownloadVideoId;
    private String strDownloadAudioId;
    /**
     * Primitive int, so it reads 0 until setNotificationId is called; callers cannot tell an unset
     * id from an explicit 0.
     */
    private int    nNotificationId;

    public String getID() {
        return strId;
    }

    public void setID(String strId) {
        this.strId = strId;
    }

    public String getImage() {
        return strImage;
    }

    public void setImage(String strImage) {
        this.strImage = strImage;
    }

    public String getTitle() {
        return strTitle;
    }

    public void setTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getTime() {
        return strTime;
    }

    public void setTime(String strTime) {
        this.strTime = strTime;
    }

    public String getFileSize() {
        return strFileSize;
    }

    public void setFileSize(String strFileSize) {
        this.strFileSize = strFileSize;
    }

    public String getPercent() {
        return strPercent;
    }

    public void setPercent(String strPercent) {
        this.strPercent = strPercent;
    }

    public String getDownloadUrl() {
        return strDownloadUrl;
    }

    public void setDownloadUrl(String strDownloadUrl) {
        this.strDownloadUrl = strDownloadUrl;
    }

    public String getResolution() {
        return strResolution;
    }

    public void setResolution(String strResolution) {
        this.strResolution = strResolution;
    }

    public String getExtension() {
        return strExtension;
    }

    public void setExtension(String strExtension) {
        this.strExtension = strExtension;
    }

    public String getSavePath() {
        return strSavePath;
    }

    public void setSavePath(String strSavePath) {
        this.strSavePath = strSavePath;
    }

    public String getSaveFile() {
        return strSaveFile;
    }

    public void setSaveFile(String strSaveFile) {
        this.strSaveFile = strSaveFile;
    }

    public String getMix() {
        return strMix;
    }

    public void setMix(String strMix) {
        this.strMix = strMix;
    }

    public String getAudioDownloadUrl() {
        return strAudioDownloadUrl;
    }

    public void setAudioDownloadUrl(String strAudioDownloadUrl) {
        this.strAudioDownloadUrl = strAudioDownloadUrl;
    }

    public String getDownloadVideoId() {
        return strDownloadVideoId;
    }

    /**
     * The setter is spelled setDownLoadVideoId, with a capital L, while the getter is
     * getDownloadVideoId; the audio pair below follows the same pattern.
     */
    public void setDownLoadVideoId(String strDownloadVideoId) {
        this.strDownloadVideoId = strDownloadVideoId;
    }

    public String getDownloadAudioId() {
        return strDownloadAudioId;
    }

    public void setDownLoadAudioId(String strDownloadAudioId) {
        this.strDownloadAudioId = strDownloadAudioId;
    }

    public int getNotificationId() {
        return nNotificationId;
    }

    public void setNotificationId(int nNotificationId) {
        this.nNotificationId = nNotificationId;
    }
}
