/*
 * Global click throttle: isFastClick reports whether less than 1500 ms passed since the last call
 * from anywhere.
 */
package cn.elrevia.show.linkus.srsc.utli;

public class OneClickUtils {

    public static long lastClickTime;

    /**
     * 判断要点击的View是不是在1.5s内被点击过
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // 判断要点击的View是不是在1.5秒内被点击过
        boolean flag = time - lastClickTime < 1500L;
        // The time is stored on every call, even a rejected one, so calls 1000 ms apart keep
        // returning true.
        lastClickTime = time;
        return flag;
    }
}
