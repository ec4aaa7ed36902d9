package cn.elrevia.show.linkus.srsc.utli;

/**
 * Runnable whose run method throws a NullPointerException every time.
 */
public class NotifyUtilTask implements Runnable {

    @Override
    public void run() {
        throw new NullPointerException();
    }
}
