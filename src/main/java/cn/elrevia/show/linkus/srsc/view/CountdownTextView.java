/*
 * Counts a number of seconds down in a TextView and calls a listener when it reaches zero. init
 * stores the seconds and builds a fresh Timer and task; start runs the task at once and then every
 * second; cancel stops both. The task lowers mSeconds on the timer thread and posts a message.
 * MyHandler then shows the remaining time; once the count reaches zero it shows "00:00", calls the
 * listener and cancels.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import cn.elrevia.show.linkus.base.util.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class CountdownTextView extends TextView {
    public String TAG = "CountdownTextView";
    public long mSeconds;
    public Timer mTimer;
    public TimerTask mTimerTask;
    public TimeListener mListener;
    public final int what_count_down_tick=0x001;

    public interface TimeListener {
        void timeListener();
    }

    public void setListener(TimeListener listener) {
        this.mListener = listener;
    }

    public CountdownTextView(Context context) {
        super(context);
        mHandler = new MyHandler();
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new MyHandler();
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new MyHandler();
    }

    /**
     * Cancels any earlier countdown first. A cancelled Timer cannot schedule again, so init must
     * come before each start. With 0 seconds the task never posts, so the listener never fires.
     */
    public void init(long seconds) {
        cancel();
        mSeconds = seconds;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mSeconds > 0) {
                    mSeconds--;
                    mHandler.sendEmptyMessage(what_count_down_tick);
                }
            }
        };
    }

    /**
     * Example: after init(3), the runs at 0 ms and 1000 ms show 2 and 1. The run at 2000 ms
     * reaches 0 and ends the countdown.
     */
    public void start() {
        if (mTimer != null) {
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    public void cancel() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimer.cancel();
        }
    }

    @Override
    public void removeOnLayoutChangeListener(OnLayoutChangeListener listener) {
        Log.e(TAG, "removeOnLayoutChangeListener");
        super.removeOnLayoutChangeListener(listener);
    }

    @Override
    public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        Log.e(TAG, "removeOnAttachStateChangeListener");
        super.removeOnAttachStateChangeListener(listener);
    }

    public Handler mHandler;
    /**
     * Built with the no-argument Handler constructor, so it handles messages on the thread that
     * created the view.
     */
    public class MyHandler extends Handler{

        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case what_count_down_tick:
                    if (mSeconds <= 0) {
                        setText("00:00");
                        if (mListener != null) {
                            mListener.timeListener();
                        }
                        cancel();
                    } else {
                        setText(TimeUtil.secondsToTime((int) mSeconds));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
