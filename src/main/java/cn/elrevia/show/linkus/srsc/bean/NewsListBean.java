/*
 * Declares an outer class and a nested DataBean, neither with any fields.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class NewsListBean {

    public static class DataBean {
    }
}
