// Stand-in of the NIM SDK: no media device runs in process, so nothing fills it.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
