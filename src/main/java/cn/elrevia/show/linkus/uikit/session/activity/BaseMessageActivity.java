/*
 * Fixes the order a chat screen comes up in: the subclass's layout first, then its toolbar, then
 * sessionId and customization from the intent, and last the subclass's fragment in the container
 * that fragment names.
 */
package cn.elrevia.show.linkus.uikit.session.activity;

import android.os.Bundle;

import cn.elrevia.show.linkus.uikit.common.activity.UI;
import cn.elrevia.show.linkus.uikit.session.SessionCustomization;
import cn.elrevia.show.linkus.uikit.session.fragment.MessageFragment;

/**
 * A chat screen: the session's account from the intent, the screen's layout, and the message
 * fragment placed in its container.
 */
public abstract class BaseMessageActivity extends UI {
    public String sessionId;
    public SessionCustomization customization;

    public abstract MessageFragment fragment();

    public abstract int getContentViewId();

    public abstract void initToolBar();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        MessageFragment fragment = fragment();
        // commitNow places the fragment before onCreate returns, and replace removes whatever that
        // container already held.
        getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commitNow();
    }
}
