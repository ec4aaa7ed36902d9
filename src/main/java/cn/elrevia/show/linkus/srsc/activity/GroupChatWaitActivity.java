/*
 * Shows an incoming group voice-chat invitation and lets the user accept or decline it. launch
 * passes the invitation JSON and an inviteId, and onCreate starts the ringtone, parses the JSON
 * into a VoiceNewChatBean and shows the initiator's avatar and name. It then fetches user info for
 * the invited members. When that fetch returns, showMemberAvatars or enableAcceptWithoutMembers
 * fills allInviteIds and avatarUrls with the initiator added last and wires the accept button,
 * which opens ChatNowRoomActivity. The screen closes on decline, on accept, on a message whose id
 * is "8" delivered through the static typeListener, or after 60 seconds, and onDestroy stops the
 * ringtone.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.AVChatSoundPlayer;
import cn.elrevia.show.linkus.groupchat.activity.ChatNowRoomActivity;
import cn.elrevia.show.linkus.groupchat.helper.ChatRoomMemberCache;
import cn.elrevia.show.linkus.srsc.bean.MessageTypeBean;
import cn.elrevia.show.linkus.srsc.bean.VoiceNewChatBean;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GroupChatWaitActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used both as the log tag and as the analytics page name in onPause and onResume.
	 */
	public String tag = "GroupChatWaitActivity";
	public RoundImageViewCorner headImage;
	public TextView nickNameTv;
	/**
	 * Read from the launch intent; it is the key for the initiator's image in the member avatar
	 * cache, and it is appended as the last id in allInviteIds.
	 */
	public String inviteId ;
	public VoiceNewChatBean chatBean;
	public String contextJson;
	/**
	 * Created empty in onCreate, then filled with the invited ids; the final entry, inviteId, is
	 * added only once the member fetch has returned.
	 */
	public List<String> allInviteIds ;
	public LinearLayout headLayout;
	public interface TypeListener {

		void onMessageReceived(String type);
	}

	/**
	 * Static, and reassigned on each onCreate, so the code that delivers messages reaches the most
	 * recently created instance.
	 */
	public static TypeListener typeListener;

	/**
	 * Called by the 60-second timeout so that the ringtone stops before the screen closes.
	 */
	public static void stopRingAndFinish(GroupChatWaitActivity groupChatWaitActivity) {
		AVChatSoundPlayer.instance().stop();
		groupChatWaitActivity.finish();
	}

	public List<String> avatarUrls  ;
	/**
	 * context2 is the invitation JSON. The activity is started from the application context, which
	 * is why NEW_TASK is set; SINGLE_TOP keeps an instance already on top from being stacked
	 * again.
	 */
	public static void launch(Context context, String context2, String inviteId) {
		Intent intent = new Intent(context, GroupChatWaitActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("context",context2);
		intent.putExtra("inviteId",inviteId);
		context.getApplicationContext().startActivity(intent);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.turn_down_tv:
				AVChatSoundPlayer.instance().stop();
				finish();
				break;
			// This listener is set once the members' user info is fetched or has failed, so
			// accepting is possible only after both lists are filled. The casts hold because
			// onCreate creates both lists as ArrayList.
			case R.id.take_on_tv:
				AVChatSoundPlayer.instance().stop();
				if (null != chatBean) {
					ChatNowRoomActivity.launch(GroupChatWaitActivity.this,chatBean.getRoomName(),inviteId,false,
							(ArrayList<String>) allInviteIds,(ArrayList<String>)avatarUrls);
					finish();

				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_phone);
		allInviteIds = new ArrayList<>();
		avatarUrls = new ArrayList<>();
		contextJson = getIntent().getStringExtra("context");
		inviteId = getIntent().getStringExtra("inviteId");
		LogUtils.logError(tag, contextJson);
		// The ring starts before parsing, so a screen that finishes because parsing failed still
		// relies on onDestroy to stop it.
		AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);

		// A malformed payload is only logged and leaves chatBean null, and the else branch below
		// then finishes the screen.
		try {
			chatBean = new Gson().fromJson(contextJson, VoiceNewChatBean.class);
		} catch (Exception e) {
			LogUtils.logError(tag, e.getMessage());
		}
		headImage = findViewById(R.id.head_iv);
		nickNameTv = findViewById(R.id.nick_name_tv);
		headLayout = findViewById(R.id.head_ll);
		if (null != chatBean) {
			findViewById(R.id.turn_down_tv).setOnClickListener(this);
			String roomId = chatBean.getRoomName();

			loadAvatar(chatBean.getInitiatorImg(), headImage, R.mipmap.head_image_ico);
			LogUtils.logError(tag, chatBean.getInitiatorImg() + "mNewChatBean.getInitiatorImg()");
			// Caches the initiator's image under inviteId in the shared member cache, where other
			// chat screens can look it up by account.
			ChatRoomMemberCache.InstanceHolder.instance.avatarMap.put(inviteId, chatBean.getInitiatorImg());
			nickNameTv.setText(chatBean.getInitiatorName());
			String[] allId = chatBean.getAllInviteId();

			// With no invited ids no fetch runs, and the accept listener is wired only from the
			// fetch callbacks.
			if (allId.length > 0) {
				Collections.addAll(allInviteIds, allId);
				NIMClient.getService(UserService.class).fetchUserInfo(allInviteIds).setCallback(new RequestCallback() {
					@Override
					public void onSuccess(Object param) {
						// The SDK hands back an untyped result, and it is cast to the user-info
						// list requested here.
						List<NimUserInfo> userInfoList = (List<NimUserInfo>) param;
						showMemberAvatars(GroupChatWaitActivity.this, userInfoList);
					}

					@Override
					public void onFailed(int code) {
						LogUtils.logError(tag, "fetchUserInfo failed: " + code);
						enableAcceptWithoutMembers();
					}

					@Override
					public void onException(Throwable exception) {
						LogUtils.logError(tag, "fetchUserInfo exception: " + exception);
						enableAcceptWithoutMembers();
					}
				});
			}
		}
		else {
			finish();
		}
		typeListener = new TypeListener() {
			@Override
			public void onMessageReceived(String typeStr) {
				MessageTypeBean bean = new Gson().fromJson(typeStr, MessageTypeBean.class);
				if (null != bean) {
					// Any other id, or a payload that Gson turns into null, leaves the screen
					// open.
					if (bean.getId().equals("8")) {
						finish();
					}
				}
			}
		};

		// The Handler is created on the main thread, so the timeout runs there after 60000 ms,
		// which is 60 seconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				stopRingAndFinish(GroupChatWaitActivity.this);
			}
		}, 60000);

	}

	/**
	 * 设置成员头像
	 */
	public static void showMemberAvatars(GroupChatWaitActivity activity, List parameter) {
		// Each member gets an inflated avatar view in headLayout and its URL in avatarUrls. With
		// two members, for example, the lists become [m1, m2, inviteId] and [u1, u2,
		// initiatorImg]. Accept is wired only when the list is non-empty.
		if (null != parameter && parameter.size() > 0) {
			Iterator iterator = parameter.iterator();
			while (iterator.hasNext()) {
				UserInfo userInfo = (NimUserInfo) iterator.next();
				View rootView = View.inflate(activity, R.layout.voice_chat_head_layout, null);
				RoundImageViewCorner headImage = rootView.findViewById(R.id.head_iv);
				activity.headLayout.addView(rootView);
				activity.loadAvatar(userInfo.getAvatar(), headImage, R.mipmap.head_image_ico);
				activity.avatarUrls.add(userInfo.getAvatar());
			}
			activity.allInviteIds.add(activity.inviteId);
			activity.avatarUrls.add(activity.chatBean.getInitiatorImg());
			activity.findViewById(R.id.take_on_tv).setOnClickListener(activity);
		}
	}

	/**
	 * Lets the call be accepted when the members' user info could not be fetched.
	 */
	private void enableAcceptWithoutMembers() {
		// One empty url per invited member keeps the initiator's image in the initiator's slot.
		for (int i = 0; i < allInviteIds.size(); i++) {
			avatarUrls.add("");
		}
		allInviteIds.add(inviteId);
		avatarUrls.add(chatBean.getInitiatorImg());
		findViewById(R.id.take_on_tv).setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		AVChatSoundPlayer.instance().stop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the invitation can be closed only by decline, accept, the
		// "8" message or the timeout.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	/**
	 * 加载头像图片
	 */
	public final void loadAvatar(String imgUrl, ImageView img, int defaultImgId) {
		// An empty URL leaves the view's current image in place. Glide is bound to the application
		// context, so the request does not follow this activity's lifecycle.
		if (!TextUtils.isEmpty(imgUrl)) {
			RequestBuilder<Drawable> builder = Glide.with(NimApplication.appContext).load(imgUrl);
			builder.apply(new RequestOptions().placeholder(defaultImgId).error(defaultImgId)).into(img);
		}
	}
}
