package cn.elrevia.show.linkus.srsc.gift;

/**
 * Sends what 0 so the handler shows the next pending gift.
 */
public class GiftShowManager$3 implements Runnable {
    public final GiftShowManager manager;

    public GiftShowManager$3(GiftShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.handler.sendEmptyMessage(0);
    }
}
