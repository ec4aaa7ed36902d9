/*
 * Wraps one keyword string; null or empty values are stored unchecked.
 */
package cn.elrevia.show.linkus.srsc.busevent;

public class SearchKeyChangeEvent {
    public String keyword;

    public SearchKeyChangeEvent(String keyword) {
        this.keyword = keyword;
    }
}
