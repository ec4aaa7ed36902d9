package cn.elrevia.show.linkus.srsc.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.GiftViewBean;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Shows gifts as rows in container. Repeats of the same user and gift share one row with a count,
 * and rows idle for 2000 ms are removed.
 */
public class GiftShowManager {
    public Context context;
    public LinearLayout container;
    public ScaleAnimation numAnimation;
    public TranslateAnimation inAnimation;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the manager must be
     * built on a Looper thread.
     */
    public MyHandler handler=new MyHandler();
    public TimerTask timerTask;
    public Timer timer;
    public LinkedBlockingQueue<GiftViewBean> pendingGifts;

    /**
     * what 0 takes the next queued gift, what 1 shows it, and what 2 removes the child at index
     * obj.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // On an empty queue poll returns null and nothing further is sent.
                    GiftViewBean pendingItem= pendingGifts.poll();
                    if (pendingItem!=null){
                        Message message = new Message();
                        message.obj=pendingItem;
                        message.what=1;
                        handler.sendMessage(message);
                    }
                    break;
                case 1:
                    GiftViewBean giftViewBean= (GiftViewBean) msg.obj;
                    final String userId = giftViewBean.getUserId();
                    String giftName= giftViewBean.getGiftName();
                    // Rows are tagged userId + giftName, so a repeat of that gift updates the
                    // existing row.
                    View giftView=container.findViewWithTag(userId+giftName);
                    if (giftView==null){
                    int childCount = container.getChildCount();
                    int delayMills = 0;
                    //处理掉最久的礼物
                    if (childCount > 1) {
                        // Name tags hold each row's last update time as a Long. The smaller of the
                        // first two is removed; for example, 1000 versus 1500 removes index 0.
                        Object tag1 =((TextView)container.getChildAt(0).findViewById(R.id.name)).getTag();
                        long oldGiftTime = (long)tag1;
                        Object tag2 = ((TextView)container.getChildAt(1).findViewById(R.id.name)).getTag();
                        long secondOldGiftTime = (long)tag2;

                        Message message = new Message();
                        if (oldGiftTime>secondOldGiftTime){
                            message.obj=1;
                            message.what=2;
                            handler.sendMessage(message);
                        }
                        else {
                            message.obj=0;
                            message.what=2;
                            handler.sendMessage(message);
                        }
                    }

                    // The removal is queued before this delayed add, so the older row goes first.
                    if (childCount >= 2) {
                        delayMills = 1000;
                    }
                    handler.postDelayed(new GiftShowManager$1(GiftShowManager.this, giftViewBean, userId, giftName),delayMills);
                    }
                    else {
                        final MagicTextView giftNumTv = (MagicTextView) giftView.findViewById(R.id.gift_num);
                        // This tag holds the repeat count, starting at 1; a third send shows X3.
                        Integer tag = (Integer) giftNumTv.getTag();
                        int oldGiftNum = tag + 1;

                        giftNumTv.setText("X" + oldGiftNum);
                        giftNumTv.setTag(Integer.valueOf(oldGiftNum));
                        TextView giftNumNotDown=giftView.findViewById(R.id.gift_number_tv);
                        giftNumNotDown.setText("x"+giftViewBean.getNum());
                        TextView nameTv=(TextView) giftView.findViewById(R.id.name);
                        // A fresh timestamp keeps the timer from removing this row.
                        nameTv.setTag(System.currentTimeMillis());
                        //启动x y缩放动画
                        giftNumTv.startAnimation(numAnimation);
                        handler.postDelayed(new GiftShowManager$3(GiftShowManager.this),200);
                    }
                    break;
                case 2:
                    // An index past the last child yields null, and nothing is removed.
                    int index= (int) msg.obj;
                    View childAt = container.getChildAt(index);
                    if (childAt!=null){
                        container.removeView(childAt);
                    }
                    break;
            }
        }
    }


    public GiftShowManager(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;

        pendingGifts = new LinkedBlockingQueue<>();
        inAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
        numAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_num);
        timerTask = new GiftShowManager$4(this);
        timer = new Timer();
        // First runs after 2000 ms, then every 2000 ms on the Timer's own thread.
        timer.schedule(timerTask,2000,2000);
        }

    /**
     * Stops the timer and drops pending messages; call when the screen holding container is
     * destroyed.
     */
    public void release() {
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }
}
