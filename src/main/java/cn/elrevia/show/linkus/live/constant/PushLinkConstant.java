/*
 * JSON field-name strings kept as constants so code that builds messages and code that parses them
 * use identical keys. Every constant's name matches its string value except pk_room_name.
 */
package cn.elrevia.show.linkus.live.constant;

/**
 * 通用的Json 字段
 */
public class PushLinkConstant {
    public static final String type = "type";
    public static final String command = "command";
    /**
     * This key and draw_num use snake_case while most keys use camelCase, so keep each spelling
     * exactly as the JSON carries it.
     */
    public static final String push_type = "push_type";
    public static final String meetingUid = "meetingUid";
    public static final String meetingName = "meetingName";
    public static final String nick = "nick";
    public static final String receiveGoldNum = "receiveGoldNum";
    public static final String receiveSilverNum = "receiveSilverNum";
    public static final String orientation = "orientation";
    public static final String avatar = "avatar";
    public static final String style = "style";
    /**
     * state and status are separate keys, so use the one the message actually carries.
     */
    public static final String state = "state";
    public static final String pkId = "pkId";
    public static final String otherReceiveGoldNum = "otherReceiveGoldNum";
    public static final String otherReceiveSilverNum = "otherReceiveSilverNum";
    public static final String draw_num = "draw_num";
    public static final String roomid = "roomid";
    /**
     * The actual key is "room_name", so match JSON against this value, not the constant's name.
     */
    public static final String pk_room_name = "room_name";
    public static final String activityStartInfo = "activityStartInfo";
    public static final String time = "time";
    public static final String title = "title";
    public static final String status = "status";
    public static final String user_id = "user_id";
    public static final String info = "info";
    public static final String drawUserInfo = "drawUserInfo";
    public static final String level = "level";
    public static final String onCreateTime = "onCreateTime";

}
