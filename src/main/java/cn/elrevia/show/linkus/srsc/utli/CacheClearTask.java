/*
 * Runnable that wipes Glide's on-disk image cache for the app context; Glide requires this to run
 * off the main thread.
 */
package cn.elrevia.show.linkus.srsc.utli;

import cn.elrevia.show.linkus.NimApplication;

import com.bumptech.glide.Glide;

/**
 * 清理 Glide 磁盘缓存
 */
public class CacheClearTask implements Runnable {
    public CacheClearTask(GlideCatchUtil glideCatchUtil) {

    }

    @Override
    public void run() {
        Glide.get(NimApplication.appContext).clearDiskCache();
    }
}
