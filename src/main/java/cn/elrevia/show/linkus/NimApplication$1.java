package cn.elrevia.show.linkus;

import cn.elrevia.show.linkus.config.preference.UserPreferences;

import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Drops messages only while the KEY_MSG_IGNORE preference is on. In that case it drops team
 * updates that touch the icon and any AV-call attachment. Messages without an attachment always
 * pass.
 */
public class NimApplication$1 implements IMMessageFilter {
    public NimApplication$1(NimApplication application) {
    }

    @Override
    public boolean shouldIgnore(IMMessage message) {
        if (UserPreferences.getBoolean("KEY_MSG_IGNORE", false) && message.getAttachment() != null) {
            if (message.getAttachment() instanceof UpdateTeamAttachment) {
                UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
                Iterator iterator = attachment.getUpdatedFields().entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry field = (Entry) iterator.next();
                    // An update that changes several fields is ignored if any one of them is ICON.
                    // Comparing by reference is correct because TeamFieldEnum is an enum.
                    if (field.getKey() == TeamFieldEnum.ICON) {
                        return true;
                    }
                }
            } else if (message.getAttachment() instanceof AVChatAttachment) {
                return true;
            }
        }

        return false;
    }
}
