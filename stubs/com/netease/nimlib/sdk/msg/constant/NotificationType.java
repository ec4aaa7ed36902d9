// Stand-in of the NIM SDK.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomInfoUpdated, ChatRoomClose
}
