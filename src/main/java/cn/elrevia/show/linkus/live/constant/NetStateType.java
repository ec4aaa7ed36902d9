package cn.elrevia.show.linkus.live.constant;

/**
 * Description:网络质量
 */
public enum NetStateType {
    /**
     * 很好(网络流畅)
     */
    SMOOTH,
    /**
     * 一般(网络稍微卡顿)
     */
    COMMON,
    /**
     * 较差(网络卡顿)
     */
    POOR,
    /**
     * 很差(网络已掉线)
     */
    BAD
}
