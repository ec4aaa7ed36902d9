/*
 * Shows chat room members as round avatars, each overlaid with a rank frame, badge and VIP icon
 * taken from the member's extension map. Tapping an avatar whose account is non-empty creates a
 * ReportDialog. The dialog gets that account plus the room id, manager flag and owner account
 * given to the constructor. Only ItemViewHolder rows are created.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.live.LiveBaseActivity;
import cn.elrevia.show.linkus.srsc.dialog.ReportDialog;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept as is, so changes made to it appear here once the adapter is
     * notified.
     */
    public List<ChatRoomMember> members;
    public LiveBaseActivity activity;
    public String roomId;
    public String ownerAccount;
    public boolean isManager;

    public MyRecyclerViewAdapter(LiveBaseActivity activity, List<ChatRoomMember> members, String roomId, boolean isManager, String ownerAccount) {
        this.activity = activity;
        this.members = members;
        this.roomId = roomId;
        this.ownerAccount = ownerAccount;
        this.isManager = isManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        if (baseHolder instanceof ItemViewHolder) {
            ItemViewHolder mHolder = (ItemViewHolder) baseHolder;
            final ChatRoomMember member = members.get(position);
            // These defaults are used only when the member or its extension map is null.
            String level = "1";
            String badge = "0";
            String vip = "0";
            // Once an extension map exists, each value comes straight from the map, so a missing
            // key gives null rather than the default, and each stored value must be a String for
            // the cast.
            if (member != null && member.getExtension() != null) {
                level = (String) member.getExtension().get("level");
                badge = (String) member.getExtension().get("badge");
                vip = (String) member.getExtension().get("vip");
            }
            // HeadBoundsUtil turns the three strings into the frame, badge and VIP images.
            HeadBoundsUtil.setRankLevelImage(activity, level, mHolder.headBoundsView);
            HeadBoundsUtil.setTopBadge(badge, mHolder.badgeView);
            HeadBoundsUtil.setLiveRankVipIcon(vip, mHolder.vipView);

            final String url = member.getAvatar();
            RoundImageViewCorner avatarImage = mHolder.avatarView;
            // The head icon placeholder shows while the avatar loads, and centerCrop fills the
            // round view.
            Glide.with(NimApplication.appContext)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.mipmap.head_image_ico).centerCrop())
                    .into(avatarImage);

            // The listener is replaced on each bind and captures this bind's member, so a recycled
            // holder reports its current member.
            mHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(member.getAccount())) {
                        // Passes the fixed value 1 together with the room, manager flag and owner
                        // account; the dialog object is not kept by the adapter.
                        new ReportDialog(activity, member.getAccount(), roomId, 1, isManager, ownerAccount);

                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null member list shows as empty.
        return members == null ? 0 : members.size();
    }

    public BaseViewHolder createHolder(ViewGroup parent) {
        BaseViewHolder holder = null;
        View itemView = null;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        holder = new ItemViewHolder(itemView);
        return holder;
    }

    public class ItemViewHolder extends BaseViewHolder {
        public RoundImageViewCorner avatarView;
        public ImageView headBoundsView;
        public ImageView badgeView;
        public ImageView vipView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundImageViewCorner) itemView.findViewById(R.id.recycler_view_iv);
            headBoundsView = (ImageView) itemView.findViewById(R.id.head_bounds);
            badgeView = (ImageView) itemView.findViewById(R.id.iv_badge);
            vipView = (ImageView) itemView.findViewById(R.id.vip_iv);
        }
    }

    /**
     * Common base for holder types; onBindViewHolder casts to it before checking for
     * ItemViewHolder.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
