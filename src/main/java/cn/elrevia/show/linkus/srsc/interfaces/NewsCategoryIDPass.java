/*
 * passCategoryId only forwards to onCategoryIdPass. An implementer writes that one method, and
 * calls through either name reach it.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

/**
 * Receives the id of the news category that was picked. The category list hands it on as
 * passCategoryId; the news screen takes it as onCategoryIdPass.
 */
public interface NewsCategoryIDPass {
    void onCategoryIdPass(String id);

    default void passCategoryId(String id) {
        onCategoryIdPass(id);
    }
}
