/*
 * Implements ModuleProxy with no behaviour: sendMessage returns false without sending, long clicks
 * are reported as disabled, and the input-panel callbacks do nothing.
 */
package cn.elrevia.show.linkus.groupchat.activity;

import cn.elrevia.show.linkus.uikit.session.module.ModuleProxy;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天室聊天界面对应的ModuleProxy
 */

public class ChatNowRoomModuleProxy implements ModuleProxy {

    @Override
    public boolean sendMessage(IMMessage message) {
        return false;
    }


    @Override
    public void shouldCollapseInputPanel() {
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onInputPanelExpand() {

    }

}
