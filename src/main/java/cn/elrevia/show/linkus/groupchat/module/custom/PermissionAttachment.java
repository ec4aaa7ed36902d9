/*
 * Carries a meeting permission command for a room, plus an optional list of user ids, under the
 * PERMISSION type. buildData writes "command", "room_id" and, when the list is non-empty, "uids".
 * loadData reads them back and maps the command number onto MeetingOptCommand.
 */
package cn.elrevia.show.linkus.groupchat.module.custom;

import cn.elrevia.show.linkus.groupchat.module.MeetingOptCommand;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限类型
 */

public class PermissionAttachment extends CustomAttachment{

    public String roomId;
    public MeetingOptCommand command;
    /**
     * Starts empty and loadData appends to it, so loading the same instance twice accumulates ids.
     */
    public List<String> userIds=new ArrayList<>();
    public PermissionAttachment() {
        super(CustomAttachmentType.PERMISSION);
    }
    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("command", command.value);
        data.put("room_id",roomId);
        if(userIds!=null&&!userIds.isEmpty()) {
            data.put("uids",userIds);
        }
        return data;
    }

    @Override
    public void loadData(JSONObject data) {
        roomId=data.getString("room_id");
        int comm =data.getIntValue("command");
        MeetingOptCommand[] meetingOptCommand =MeetingOptCommand.values();
        int l=meetingOptCommand.length;
        // A command number that matches no constant leaves NONE.
        MeetingOptCommand opt=MeetingOptCommand.NONE;
        for (int i=0;i<l;i++){
            if(meetingOptCommand[i].value==comm){
                opt=meetingOptCommand[i];
                break;
            }
        }
        command=opt;
        JSONArray jsonArray=data.getJSONArray("uids");
        for (int i=0;i<jsonArray.size();i++){
            // Each element is stored through toString, so a numeric id such as 42 becomes "42".
            userIds.add(jsonArray.get(i).toString());
        }
    }
}
