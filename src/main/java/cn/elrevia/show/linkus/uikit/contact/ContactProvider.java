/*
 * Supplies contact data to the UI kit by account: friend user infos and count, display names,
 * aliases and friendship checks.
 */
package cn.elrevia.show.linkus.uikit.contact;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * The app's contacts, handed to the UI kit by NimApplication.
 */
public interface ContactProvider {
    List<UserInfo> getUserInfoOfMyFriends();

    int getMyFriendsCount();

    String getUserDisplayName(String account);

    String getAlias(String account);

    boolean isMyFriend(String account);
}
