/*
 * Static helpers that set level and badge visuals on views from string codes supplied by callers.
 * Each method first maps an empty code to a default, then picks a resource by exact string match
 * or by numeric range. The badge and icon methods hide the view when the code falls outside the
 * known set. Views are changed in place, so the visibility each branch sets is what a recycled
 * view keeps.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

import com.bumptech.glide.Glide;

/**
 * Description : 用户等级、徽章等图标的共用方法
 */

public class HeadBoundsUtil {

    /**
     * 设置ranking index
     *
     * @param context
     * @param rank
     * @param rankTextView
     */
    public static void setRankBackground(Context context, String rank, TextView rankTextView) {
        // An empty or null rank is shown and parsed as 1.
        if (TextUtils.isEmpty(rank))
            rank = "1";
        int rankLevel = 1;
        try {
            // Non-numeric text keeps rankLevel at 1 while the original text is still displayed.
            rankLevel = Integer.valueOf(rank);
        } catch (Exception e) {
        }
        // Picks the first threshold the level is below and uses that same index into
        // Constant.badgeIconsC and badgeIconsB, which must be at least as long; with thresholds 10
        // and 20, a level of 15 uses index 1.
        for (int i = 0; i < Constant.levelThresholds.length; i++) {
            // A level at or above every threshold sets no background or icon, leaving whatever the
            // view already had.
            if (rankLevel >= Constant.levelThresholds[i]) {
                continue;
            } else {
                rankTextView.setBackgroundResource(Constant.badgeIconsC[i]);
                Drawable drawable = context.getResources().getDrawable(Constant.badgeIconsB[i]);
                // setCompoundDrawables uses the drawable's bounds as they are set, so they are
                // sized to its minimum dimensions here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rankTextView.setCompoundDrawables(drawable, null, null, null);
                break;
            }
        }

        // The text is the original string, not the parsed number, so 007 stays 007.
        rankTextView.setText(rank);
    }

    /**
     * 设置徽章图标
     *
     * @param contextlevel
     * @param badge
     */
    public static void setTopBadge(String contextlevel, ImageView badge) {
        // Empty input is treated as 0, which hides the badge.
        if (TextUtils.isEmpty(contextlevel))
            contextlevel = "0";
        // 0 为正常图层，大于0  徽章
        if ("0".equals(contextlevel)) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            // Codes 1 to 10 each select one badge; matching is on the exact string, so 01 or an
            // unknown code falls to the final else and hides it.
            if ("1".equals(contextlevel)) {  //top performer badge
                badge.setImageResource(R.mipmap.top_performer_badge);
            } else if ("2".equals(contextlevel)) {
                badge.setImageResource(R.mipmap.verified_badge);
            } else if ("3".equals(contextlevel)) {
                badge.setImageResource(R.mipmap.top_star_badge);
            } else if ("4".equals(contextlevel)) {
                badge.setImageResource(R.mipmap.top_recharger_badge);
            } else if ("5".equals(contextlevel)) {
                badge.setImageResource(R.mipmap.top_recharger_till_now_badge);
            } else if ("6".equals(contextlevel)) {
                badge.setImageResource(R.mipmap.coin_agency_badge);
            } else if ("7".equals(contextlevel)) {
                badge.setImageResource(R.mipmap.king_badge);
            } else if ("8".equals(contextlevel)) {
                badge.setImageResource(R.mipmap.pk_king_badge);
            } else if ("9".equals(contextlevel)) {
                badge.setImageResource(R.mipmap.official_badge);
            } else if ("10".equals(contextlevel)) {
                badge.setImageResource(R.mipmap.monitor_badge);
            } else {
                badge.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 等级51以上显示的等级小图标
     *
     * @param context
     * @param level
     * @param levelImage
     */
    public static void setRankLevelImage(Context context, String level, ImageView levelImage) {

        // Empty or non-numeric input becomes level 1 and so hides the image.
        if (TextUtils.isEmpty(level))
            level = "1";
        int ulevel = 1;
        try {
            ulevel = Integer.valueOf(level);
        } catch (Exception e) {
        }
        if (ulevel < 51) {
            levelImage.setVisibility(View.GONE);
        } else {
            levelImage.setVisibility(View.VISIBLE);

            // Levels fall into 50-wide bands starting at 51; everything from 251 upward, with no
            // upper limit, uses the last image.
            if (ulevel >= 51 && ulevel < 101) {
                // Glide.with needs a context whose activity has not been destroyed.
                Glide.with(context)
                        .load(R.drawable.rank_lv_51_100)
                        .into(levelImage);

            } else if (ulevel >= 101 && ulevel < 151) {
                Glide.with(context)
                        .load(R.drawable.rank_lv_101_150)
                        .into(levelImage);
            } else if (ulevel >= 151 && ulevel < 201) {
                Glide.with(context)
                        .load(R.drawable.rank_lv_151_200)
                        .into(levelImage);
            } else if (ulevel >= 201 && ulevel < 251) {
                Glide.with(context)
                        .load(R.drawable.rank_lv_201_251)
                        .into(levelImage);
            } else {
                Glide.with(context)
                        .load(R.drawable.rank_lv_251_300)
                        .into(levelImage);
            }
        }

    }

    /**
     * 直播间设置VIP图标
     *
     * @param id
     * @param vpIconTv
     */
    public static void setVpIcon(String id, ImageView vpIconTv) {
        // Empty input becomes 0 and hides the icon; codes 1 to 6 pick a VIP image, and any other
        // code hides it.
        if (TextUtils.isEmpty(id))
            id = "0";
        if ("0".equals(id)) {
            vpIconTv.setVisibility(View.GONE);
        } else {
            vpIconTv.setVisibility(View.VISIBLE);
            if ("1".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_vp1_ico);
            } else if ("2".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_vp2_ico);
            } else if ("3".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_vp3_ico);
            } else if ("4".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_vp4_ico);
            } else if ("5".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_vp5_ico);
            } else if ("6".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_vp6_ico);
            } else {
                vpIconTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 直播间用户VIP图标
     *
     * @param id
     * @param vpIconTv
     */
    public static void setLiveRankVipIcon(String id, ImageView vpIconTv) {
        // Same scheme as setVpIcon but with live-room rank images and codes 1 to 5 only; 6 and
        // above hide the icon.
        if (TextUtils.isEmpty(id))
            id = "0";
        if ("0".equals(id)) {
            vpIconTv.setVisibility(View.GONE);
        } else {
            vpIconTv.setVisibility(View.VISIBLE);
            if ("1".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_live_rank_vip1_ico);
            } else if ("2".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_live_rank_vip2_ico);
            } else if ("3".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_live_rank_vip3_ico);
            } else if ("4".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_live_rank_vip4_ico);
            } else if ("5".equals(id)) {
                vpIconTv.setImageResource(R.mipmap.linkus_live_rank_vip5_ico);
            } else {
                vpIconTv.setVisibility(View.GONE);
            }
        }
    }


}
