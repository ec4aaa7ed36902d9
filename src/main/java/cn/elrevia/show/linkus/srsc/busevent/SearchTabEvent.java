/*
 * Carries a tab and subTab index, stored without any range checks.
 */
package cn.elrevia.show.linkus.srsc.busevent;

public class SearchTabEvent {
    public int tab;
    public int subTab;

    public SearchTabEvent(int tab, int subTab) {
        this.tab = tab;
        this.subTab = subTab;
    }
}
