/*
 * Binds friend search results, FriendListBean.DataBean items, into rows with an avatar, a nickname
 * and an ID line, and colours every case-insensitive occurrence of the search keyword red. convert
 * sets the avatar and the plain texts first. It then replaces the texts with highlighted versions
 * when the hosting activity yields a non-empty keyword, and highlightKeyword builds the coloured
 * spans.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.cointransfer.CoinTransferActivity;
import cn.elrevia.show.linkus.srsc.activity.SearchPersonActivity;
import cn.elrevia.show.linkus.srsc.bean.FriendListBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFriendBaseAdapter extends BaseQuickAdapter {
    public SearchFriendBaseAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        FriendListBean.DataBean news = (FriendListBean.DataBean) item;
        RoundImageViewCorner imageView = helper.getView(R.id.head_iv);
        TextView nameTv = helper.getView(R.id.nick_name_tv);
        TextView nickTv = helper.getView(R.id.nick_id);
        // An empty icon URL clears any pending Glide request on the recycled view before the
        // default head image is set, so an earlier row's image cannot land here later.
        if (!TextUtils.isEmpty(news.getIcon())){
            Glide.with(NimApplication.appContext).load(news.getIcon()).apply(new RequestOptions().placeholder(R.mipmap.head_image_ico).error(R.mipmap.head_image_ico)).
            into(imageView);
        } else {
            Glide.with(NimApplication.appContext).clear(imageView);
            imageView.setImageResource(R.mipmap.head_image_ico);
        }
        // The keyword source depends on the host. SearchPersonActivity supplies it through
        // getKeyword(), while CoinTransferActivity's search box is read and trimmed here. With
        // another host or an empty keyword, the plain name and ID are shown.
        nickTv.setText(this.mContext.getResources().getString(R.string.id_text) + news.getSecond_name());
        nameTv.setText(news.getNick_name());
        if(mContext instanceof SearchPersonActivity){
            String keyword = ((SearchPersonActivity) mContext).getKeyword();
            if (!TextUtils.isEmpty(keyword)){
                String text = this.mContext.getResources().getString(R.string.id_text) + news.getSecond_name();
                nickTv.setText(highlightKeyword(text, keyword));
                nameTv.setText(highlightKeyword(news.getNick_name(), keyword));
            }
        }else  if(mContext instanceof CoinTransferActivity){
            String keyword = ((CoinTransferActivity) mContext).edt_search.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)){
                String text = this.mContext.getResources().getString(R.string.id_text) + news.getSecond_name();
                nickTv.setText(highlightKeyword(text, keyword));
                nameTv.setText(highlightKeyword(news.getNick_name(), keyword));
            }
        }

    }
    /**
     * Quotes the keyword so characters such as a dot or a bracket match literally, and finds each
     * non-overlapping match ignoring case. For text "Alice" and keyword "LI", one red span covers
     * indexes 1 to 3. Callers here only pass a non-empty keyword.
     */
    public final SpannableString highlightKeyword(String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // 使用正则表达式匹配关键字，忽略大小写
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

        return spannableString;
    }
}
