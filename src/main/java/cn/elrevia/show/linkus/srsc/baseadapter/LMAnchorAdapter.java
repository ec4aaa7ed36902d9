/*
 * Binds each InteractionMember in a call-request list to a row showing its 1-based position,
 * nickname, call type icon, level badge and avatar, and wires the row's accept button to an
 * optional listener. BaseQuickAdapter calls convert for every bound row, and the host sets
 * clickListener to learn which row was accepted.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.live.model.InteractionMember;
import cn.elrevia.show.linkus.srsc.utli.Constant;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.List;

public class LMAnchorAdapter extends BaseQuickAdapter {
    /**
     * Optional; while it is null, accept taps do nothing. It is read at click time, so it can be
     * assigned before or after the adapter is attached.
     */
    public OnClickListener clickListener;

    public LMAnchorAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, Object listData) {
        InteractionMember mSquardLiveMemberInfo = (InteractionMember) listData;
        int layoutPosition = holder.getLayoutPosition();
        // Layout position is zero-based, so the first row shows 1.
        holder.setText(R.id.position, (layoutPosition + 1) + "");//连麦人位置
        holder.setText(R.id.nick_tv, mSquardLiveMemberInfo.getName());
        // Audio and video call types get their own icons; any other value falls back to the
        // pk_video image.
        holder.setImageResource(R.id.iv_call_type,
                (mSquardLiveMemberInfo.getAvChatType()
                        == AVChatType.AUDIO.getValue()) ? R.drawable.call_audio :
                        (mSquardLiveMemberInfo.getAvChatType()
                                == AVChatType.VIDEO.getValue()) ? R.drawable.call_video
                                : R.mipmap.pk_video);
        RoundImageViewCorner headImage = holder.getView(R.id.head_iv);
        TextView gradeText = holder.getView(R.id.grade_tv);
        String level = mSquardLiveMemberInfo.getLevel();
        // An empty level or the literal text null both show as level 1.
        if (TextUtils.isEmpty(level))
        {
            level = "1";
        }else {
            if (level.equals("null")){
                level = "1";
            }
        }
        Context context = holder.getConvertView().getContext();
        // Any other non-numeric level makes Integer.valueOf throw NumberFormatException.
        int LevelNum = Integer.valueOf(level);
        // use the badge of the first threshold the level has not reached
        for (int i = 0; i < Constant.levelThresholds.length; i++) {
            // For example, with thresholds 10 and 20, level 15 passes index 0 and uses the badges
            // at index 1; a level at or above every threshold ends the loop with no badge set.
            if (LevelNum >= Constant.levelThresholds[i]) {
                ;
            } else {
                gradeText.setBackgroundResource(Constant.badgeIconsC[i]);
                Drawable drawable = context.getResources().getDrawable(Constant.badgeIconsB[i]);
                // setCompoundDrawables needs explicit bounds, otherwise the drawable is drawn at
                // zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                gradeText.setCompoundDrawables(drawable, null, null, null);
                break;
            }
        }
        gradeText.setText(level);
        String avatar = mSquardLiveMemberInfo.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(NimApplication.appContext).load(avatar).apply(new RequestOptions()
                    .placeholder(R.mipmap.head_image_ico).centerCrop()).into(headImage);
        } else {
            // Clearing cancels any pending load for this recycled view, so an older avatar cannot
            // land after the placeholder is set.
            Glide.with(NimApplication.appContext).clear(headImage);
            headImage.setImageResource(R.mipmap.head_image_ico);
        }

        holder.getView(R.id.accept_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read when tapped rather than at bind time, so it matches the
                    // row's current place in the list.
                    clickListener.onClickListener(holder.getLayoutPosition());
                }
            }
        });
    }

    public interface OnClickListener {
        void onClickListener(int layoutPosition);
    }

}
