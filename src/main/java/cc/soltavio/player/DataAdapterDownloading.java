/*
 * Holds one transfer record: id, image, title, time, file size, percent, separate video and audio
 * URLs, resolution, extension, save path and file name, a mix value, separate video and audio
 * transfer ids, and an int notification id. Every value except the notification id is a String, so
 * percent and size come back as whatever text was stored, and callers that need numbers have to
 * parse them. Nothing is validated, and each getter returns what its setter last stored.
 */
package cc.soltavio.player;

public class DataAdapterDownloading {

  private String strId;
  /**
   * Held as a String here, unlike the Bitmap images in the other holders.
   */
  private String strImage;
  private String strTitle;
  private String strTime;
  private String strFileSize;
  /**
   * Kept as text, so no range such as 0 to 100 is enforced; any string set is returned unchanged.
   */
  private String strPercent;
  private String strDownloadUrl;
  private String strResolution;
  private String strExtension;
  private String strSavePath;
  private String strSaveFile;
  private String strMix;
  private String strAudioDownloadUrl;
  private String strDownloadVideoId;
  private String strDownloadAudioId;
  /**
   * An int that defaults to 0 until setNotificationId runs, so 0 cannot be told apart from never
   * set.
   */
  private int nNotificationId;

  public DataAdapterDownloading() {
  }

  public String getID() {
    return strId;
  }

  public void setID(String strId) {
    this.strId = strId;
  }

  public String getImage() {
    return strImage;
  }

  /**
   * In setImage, setTitle and setTime the parameter names do not match the fields they write; each
   * still changes only its own field.
   */
  public void setImage(String strFileSize) {
    this.strImage = strFileSize;
  }

  public void setTitle(String strImage) {
    this.strTitle = strImage;
  }

  public String getTitle() {
    return strTitle;
  }

  public void setTime(String strTitle) {
    this.strTime = strTitle;
  }

  public String getTime() {
    return strTime;
  }

  public void setFileSize(String strFileSize) {
    this.strFileSize = strFileSize;
  }

  public String getFileSize() {
    return strFileSize;
  }

  public void setPercent(String strPercent) {
    this.strPercent = strPercent;
  }

  public String getPercent() {
    return strPercent;
  }

  public void setDownloadUrl(String strDownloadUrl) {
    this.strDownloadUrl = strDownloadUrl;
  }

  public String getDownloadUrl() {
    return strDownloadUrl;
  }

  public void setResolution(String strResolution) {
    this.strResolution = strResolution;
  }

  public String getResolution() {
    return strResolution;
  }

  public void setExtension(String strExtension) {
    this.strExtension = strExtension;
  }

  public String getExtension() {
    return strExtension;
  }

  public void setSavePath(String strSavePath) {
    this.strSavePath = strSavePath;
  }

  public String getSavePath() {
    return strSavePath;
  }

  public void setSaveFile(String strSaveFile) {
    this.strSaveFile = strSaveFile;
  }

  public String getSaveFile() {
    return strSaveFile;
  }

  public void setMix(String strMix) {
    this.strMix = strMix;
  }

  public String getMix() {
    return strMix;
  }

  /**
   * Stored apart from strDownloadUrl, so one record can carry both a video URL and an audio URL.
   */
  public void setAudioDownloadUrl(String strAudioDownloadUrl) {
    this.strAudioDownloadUrl = strAudioDownloadUrl;
  }

  public String getAudioDownloadUrl() {
    return strAudioDownloadUrl;
  }

  /**
   * Spelled with a capital L, while the getter is getDownloadVideoId; the audio id pair follows
   * the same pattern.
   */
  public void setDownLoadVideoId(String strUniqueId) {
    this.strDownloadVideoId = strUniqueId;
  }

  public String getDownloadVideoId() {
    return strDownloadVideoId;
  }

  public void setDownLoadAudioId(String strUniqueId) {
    this.strDownloadAudioId = strUniqueId;
  }

  public String getDownloadAudioId() {
    return strDownloadAudioId;
  }

  public void setNotificationId(int nNotificationId) {
    this.nNotificationId = nNotificationId;
  }

  public int getNotificationId() {
    return nNotificationId;
  }
}
