/*
 * Mutable profile record of sixteen strings: a type, a profile value, names, nationality,
 * registration, a message, an email and eight fields named after social networks. Every getter
 * returns its field unchanged and every setter overwrites it. An entry is filled by calling
 * setters one by one, and any field left unset reads as null. Nothing here checks format, so
 * values such as the email are stored exactly as passed.
 */
package cc.soltavio.player.DataAdapter;

public class DataAdapterHelped {
    private String strType;
    private String strProfile;
    private String strName;
    private String strNickName;
    private String strNationality;
    /**
     * Registration is kept as a plain string, so any date or number in it is not parsed here.
     */
    private String strRegistration;
    /**
     * From the message field onward, each setter is written before its getter; the pairs behave
     * the same as those above.
     */
    private String strMessage;
    private String strEmail;
    private String strDiscord;
    private String strFacebook;
    private String strInstagram;
    private String strLinkedin;
    private String strTelegram;
    private String strTiktok;
    private String strTwitter;
    private String strYouTube;

    /**
     * Profile is held as a String rather than a Bitmap, so nothing in this class decodes or draws
     * it.
     */
    public String getProfile() {
        return strProfile;
    }

    public void setProfile(String strProfile) {
        this.strProfile = strProfile;
    }

    public String getName() {
        return strName;
    }

    public void setName(String strName) {
        this.strName = strName;
    }

    public String getNickName() {
        return strNickName;
    }

    public void setNickName(String strNickName) {
        this.strNickName = strNickName;
    }

    public String getType() {
        return strType;
    }

    public void setType(String strType) {
        this.strType = strType;
    }

    public String getNationality() {
        return strNationality;
    }

    public void setNationality(String strNationality) {
        this.strNationality = strNationality;
    }

    public String getRegistration() {
        return strRegistration;
    }

    public void setRegistration(String strRegistration) {
        this.strRegistration = strRegistration;
    }

    public void setMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getMessage() {
        return strMessage;
    }

    public void setEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getEmail() {
        return strEmail;
    }

    /**
     * Each social field from here down is independent; setting one leaves the others as they were,
     * null if never set.
     */
    public void setDiscord(String strDiscord) {
        this.strDiscord = strDiscord;
    }

    public String getDiscord() {
        return strDiscord;
    }

    public void setFacebook(String strFacebook) {
        this.strFacebook = strFacebook;
    }

    public String getFacebook() {
        return strFacebook;
    }

    public void setInstagram(String strInstagram) {
        this.strInstagram = strInstagram;
    }

    public String getInstagram() {
        return strInstagram;
    }

    public void setLinkedin(String strLinkedin) {
        this.strLinkedin = strLinkedin;
    }

    public String getLinkedin() {
        return strLinkedin;
    }

    public void setTelegram(String strTelegram) {
        this.strTelegram = strTelegram;
    }

    public String getTelegram() {
        return strTelegram;
    }

    public void setTiktok(String strTiktok) {
        this.strTiktok = strTiktok;
    }

    public String getTiktok() {
        return strTiktok;
    }

    public void setTwitter(String strTwitter) {
        this.strTwitter = strTwitter;
    }

    public String getTwitter() {
        return strTwitter;
    }

    public void setYouTube(String strYouTube) {
        this.strYouTube = strYouTube;
    }

    public String getYouTube() {
        return strYouTube;
    }
}
