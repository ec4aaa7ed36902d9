/*
 * Shows incoming gifts as animated rows in a LinearLayout, and merges repeats of the same gift
 * from the same user into one row with a rising count. All view work is driven through handler
 * messages: what 0 polls the next bean from pendingGifts, what 1 either updates a matching row or
 * adds a new one, and what 2 removes the row at a given index. Each row keeps its state in view
 * tags: the row tag is userId plus giftName, the gift_num tag holds the Integer count, and the
 * name tag holds the last update time in milliseconds. A timer removes rows that have been idle
 * for 2000 ms, and release stops it.
 */
package cn.elrevia.show.linkus.srsc.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.GiftViewBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class GiftShowManager {
    public Context context;
    public LinearLayout container;
    public ScaleAnimation numAnimation;
    public TranslateAnimation inAnimation;
    /**
     * Created at field initialization, so it uses the Looper of the thread that constructs this
     * manager, and that thread runs every view change made in handleMessage.
     */
    public MyHandler handler=new MyHandler();
    public TimerTask timerTask;
    public Timer timer;
    /**
     * Unbounded queue drained one bean per message 0; poll returns null when it is empty, which
     * ends the chain until another message 0 arrives.
     */
    public LinkedBlockingQueue<GiftViewBean> pendingGifts;

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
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
                    // A repeat gift finds its existing row through the combined tag, for example
                    // user 42 sending Rose matches the tag 42Rose.
                    View giftView=container.findViewWithTag(userId+giftName);
                    if (giftView==null){
                    int childCount = container.getChildCount();
                    int delayMills = 0;
                    //处理掉最久的礼物
                    if (childCount > 1) {
                        // With two or more rows, the row whose name tag holds the smaller time is
                        // removed: times 5000 and 3000 send index 1, and equal times send index 0.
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

                    // This condition matches the one above, so after a removal the new row is
                    // added 1000 ms later; otherwise the delay is 0, but posting still lets the
                    // queued removal message run first.
                    if (childCount >= 2) {
                        delayMills = 1000;
                    }
                    handler.postDelayed(new AddGiftRowRunnable(GiftShowManager.this, giftViewBean, userId, giftName),delayMills);
                    }
                    else {
                        final MagicTextView giftNumTv = (MagicTextView) giftView.findViewById(R.id.gift_num);
                        Integer tag = (Integer) giftNumTv.getTag();
                        // A tag of 3 becomes 4 and is shown as X4; the tag was set to Integer 1
                        // when the row was built.
                        int oldGiftNum = tag + 1;

                        giftNumTv.setText("X" + oldGiftNum);
                        giftNumTv.setTag(Integer.valueOf(oldGiftNum));
                        TextView giftNumNotDown=giftView.findViewById(R.id.gift_number_tv);
                        // gift_number_tv shows this bean's own num, not a running total.
                        giftNumNotDown.setText("x"+giftViewBean.getNum());
                        TextView nameTv=(TextView) giftView.findViewById(R.id.name);
                        // Refreshing the time keeps RemoveIdleRowsTask from removing this row for
                        // another 2000 ms.
                        nameTv.setTag(System.currentTimeMillis());
                        //启动x y缩放动画
                        giftNumTv.startAnimation(numAnimation);
                        // A repeat gift moves on to the next queued bean after 200 ms, while a new
                        // row waits about 1200 ms, plus any 1000 ms delay, through
                        // AddGiftRowRunnable and CountAnimationRunnable.
                        handler.postDelayed(new ShowNextGiftRunnable(GiftShowManager.this),200);
                    }
                    break;
                case 2:
                    // The index comes from case 1 or RemoveIdleRowsTask; getChildAt returns null
                    // for an index that is no longer in range, so nothing is removed then.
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
        // Both animations are loaded once and shared by every row.
        inAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
        numAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_num);
        timerTask = new RemoveIdleRowsTask(this);
        timer = new Timer();
        // The idle check first runs 2000 ms after construction and then every 2000 ms.
        timer.schedule(timerTask,2000,2000);
        }

    /**
     * Stops the timer and drops pending messages; call when the screen holding container is
     * destroyed.
     */
    public void release() {
        // Cancelling the timer stops RemoveIdleRowsTask, and removeCallbacksAndMessages(null)
        // drops pending runnables as well as messages, so queued rows and count animations never
        // run.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds one gift row on the handler's thread; the tags set here are what case 1 and
     * RemoveIdleRowsTask read later.
     */
    public static class AddGiftRowRunnable implements Runnable {
        public final GiftShowManager manager;
        public final GiftViewBean bean;
        public final String userId;
        public final String giftName;

        public AddGiftRowRunnable(GiftShowManager manager, GiftViewBean bean, String userId, String giftName) {
            this.manager = manager;
            this.bean = bean;
            this.userId = userId;
            this.giftName = giftName;
        }

        @Override
        public void run() {
            GiftShowManager manager = this.manager;
            GiftViewBean bean = this.bean;
            String userId = this.userId;
            String giftName = this.giftName;
            String newTag = userId + giftName;
            //新建一个礼物View
            final View giftView = LayoutInflater.from(manager.context).inflate(R.layout.gift_item, null);
            // findViewWithTag in case 1 uses this tag to find the row for repeat gifts.
            giftView.setTag(newTag);
            //将VIew加入到容器，默认X1
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final MagicTextView giftNumTv = (MagicTextView) giftView.findViewById(R.id.gift_num);
            // The count starts as Integer 1; case 1 casts this tag to Integer, so it must stay
            // one.
            giftNumTv.setTag(Integer.valueOf(1));
            giftNumTv.setText("X" + 1);
            params.topMargin = 10;
            giftView.setLayoutParams(params);
            TextView giftNameTv = (TextView) giftView.findViewById( R.id.gift_name_tv);
            RoundImageViewCorner headIv=giftView.findViewById(R.id.head_iv);
            ImageView giftIv=giftView.findViewById(R.id.gift_iv);
            TextView nameTv=(TextView) giftView.findViewById(R.id.name);
            TextView giftNumNotDown=giftView.findViewById(R.id.gift_number_tv);

            giftNumNotDown.setText("x"+bean.getNum());
            String headpic =bean.getHeadPic();
            // Images load only for non-empty URLs, so an empty headPic or giftPic leaves that
            // image view unchanged.
            if(!TextUtils.isEmpty(headpic)){
                Glide.with(NimApplication.appContext)
                        .load(headpic)
                        .into(headIv);
            }
            String giftpic=bean.getGiftPic();
            if(!TextUtils.isEmpty(giftpic)){
                Glide.with(NimApplication.appContext)
                        .load(giftpic)
                        .into(giftIv);
            }
            nameTv.setText(bean.getUserName());
            String out_gift= NimApplication.appContext.getString(R.string.send_out_a);
            giftNameTv.setText(out_gift+bean.getGiftName());
            // This is the start time for idle removal; case 1 and RemoveIdleRowsTask cast it back
            // to a long.
            nameTv.setTag(System.currentTimeMillis());
            manager.container.addView(giftView);

            //启动入场动画
            giftView.startAnimation(manager.inAnimation);
            // The count pops 1000 ms after the entry animation starts, and CountAnimationRunnable
            // then continues the queue.
            manager.handler.postDelayed(new CountAnimationRunnable(manager, giftNumTv), 1000);
        }
    }

    /**
     * Second step for a new row: it animates the count, then after 200 ms asks for the next queued
     * gift.
     */
    public static class CountAnimationRunnable implements Runnable {
        public final GiftShowManager manager;
        public final MagicTextView view;

        public CountAnimationRunnable(GiftShowManager manager, MagicTextView view) {
            this.manager = manager;
            this.view = view;
        }

        @Override
        public void run() {
            //启动x y缩放动画
            view.startAnimation(manager.numAnimation);
            manager.handler.postDelayed(new ShowNextGiftRunnable(manager), 200);
        }
    }

    /**
     * Sends message 0 so that the handler polls pendingGifts for the next bean.
     */
    public static class ShowNextGiftRunnable implements Runnable {
        public final GiftShowManager manager;

        public ShowNextGiftRunnable(GiftShowManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Runs on the Timer's own thread and only sends removal messages; the actual removeView
     * happens in handleMessage.
     */
    public static class RemoveIdleRowsTask extends TimerTask {
        public final GiftShowManager manager;

        public RemoveIdleRowsTask(GiftShowManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            int childCount = manager.container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = manager.container.getChildAt(i);
                // A null child means i is past the current child count, so the scan ends early.
                if (childAt == null) {
                    return;
                }
                Object tag = ((TextView) childAt.findViewById(R.id.name)).getTag();
                // For example, a name tag of 10000 with the time now at 12100 gives 2100, which is
                // at least 2000, so index i is sent for removal.
                if (System.currentTimeMillis() - ((Long) tag) >= 2000) {
                    Message message = new Message();
                    message.obj = i;
                    message.what = 2;
                    manager.handler.sendMessage(message);
                }
            }
        }
    }
}
