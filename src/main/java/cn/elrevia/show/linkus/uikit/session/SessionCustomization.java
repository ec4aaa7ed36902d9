package cn.elrevia.show.linkus.uikit.session;

import java.io.Serializable;

/**
 * Per-session options handed to the chat screen with its intent.
 */
public class SessionCustomization implements Serializable {
}
