/*
 * Binds social feed posts into BaseQuickAdapter rows. Each row shows the poster's avatar and name,
 * the post text, a one-, two-, three- or four-image layout, a relative post time, like and comment
 * counts, and the latest comment. convert reads a PictureListBean.DataBean and sends every image
 * through loadImage, which puts a fixed placeholder in place while loading and on failure.
 * updateLikeState draws the like icon and count, and writes the count back into the bean. It runs
 * when a row binds and again after the like request returns, so the bean holds the state that
 * later rebinds show.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.ScreenUtil;
import cn.elrevia.show.linkus.srsc.bean.PictureListBean;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.GetTime;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class PicSocialAdapter extends BaseQuickAdapter {
    /**
     * Tag passed with the like request and to LogUtils when the response fails to parse.
     */
    public String className = PicSocialAdapter.class.getName();
    public PicSocialAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        int maxImgWidth = ScreenUtil.screenWidth - JUtils.dip2px(8);
    }

    @Override
    public void convert(final BaseViewHolder helper, Object item) {
        // Every item must be a PictureListBean.DataBean; any other type makes this cast throw
        // ClassCastException.
        final PictureListBean.DataBean bean = (PictureListBean.DataBean) item;
        RoundImageViewCorner img = helper.getView(R.id.head_iv);
        GifImageView asGif = helper.getView(R.id.as_gif_iv);
        ImageView imageOne = helper.getView(R.id.image_1);
        ImageView imageTwo = helper.getView(R.id.image_2);
        ImageView imageThree = helper.getView(R.id.image_3);
        ImageView imageFour = helper.getView(R.id.image_4);
        TextView name = helper.getView(R.id.nick_name_tv);
        final TextView likeCount = helper.getView(R.id.like_tv);
        TextView commentCount = helper.getView(R.id.comment_tv);
        TextView time = helper.getView(R.id.time_tv);
        TextView introduce = helper.getView(R.id.introduce_tv);
        LinearLayout imageGroup = helper.getView(R.id.image_ll);
        LinearLayout rightView = helper.getView(R.id.right_ll);
        LinearLayout commentLayout = helper.getView(R.id.layout_comment);
        TextView commentText = helper.getView(R.id.text_comment);
        ImageView commentHead = helper.getView(R.id.head_comment);
        ImageView single=helper.getView(R.id.iv_single);
        LinearLayout multi_layout=helper.getView(R.id.layout_multi);


        name.setText(bean.getNick_name());
        String socialMessage = bean.getSocial_msg();

        // Text made only of whitespace counts as empty, so a post of spaces hides the view instead
        // of showing a blank line.
        if (TextUtils.isEmpty(socialMessage) || TextUtils.isEmpty(socialMessage.trim())) {
            introduce.setVisibility(View.GONE);
        } else {
            introduce.setVisibility(View.VISIBLE);
        }
        introduce.setText(bean.getSocial_msg());
        // On binding, isOperation is false, so the stored count is drawn unchanged. An isLike of 1
        // gives the pressed icon and any other value gives the normal one.
        updateLikeState(likeCount, bean, bean.getIsLike(), false);
        // Counts 0 and 1 take the singular comment_text string and 2 or more take text_comments.
        // For example, 1 gives " 1" followed by comment_text.
        if (bean.getCommentNum() < 2) {
            commentCount.setText(" " + bean.getCommentNum() + mContext.getString(R.string.comment_text));
        } else {
            commentCount.setText(" " + bean.getCommentNum() + mContext.getString(R.string.text_comments));
        }
        String[] img_ = bean.getImg();
        // Only power values "2" and "10" show the badge. A null power falls to the hidden branch
        // because equals is called on the literal.
        if ("2".equals(bean.getPower()) || "10".equals(bean.getPower())) {
            asGif.setVisibility(View.VISIBLE);
            asGif.setImageResource(R.mipmap.link_anchor_head_ico);
        } else {
            asGif.setVisibility(View.GONE);
        }
        // With a null or empty array, no image view's visibility is changed here.
        if (img_ != null && img_.length > 0) {

            if (img_.length == 1) {
                single.setVisibility(View.VISIBLE);
                loadImage(bean.getImg()[0], single, R.drawable.image_default_hor);
                // 显示图片最大高度是屏幕宽度
                single.setMaxHeight(ScreenUtil.screenWidth - JUtils.dip2px(8));
                multi_layout.setVisibility(View.GONE);
            } else {
                // Two or more images use the grid. Cells two and four, the right column and the
                // image group are shown first, and the 2- and 3-image cases then hide what they
                // leave unused.
                single.setVisibility(View.GONE);
                multi_layout.setVisibility(View.VISIBLE);
                imageTwo.setVisibility(View.VISIBLE);
                imageFour.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
                imageGroup.setVisibility(View.VISIBLE);

                // Two images fill cells one and two, and the image group is hidden.
                if (img_.length == 2) {
                    loadImage(bean.getImg()[0], imageOne, R.drawable.image_default_hor);
                    loadImage(bean.getImg()[1], imageTwo, R.drawable.image_default_hor);
                    imageGroup.setVisibility(View.GONE);
                } else if (img_.length == 3) {
                    loadImage(bean.getImg()[0], imageOne, R.drawable.image_default_hor);
                    loadImage(bean.getImg()[1], imageTwo, R.drawable.image_default_hor);
                    loadImage(bean.getImg()[2], imageThree, R.drawable.image_default_square);
                    imageFour.setVisibility(View.GONE);
                } else {
                    // Four or more images: only the first four URLs are loaded and any further
                    // entries are ignored.
                    loadImage(bean.getImg()[0], imageOne, R.drawable.image_default_hor);
                    loadImage(bean.getImg()[1], imageTwo, R.drawable.image_default_hor);
                    loadImage(bean.getImg()[2], imageThree, R.drawable.image_default_square);
                    loadImage(bean.getImg()[3], imageFour, R.drawable.image_default_square);
                }
            }

        }
        // A ParseException from formatRelativeTime is only printed, and the rest of the row still binds.
        try {
            time.setText(GetTime.formatRelativeTime(bean.getCreate_time()) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }


        loadImage(bean.getIcon(), img, R.drawable.image_default_head);

        likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view stays disabled until the request answers through dataListener or error,
                // so repeated taps cannot start overlapping requests.
                likeCount.setEnabled(false);
                // Sends the poster's user id and the post id; the response string is parsed in
                // dataListener.
                HttpConnected.getInstance().bindSocialAccount(className,mContext, bean.getUser_id(), bean.getId(),new CompleteDataListener() {
                    @Override
                    public void dataListener(String str) {
                        // The view is re-enabled before parsing, so a malformed response still
                        // leaves the like button usable.
                        likeCount.setEnabled(true);
                        PraiseBean praiseBean = null;
                        try {
                            Gson gson = new Gson();
                            praiseBean = gson.fromJson(str, PraiseBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(className,e.toString());
                        }
                        // Unparsable JSON or a null body leaves praiseBean null, and the row then
                        // stays as it was.
                        if (praiseBean == null) {
                            return;
                        }
                        // Only code 1 changes state. data 1 means liked: isLike becomes 1 and the
                        // count goes up by one. Any other data unlikes through type 2 and lowers
                        // the count by one, so 5 becomes 4.
                        if (praiseBean.getCode() == 1) {
                            if (praiseBean.getData() == 1) {
                                bean.setIsLike(1);
                                updateLikeState(likeCount, bean, 1, true);
                            } else {
                                bean.setIsLike(0);
                                updateLikeState(likeCount, bean, 2, true);
                            }
                        }
                    }

                    @Override
                    public void error() {
                        likeCount.setEnabled(true);
                    }
                });
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the poster's profile, passing their user id under the key "uid".
                Intent intent = new Intent(mContext, NewProfileDetailsActivity.class);
                intent.putExtra("uid", bean.getUser_id());
                mContext.startActivity(intent);
            }
        });

        // The latest-comment block appears only when commentLastUser is non-empty, and that same
        // value is loaded as the commenter's head image URL.
        if (TextUtils.isEmpty(bean.getCommentLastUser())) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            commentText.setText(bean.getCommentLast());
            loadImage(bean.getCommentLastUser(), commentHead, R.drawable.image_default_head);
        }

    }

    /**
     * The placeholder is set both when loading starts and when it fails, so a failed load never
     * leaves the previous image. The request asks for the original size, so Glide does not size
     * the load to the view.
     */
    public void loadImage(String imgUrl, final ImageView imageView, final int placeholder) {
        Glide.with(mContext).load(imgUrl).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                imageView.setImageResource(placeholder);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
                super.onLoadStarted(placeholderDrawable);
                imageView.setImageResource(placeholder);
            }

            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The transition argument is ignored and the drawable is set straight onto the
                // view.
                showDrawable(resource);
            }

            public void showDrawable(Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }
        });
    }

    /**
     * type 1 draws the pressed icon and, when isOperation is true, adds one to likesNum. Any other
     * type draws the normal icon and subtracts one. The result is stored back in the bean, so each
     * call with isOperation true moves the count again.
     */
    public final void updateLikeState(TextView oldTextView, PictureListBean.DataBean bean, int type, boolean isOperation) {
        int changeCount = bean.getLikesNum();
        Drawable drawable = null;
        if (type == 1) {
            if (isOperation) {
                changeCount = changeCount + 1;
            }
            drawable = mContext.getResources().getDrawable(R.drawable.picture_praise_press_ico);

        } else {
            if (isOperation) {
                changeCount = changeCount - 1;
            }
            drawable = mContext.getResources().getDrawable(R.drawable.picture_praise_nor_ico);

        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon draws with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        oldTextView.setCompoundDrawables(drawable, null, null, null);
        bean.setLikesNum(changeCount);
        // For example, likesNum 1 plus a like gives 2, which takes the plural text_likes string; 0
        // and 1 take like_text.
        if (changeCount < 2) {
            oldTextView.setText(" " + changeCount + mContext.getString(R.string.like_text));
        } else {
            oldTextView.setText(" " + changeCount + mContext.getString(R.string.text_likes));
        }
    }
}
