/*
 * Holds one format entry: type, extension, format, video size, file size, tag, video codec and
 * video id, all as strings. It has no logic, so every getter returns what the matching setter last
 * stored, or null if that setter never ran.
 */
package cc.soltavio.player;

public class DataAdapterDownloadSelect {

  private String styType;
  private String strExt;
  private String strFormat;
  private String strVideoSize;
  private String strFileSize;
  private String strTag;
  private String strVCodec;
  private String strVideoId;

  public DataAdapterDownloadSelect() {
  }

  public String getType() {
    return styType;
  }

  /**
   * The parameter names here and in setExt, setFormat, setVideoSize and setTag differ from their
   * fields, but each setter writes only its own field, which the matching getter reads back.
   */
  public void setType(String strImage) {
    this.styType = strImage;
  }

  public String getExt() {
    return strExt;
  }

  public void setExt(String strTitle) {
    this.strExt = strTitle;
  }

  public String getFormat() {
    return strFormat;
  }

  public void setFormat(String strDate) {
    this.strFormat = strDate;
  }

  public String getVideoSize() {
    return strVideoSize;
  }

  public void setVideoSize(String strDuration) {
    this.strVideoSize = strDuration;
  }

    public String getFileSize() {
    return strFileSize;
  }

  public void setFileSize(String strFileSize) {
    this.strFileSize = strFileSize;
  }


  public String getTag() {
    return strTag;
  }

  public void setTag(String strFilePath) {
    this.strTag = strFilePath;
  }

  public String getVCodec() {
    return strVCodec;
  }

  public void setVCodec(String strVCodec) {
    this.strVCodec = strVCodec;
  }

  public String getVideoId() {
    return strVideoId;
  }

  public void setVideoId(String strVideoId) {
    this.strVideoId = strVideoId;
  }
}
