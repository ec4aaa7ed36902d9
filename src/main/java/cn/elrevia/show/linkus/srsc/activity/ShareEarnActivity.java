package cn.elrevia.show.linkus.srsc.activity;

/**
 * Share and earn, opened from the banners: inviting friends with the user's invite code.
 */
public class ShareEarnActivity extends InviteFriendsActivity {
}
