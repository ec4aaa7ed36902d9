package cn.elrevia.show.linkus.srsc.utli;

import android.os.Looper;

/** 在新线程中准备并运行Looper */
public class CrashHandler$1 extends Thread {

    public CrashHandler$1(CrashHandler handler) {
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
