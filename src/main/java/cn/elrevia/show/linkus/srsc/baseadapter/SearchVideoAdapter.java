/*
 * Binds video search results into rows with a rounded image, a nickname and a name, colouring the
 * matches of the search keyword. Each bind copies the keyword from the SearchActivity given at
 * construction. highlightKeyword then turns each text into a SpannableString with red spans on
 * every case-insensitive literal match.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.SearchActivity;
import cn.elrevia.show.linkus.srsc.bean.SearchResultBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchVideoAdapter extends BaseQuickAdapter {

    public String keyword;

    public SearchActivity activity;

    public SearchVideoAdapter(@LayoutRes int layoutResId, @Nullable List<SearchResultBean.DataBean.VideoInfoBean> data, SearchActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        SearchResultBean.DataBean.VideoInfoBean news = (SearchResultBean.DataBean.VideoInfoBean) item;
        // Read on each bind, so rows bound after the activity changes its keyword use the new one.
        // Rows already on screen keep their old highlights until they are bound again.
        keyword = activity.keyword;
        RoundImageViewCorner imageView = helper.getView(R.id.head_iv);
        Glide.with(mContext).load(news.getIcon()).apply(new RequestOptions().placeholder(R.drawable.image_default_square).error(R.drawable.image_default_square).centerCrop()).into(imageView);
        helper.setText(R.id.text_name, highlightKeyword(news.getNick_name(), keyword));
        helper.setText(R.id.text_desc, highlightKeyword(news.getName(), keyword));
    }

    /**
     * Empty text gives null, and an empty keyword gives the text unstyled. Pattern.quote makes a
     * keyword like "a+b" match those three characters literally rather than as a regex, so "A+B
     * clip" gets a red span from 0 to 3.
     */
    public SpannableString highlightKeyword(String text, String keyword) {
        if (TextUtils.isEmpty(text)){
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        // 使用正则表达式匹配关键字，忽略大小写
        if (!TextUtils.isEmpty(keyword)){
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
