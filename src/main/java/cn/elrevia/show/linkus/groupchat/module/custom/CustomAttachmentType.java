/*
 * Integer codes written to and read from the "type" field of custom attachments.
 */
package cn.elrevia.show.linkus.groupchat.module.custom;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {
    int Guess = 1;
    int GIFT = 5;
    int PERMISSION = 10;
}
