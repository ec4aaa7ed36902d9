package cn.elrevia.show.linkus.srsc.gift;

/**
 * Plays the count animation, then after 200 ms requests the next queued gift.
 */
public class GiftShowManager$2 implements Runnable {
    public final GiftShowManager manager;
    public final MagicTextView view;

    public GiftShowManager$2(GiftShowManager manager, MagicTextView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void run() {
        //启动x y缩放动画
        view.startAnimation(manager.numAnimation);
        manager.handler.postDelayed(new GiftShowManager$3(manager), 200);
    }
}
