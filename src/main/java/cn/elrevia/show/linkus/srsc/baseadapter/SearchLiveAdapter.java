/*
 * Binds live-room search results into rows with an image, a highlighted nickname and name, and a
 * follow icon. Each bind reads the current keyword from the SearchActivity passed in, so the
 * highlights follow what the activity holds at bind time. The follow icon is hidden on the current
 * user's own row and is registered as a child click for the host.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.SearchActivity;
import cn.elrevia.show.linkus.srsc.bean.SearchResultBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchLiveAdapter extends BaseQuickAdapter {

    /**
     * Overwritten from activity.keyword on every bind, so it only mirrors the activity's value.
     */
    public String keyword;

    public SearchActivity activity;

    public SearchLiveAdapter(@LayoutRes int layoutResId, @Nullable List<SearchResultBean.DataBean.LiveInfoBean> data, SearchActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        SearchResultBean.DataBean.LiveInfoBean news = (SearchResultBean.DataBean.LiveInfoBean) item;
        // A null context or a null item returns before anything is set, so the row keeps whatever
        // it showed before.
        if (mContext == null || news == null) {
            return;
        }
        keyword = activity.keyword;
        ImageView imageView = helper.getView(R.id.head_iv);
        Glide.with(mContext).load(news.getImgUrl()).apply(new RequestOptions().placeholder(R.drawable.image_default_square).error(R.drawable.image_default_square).centerCrop()).into(imageView);
        helper.setText(R.id.text_name, highlightKeyword(news.getNick_name(), keyword));
        helper.setText(R.id.text_desc, highlightKeyword(news.getName(), keyword));
        int is_follow = news.getIs_follow();
        // A null user_id is treated as someone else's entry, so the follow icon stays visible.
        if (news.getUser_id() != null && news.getUser_id().equals(CatchUtil.getUserId(mContext))){
            helper.setVisible(R.id.iv_follow,false);
        }else{
            helper.setVisible(R.id.iv_follow,true);
            if (is_follow == 1) {
                helper.setImageResource(R.id.iv_follow, R.drawable.search_hot_followed);
            } else {
                helper.setImageResource(R.id.iv_follow, R.drawable.search_hot_follow);
            }
        }

        helper.addOnClickListener(R.id.iv_follow);
    }

    /**
     * Returns null for empty text and an unstyled copy for an empty keyword. Otherwise every
     * case-insensitive literal match is coloured; for example, text "Live Show" with keyword
     * "live" gives one span from 0 to 4.
     */
    public SpannableString highlightKeyword(String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        // 使用正则表达式匹配关键字，忽略大小写
        if (!TextUtils.isEmpty(keyword)) {
            Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spannableString);
            // 遍历文本中匹配到的关键词
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.link_red_color)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }
}
