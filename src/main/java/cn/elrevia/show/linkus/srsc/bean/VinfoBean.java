/*
 * Holds five strings, duration, hdMp4Url, origUrl, snapshotUrl and vid, through public fields with
 * plain getters and setters.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class VinfoBean {

    /**
     * duration is kept as text, so any arithmetic on it needs parsing first, and the caller must
     * handle a null or non-numeric value.
     */
    public String duration;
    public String hdMp4Url;
    public String origUrl;
    public String snapshotUrl;
    public String vid;

    public String getDuration() {
        return duration;
    }

    public String getHdMp4Url() {
        return hdMp4Url;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public String getVid() {
        return vid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHdMp4Url(String hdMp4Url) {
        this.hdMp4Url = hdMp4Url;
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
