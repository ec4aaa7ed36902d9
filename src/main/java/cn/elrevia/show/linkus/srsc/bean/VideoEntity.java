/*
 * Holds a cover URL string, a video URL string and integer width and height, with plain getters
 * and setters.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class VideoEntity {
    public String coverUrl;
    public String videoUrl;
    public int width, height;

    public VideoEntity() {
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Sets all four values at once; the no-argument constructor instead leaves both URLs null and
     * both sizes at 0.
     */
    public VideoEntity(String coverUrl, String videoUrl, int width, int height) {
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
        this.width = width;
        this.height = height;
    }
}
