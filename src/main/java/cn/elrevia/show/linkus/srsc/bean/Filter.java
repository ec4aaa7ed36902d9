/*
 * Pairs a display title with an int imageId; the id is stored as given and starts at 0.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class Filter {
    public String title;
    public int imageId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
