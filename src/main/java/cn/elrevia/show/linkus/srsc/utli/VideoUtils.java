/*
 * Holds the ScaleType enum with two video fitting modes.
 */
package cn.elrevia.show.linkus.srsc.utli;

public class VideoUtils {

    public enum ScaleType {
        //高 或 宽匹配中心居中
        FIT_CENTER,
        //高 或 宽匹配居中并 高或者宽截取
        CENTER_CROP,

    }


}
