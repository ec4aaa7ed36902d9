/*
 * sendMessage returns whether the send went ahead; MessageFragment returns true each time.
 */
package cn.elrevia.show.linkus.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the input panel and message list of a chat ask of the screen that holds them.
 */
public interface ModuleProxy {
    boolean sendMessage(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();
}
