/*
 * Binds ticket-record rows for a BaseQuickAdapter from TicketRecordingBean.DataBean items.
 * expire_date, a string of Unix seconds, is read twice. It is read once to format an absolute
 * expiry time and again, for status "1", to count the remaining days. The type passed to the
 * constructor only controls the video icon.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.TicketRecordingBean;
import cn.elrevia.show.linkus.srsc.utli.DataUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecapTabAdapter extends BaseQuickAdapter {
   public int type;
    public RecapTabAdapter(@LayoutRes int layoutResId, @Nullable List<TicketRecordingBean.DataBean> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        TicketRecordingBean.DataBean dataBean = (TicketRecordingBean.DataBean) item;
        helper.setText(R.id.nick_name_tv, dataBean.getNick_name());
        helper.setText(R.id.price_tv, dataBean.getTicket_fees());
        helper.setText(R.id.signature_tv, dataBean.getTitle());
        helper.setText(R.id.day_tv, dataBean.getValid_period() + mContext.getString(R.string.day_text));
        String watchDay = dataBean.getExpire_date();
        String newDateStr = "";
        try {
            // Appending "000" turns seconds into milliseconds, so "12" becomes 12000. A null or
            // non-numeric value throws here, and the empty catch leaves newDateStr empty, which
            // clears watch_day_tv.
            Date date = new Date(Long.valueOf(watchDay + "000"));
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            int year = ca.get(Calendar.YEAR);
            int month = ca.get(Calendar.MONTH);
            int day = ca.get(Calendar.DATE);
            int hour = ca.get(Calendar.HOUR_OF_DAY);
            int minute = ca.get(Calendar.MINUTE);
            // Formatted in the default time zone as a tab, day, month name, comma, year, then
            // zero-padded hour and minute; hour 7 and minute 5 give "07:05". Calendar.MONTH is
            // zero-based, and that value is the index used into DataUtils.monthNames.
            newDateStr +="\t"+ day + " " + DataUtils.monthNames[month] + "," + year + " " + (hour < 10 ? "0" + hour : hour + "") + ":" + (minute < 10 ? "0" + minute : minute + "");

        } catch (Exception e) {
        }
        helper.setText(R.id.watch_day_tv, newDateStr);
        ImageView imageView = helper.getView(R.id.head_iv);
        String url = dataBean.getIcon();
        // With no URL, the pending Glide request on this recycled view is cleared before the
        // default is set, so an earlier row's image cannot land afterwards.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(NimApplication.appContext).load(url).apply(new RequestOptions().centerCrop().placeholder(R.drawable.image_default_square)
                    .error(R.drawable.image_default_square)).into(imageView);
        } else {
            Glide.with(NimApplication.appContext).clear(imageView);
            imageView.setImageResource(R.drawable.image_default_square);
        }
        TextView surplus = helper.getView(R.id.remaining_time_tv);
        // Status "1" shows the remaining days; any other status, null included, shows the expired
        // label and background.
        if ("1".equals(dataBean.getStatus())) {
            surplus.setBackgroundResource(R.mipmap.link_recap_right_ico);
            StringBuilder time = new StringBuilder(mContext.getString(R.string.left) + " ");
            String expireTime = dataBean.getExpire_date();
            Long surplusTime;
            int hour;
            try {
                // The remaining seconds are divided by 86400 with integer division, so partial
                // days are dropped and 200000 seconds gives 2. Results of 0 or below, and any
                // parse failure, are shown as 1.
                surplusTime = Long.valueOf(expireTime) - System.currentTimeMillis() / 1000;
                hour = (int) (long) surplusTime / 86400;
                if (hour <= 0) {
                    hour = 1;
                }
            } catch (Exception e) {
                hour = 1;
            }
            time.append(hour + " ");
            time.append(mContext.getString(R.string.days));
            surplus.setText(time.toString());
        } else {
            surplus.setBackgroundResource(R.mipmap.link_recap_right_overdue_ico);
            surplus.setText(mContext.getString(R.string.expired));
        }
        // type 1 hides icon_video; every other type shows it.
        if (type==1){
            helper.setVisible(R.id.icon_video,false);
        }else{
            helper.setVisible(R.id.icon_video,true);
        }
    }
}
