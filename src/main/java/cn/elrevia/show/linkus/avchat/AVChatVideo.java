/*
 * Keeps the video panel's root view, listener and call, but only setVisible acts on them;
 * AVChatUI.onCallStateChange calls it with true outside audio states and false in them.
 */
package cn.elrevia.show.linkus.avchat;

import android.content.Context;
import android.view.View;

/**
 * Video-call panel: shown while the call is in video.
 */
public class AVChatVideo {
    public Context context;
    public View rootView;
    public AVChatUIListener uiListener;
    public AVChatUI chatUi;

    public AVChatVideo(Context context, View rootView, AVChatUIListener uiListener, AVChatUI chatUi) {
        this.context = context;
        this.rootView = rootView;
        this.uiListener = uiListener;
        this.chatUi = chatUi;
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
