/*
 * Runs a one-to-one chat screen: it hosts a MessageFragment built from the launch extras and a
 * title bar with the peer's name, a video-call button and an audio-call button. On creation it
 * asks the server for this peer's per-minute call fees and stores them in static fields. The call
 * buttons compare the cached balance with those fees, then show either a balance dialog or a
 * charge confirmation that opens AVChatActivity. Observers for friend data, user info and custom
 * notifications are registered in onCreate and removed in onDestroy; they refresh the title and
 * mute icon, or show a toast for incoming commands.
 */
package cn.elrevia.show.linkus.uikit.session.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.ChatFee;
import cn.elrevia.show.linkus.avchat.activity.AVChatActivity;
import cn.elrevia.show.linkus.srsc.activity.ChatInfoActivity;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.P2PChatFeeCallback;
import cn.elrevia.show.linkus.srsc.dialog.BalanceDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.cache.FriendDataCache;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.uikit.session.SessionCustomization;
import cn.elrevia.show.linkus.uikit.session.fragment.MessageFragment;
import cn.elrevia.show.linkus.uikit.uinfo.UserInfoHelper;
import cn.elrevia.show.linkus.uikit.uinfo.UserInfoObservable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class P2PMessageActivity extends BaseMessageActivity implements View.OnClickListener {
	/**
	 * Static per-minute fee strings, shared by every instance; they stay null until a fee response
	 * arrives, and each later response overwrites them whichever peer it was for.
	 */
	public static String chat_audio_fee;
	public static String chat_video_fee;
	/**
	 * One shared confirmation dialog, rebuilt in every onCreate and reconfigured before each show.
	 */
	public static AlertDialog alertDialog;
	/**
	 * True from onResume until onStop; showCommandMessage drops notifications while it is false.
	 */
	public boolean isResume = false;
	/**
	 * Set false when the fee response code is 1 and true when it is 2.
	 */
	public static boolean isUser;
	public MessageFragment mMessageFragment;

	// 标题
	public TextView topCenterTv;
	// 右边
	public ImageView top_right_iv;
	public ImageView top_to_right_iv;

	//TAG
	public String TAG = P2PMessageActivity.class.getName();

	/**
	 * The peer account, the customization and the optional anchor message travel as extras.
	 * CLEAR_TOP means that if this activity is already in the task, the activities above it are
	 * closed.
	 */
	public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
		Intent intent = new Intent();
		intent.putExtra("account", contactId);
		intent.putExtra("customization", customization);
		if (anchor != null) {
			intent.putExtra("anchor", anchor);
		}
		intent.setClass(context, P2PMessageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	public MessageFragment fragment() {
		// The launch extras, with type set to P2P, become the fragment arguments. The instance is
		// kept so onActivityResult can clear its list.
		Bundle arguments = getIntent().getExtras();
		arguments.putSerializable("type", SessionTypeEnum.P2P);
		mMessageFragment = new MessageFragment();
		mMessageFragment.setArguments(arguments);
		mMessageFragment.setContainerId(R.id.message_fragment_container);
		return mMessageFragment;
	}

	@Override
	public int getContentViewId() {
		return R.layout.nim_message_activity;
	}

	@Override
	public void initToolBar() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		// The views must be bound before requestBuddyInfo, which writes into topCenterTv and would
		// fail on a null view.
		intiView();
		getChatFee();
		alertDialog = new AlertDialog.Builder(this).create();
		requestBuddyInfo();
		registerObservers(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unhooks every observer registered in onCreate, so none outlives the activity.
		registerObservers(false);
	}

	/**
	 * Each callback ignores the account list and recomputes the title for the current peer. The
	 * null check covers calls that arrive before the views are bound.
	 */
	public FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
		@Override
		public void onAddedOrUpdatedFriends(List<String> accounts) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));

			if (topCenterTv != null) {
				topCenterTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
			}
		}

		@Override
		public void onDeletedFriends(List<String> accounts) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));

			if (topCenterTv != null) {
				topCenterTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
			}
		}

		@Override
		public void onAddUserToBlackList(List<String> account) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));

			if (topCenterTv != null) {
				topCenterTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
			}
		}

		@Override
		public void onRemoveUserFromBlackList(List<String> account) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));

			if (topCenterTv != null) {
				topCenterTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
			}
		}
	};

	public Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
		@Override
		public void onEvent(CustomNotification message) {
			// Only notifications from this conversation's peer in a P2P session are handled.
			if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
				return;
			}
			showCommandMessage(message);
		}
	};

	/**
	 * 标题栏
	 */
	private void intiView() {
		findViewById(R.id.top_left_iv).setOnClickListener(this);
		topCenterTv = (TextView) findViewById(R.id.top_center_tv);

		top_right_iv = (ImageView) findViewById(R.id.top_right_iv);

		//右边在加一个呼叫的按钮
		top_to_right_iv = (ImageView) findViewById(R.id.top_to_right_iv);
		top_right_iv.setVisibility(View.VISIBLE);
		top_to_right_iv.setVisibility(View.VISIBLE);
		top_right_iv.setImageResource(R.drawable.ic_video_dark);
		top_to_right_iv.setImageResource(R.drawable.ic_phone_dark);

		top_right_iv.setOnClickListener(this);
		top_to_right_iv.setOnClickListener(this);
		topCenterTv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// top_to_right_iv has the phone icon and leads to the audio call through onRight;
		// top_right_iv has the video icon and leads to the video call through onToRight.
		switch (v.getId()) {
		case R.id.top_left_iv://左
			finish();
			break;
		case R.id.top_center_tv://标题点
			onTopCenterTv();
			break;
		case R.id.top_to_right_iv://右
			onRight();
			break;
		case R.id.top_right_iv://右点
			onToRight();
			break;
		default:
			break;
		}
	}

	private void onTopCenterTv() {
		ChatInfoActivity.start(this, sessionId);
	}

	private void onRight() {
		// When calls are disabled, only a hint toast appears. When the fee is not loaded yet, a
		// new fetch starts and nothing else happens, so the user must tap again.
		if (NimApplication.showIncomingCall) {
			if (null != chat_audio_fee) {
				// Both strings must parse as integers, or Integer.parseInt throws. Example:
				// balance "1500" and fee "2000" give 1500 < 2000, so the balance dialog opens.
				if (Integer.parseInt(CatchUtil.getBalance(this)) < Integer.parseInt(chat_audio_fee)) {
					initAlertDialogForBalance();
				} else {
					initAlertCallPayWarning("You will be charged " + chat_audio_fee + " gold beans per " + "minute for this audio call.", AVChatType.AUDIO);
				}
			} else {
				getChatFee();
			}
		} else {
			JUtils.Toast(R.string.message_hint_text);
		}
	}

	private void onToRight() {
		if (NimApplication.showIncomingCall) {
			Log.d("AD12", "Balance " + Integer.parseInt(CatchUtil.getBalance(this)));
			if (null != chat_video_fee) {
				// Same check as the audio path, but against the video fee. With the fallback fee
				// of 5000, a balance of 5000 passes, because only a strictly smaller balance is
				// refused.
				if (Integer.parseInt(CatchUtil.getBalance(this)) < Integer.parseInt(chat_video_fee)) {
					initAlertDialogForBalance();
				} else {
					initAlertCallPayWarning("You will be charged " + chat_video_fee + " gold beans per " + "minute for this video call.", AVChatType.VIDEO);
				}
			} else {
				getChatFee();
			}
		} else {
			JUtils.Toast(R.string.message_hint_text);
		}
	}

	private void initAlertCallPayWarning(String message, final AVChatType avChatType) {
		// setButton replaces the earlier listeners on the shared dialog, so "Yes" always starts
		// the call type passed in this time.
		alertDialog.setTitle("Charge");
		alertDialog.setMessage(message);
		alertDialog.setIcon(R.drawable.link_logo);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startAudioVideoCall(avChatType);
			}
		});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	private void initAlertDialogForBalance() {
		BalanceDialog balDialog = new BalanceDialog(P2PMessageActivity.this);
		balDialog.show();
	}

	public void startAudioVideoCall(AVChatType avChatType) {
		// Launches the call screen for the current peer, with the SDK's numeric value for the
		// audio or video type.
		AVChatActivity.launchActivity(P2PMessageActivity.this, sessionId, avChatType.getValue(), 1);
	}

	/**
	 * Sends anchorId = sessionId to the fee endpoint. If Gson fails to parse the response, the
	 * error is logged and code stays 0, which leads to the service-error toast. A network failure
	 * shows a toast and leaves the cached fees as they were.
	 */
	private void getChatFee() {
		HttpConnected connected = HttpConnected.getInstance();
		CompleteDataListener listener = new CompleteDataListener() {
			@Override
			public void dataListener(String response) {
				Log.d("CHATFEE", "response " + response);
				ChatFee chatFee = null;
				try {
					chatFee = new Gson().fromJson(response, ChatFee.class);
				} catch (Exception e) {
					LogUtils.logError(TAG, e.toString());
				}
				int code = 0;
				if (chatFee != null) {
					code = chatFee.getCode();
				}
				Log.d("CHATFEE", "code " + code);
				// Code 1 takes both fees from the response data. Code 2 uses the fixed values 2000
				// and 5000. Any other code only shows a toast.
				if (code == 1) {
					Log.d("CHATFEE", "code " + code + " " + chatFee.getData().toString());
					chat_audio_fee = chatFee.getData().getChat_audio_fee();
					chat_video_fee = chatFee.getData().getChat_video_fee();
					isUser = false;
					Log.d("CHATFEE", "code " + code + " " + chat_audio_fee);
				} else if (code == 2) {
					chat_audio_fee = "2000";
					chat_video_fee = "5000";
					isUser = true;
				} else {
					JUtils.Toast(R.string.error_service);
				}
			}

			@Override
			public void error() {
				JUtils.Toast(R.string.network_exception);
			}
		};
		HashMap params = new HashMap();
		params.put("anchorId", sessionId);
		connected.buildRequest(this, UrlUtil.CHAT_FEE, params).execute(new P2PChatFeeCallback(connected, "CHATFEE", listener));

	}

	/**
	 * The same flag drives both directions: true subscribes the NIM custom-notification stream and
	 * the friend cache, false unsubscribes them.
	 */
	private void registerObservers(boolean register) {
		if (register) {
			registerUserInfoObserver();
		} else {
			unregisterUserInfoObserver();
		}

		NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
		FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking; each start here is paired with the page end in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		isResume = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The flag is cleared in onStop, not onPause, so commands are still shown while the screen
		// is paused but visible.
		isResume = false;
	}

	private void unregisterUserInfoObserver() {
		// Nothing to remove when the observer was never created.
		if (uinfoObserver != null) {
			UserInfoHelper.unregisterObserver(uinfoObserver);
		}
	}

	public UserInfoObservable.UserInfoObserver uinfoObserver;

	private void registerUserInfoObserver() {
		// The observer is created lazily once and then reused, so later registrations pass the
		// same object.
		if (uinfoObserver == null) {
			uinfoObserver = new UserInfoObservable.UserInfoObserver() {
				@Override
				public void onUserInfoChanged(List<String> accounts) {
					// Reloads the title only when the changed accounts include this peer.
					if (accounts.contains(sessionId)) {
						requestBuddyInfo();
					}
				}
			};
		}

		UserInfoHelper.registerObserver(uinfoObserver);
	}

	private void requestBuddyInfo() {

		topCenterTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		// The mute state comes from the SDK: messages that need notification show no icon, and
		// muted ones show a bell-off icon.
		setDrawable(NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId));
		NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId);
		setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));

	}

	private void setDrawable(Boolean isNeedMessageNotify) {
		if (isNeedMessageNotify) {
			topCenterTv.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.ic_notifications_off_dark);
			// setCompoundDrawables draws with the bounds set here; without them, the drawable has
			// no size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			topCenterTv.setCompoundDrawables(null, null, drawable, null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 1, the mute icon is read again on return, and result code 1 also clears
		// the fragment's message list.
		if (requestCode == 1) {
			setDrawable(NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId));
			if (resultCode == 1) {
				if (mMessageFragment != null) {
					mMessageFragment.clearList();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/************** 接受透传消息 ***************/

	public void showCommandMessage(CustomNotification message) {
		// Notifications that arrive outside the onResume to onStop window are dropped.
		if (!isResume) {
			return;
		}

		String content = message.getContent();

		try {
			// The content must be a JSON object. id 1 shows the typing hint; any other id,
			// including a missing one (read as 0), shows the command text followed by the raw
			// content. A parse failure shows nothing.
			JSONObject object = JSON.parseObject(content);
			int id = object.getIntValue("id");
			if (id == 1) {
				JUtils.ToastLong(getString(R.string.the_other_is_the_input_text));
			} else {
				JUtils.ToastLong(getString(R.string.command_text) + content);
			}
		} catch (Exception e) {

		}
	}
}
