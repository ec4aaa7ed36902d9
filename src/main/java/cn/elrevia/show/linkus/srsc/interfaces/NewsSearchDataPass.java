/*
 * passData forwards id as tag and name as searchContent. Implementers write only search, and both
 * entry points reach it.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

/**
 * Receives the news tag that was picked. The suggestion list hands on its id and name as
 * passData; the search screen takes them as search(tag, searchContent).
 */
public interface NewsSearchDataPass {
    void search(String tag, String searchContent);

    default void passData(String id, String name) {
        search(id, name);
    }
}
