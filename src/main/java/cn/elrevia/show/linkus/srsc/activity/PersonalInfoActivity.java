/*
 * Shows another user's profile, or the signed-in user's own, and lets the viewer act on it.
 * onCreate reads the "uid" and "type" extras, binds the views, builds a three-column video grid
 * whose header holds a horizontal moment strip, and then calls loadUserInfo. loadUserInfo fetches
 * the profile. On code 1 it requests the moments and the first video page and fills the views
 * through bindUserInfo; other codes and network errors close the activity. The top-right icon
 * opens MyInfoActivity for one's own profile; for anyone else it opens a popup whose report,
 * delete-friend and blacklist actions call back into this class. The flag field, set from
 * MyInfoActivity's result, makes leaving return result code 1 to the caller.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.moments.MomentActivity;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.srsc.baseadapter.PersonalInfoAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.PersonalInfoHeadAdapter;
import cn.elrevia.show.linkus.srsc.bean.DeleteFriendBean;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.bean.SmallVideoListBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.VideoListTask;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.PersonPopupWindow;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Implements the three popup callback interfaces so PersonPopupWindow can call report,
 * deleteFriend and addBlack on this activity directly.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, PersonPopupWindow.Report,
        PersonPopupWindow.DeleteFriend, PersonPopupWindow.AddBlack {
    /**
     * Backs the video adapter; loadVideos clears and refills this same list object in place, so
     * the adapter sees changes after notifyDataSetChanged.
     */
    public ArrayList<SmallVideoListBean.DataBean> videoList;
    public PersonalInfoAdapter adapter;
    public ImageView topRightImage;
    public TextView followNumber, fansNumber, nickName, signature, grade, ageTag, messageButton, locationTag, professionTag, idText;
    public RecyclerView videoRecycler;
    public ImageView headImage;
    public ImageView sexImage;
    public String userId; //被查看用户id
    /**
     * Read from the "type" extra (default 0) and passed unchanged to fetchUserInfo.
     */
    public int openType = 0; // 打开类型
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBar;
    /**
     * Starts null, so the first offset callback always matches one of the branches and sets a
     * title.
     */
    public CollapsingToolbarLayoutState collapsingState;
    /**
     * Serves as the analytics page name and as the tag passed to every HttpConnected request and
     * error log here.
     */
    public String pageName = "PersonalInfoActivity";
    /**
     * Stays null until the profile response parses; most click handlers and helpers read getData()
     * from it.
     */
    public UserInfoBean userInfo;
    /**
     * Created on the first top-right tap on another user's profile; its delete item's visibility
     * is decided once, from friendState at that moment.
     */
    public PersonPopupWindow popupWindow; //举报
    public List<MomentListBean.DataBean> momentList;
    public PersonalInfoHeadAdapter headAdapter;
    public View headerView;
    public TextView headTitle, contentTitle;
    /**
     * Copied from the profile's is_friend value; 0 makes the message button open
     * AddFriendActivity, and only 1 shows the popup's delete item.
     */
    public int friendState;
    /**
     * Set from the "flag" extra returned by MyInfoActivity; when true, back navigation sets result
     * code 1 before finishing.
     */
    public boolean flag = false;
    /**
     * When this is 1, loadVideos replaces videoList instead of appending to it.
     */
    public int pageIndex = 1;
    public int pageSize = 15;
    public RecyclerView headRecycler;

    public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @RequiresApi
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_personal_info);
        Intent intent = getIntent();
        // May be null when the extra is absent; loadUserInfo checks for empty and finishes in that
        // case.
        userId = intent.getStringExtra("uid");
        openType = intent.getIntExtra("type", 0);
        appBar = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        topRightImage = findViewById(R.id.top_right_iv);
        headImage = findViewById(R.id.iv_head);
        sexImage = findViewById(R.id.sex_iv);
        toolbar = findViewById(R.id.toolbar);
        followNumber = findViewById(R.id.follow_number_tv);
        fansNumber = findViewById(R.id.fans_number_tv);
        nickName = findViewById(R.id.nick_name_tv);
        signature = findViewById(R.id.signature_tv);
        grade = findViewById(R.id.grade_tv);
        ageTag = findViewById(R.id.tag_age);
        messageButton = findViewById(R.id.message_tv);
        videoRecycler = findViewById(R.id.recyclerView);
        professionTag = findViewById(R.id.tag_profession);
        locationTag = findViewById(R.id.tag_location);
        idText = findViewById(R.id.id_tv);

        topRightImage.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        findViewById(R.id.layout_follow).setOnClickListener(this);
        findViewById(R.id.layout_following).setOnClickListener(this);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_ios_white);
        // Handles the toolbar arrow like the back key: report the change to the caller if flag is
        // set, then finish.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    PersonalInfoActivity.this.setResult(1, new Intent());
                }
                finish();
            }
        });
        appBar.addOnOffsetChangedListener(offsetListener);
        // Videos fill a three-column grid; the header view with moments is added to this same
        // adapter further down.
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        videoList = new ArrayList<>();
        adapter = new PersonalInfoAdapter(R.layout.item_personal_info, videoList);
        videoRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // On first creation headerView is null, so it is inflated without a parent for use as an
        // adapter header.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.head_personal_albums, null);
        }
        headTitle = headerView.findViewById(R.id.title_head);
        contentTitle = headerView.findViewById(R.id.title_content);
        headRecycler = headerView.findViewById(R.id.recycler_head_personal);
        // Both section titles start hidden; toggleMomentTitle and toggleVideoTitle reveal them
        // once data arrive.
        contentTitle.setVisibility(View.GONE);
        headTitle.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecycler.setLayoutManager(manager);
        momentList = new ArrayList<>();
        headAdapter = new PersonalInfoHeadAdapter(R.layout.person_info_image_item, momentList);
        // Every moment tap, whatever the position, opens the user's whole moment feed. Moments
        // load only after the profile request succeeds, so userInfo is already set when this runs.
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MomentActivity.start(PersonalInfoActivity.this, userInfo.getData().getNick_name(), userInfo.getData().getImg(),
                        userInfo.getData().getUser_id());
            }
        });
        headRecycler.setAdapter(headAdapter);
        // The header sits above the video items, so moments scroll together with the grid.
        adapter.addHeaderView(headerView);
        //加载用户信息
        loadUserInfo();
    }

    //回退并刷新数据
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: sets result 1 when flag is true, finishes, and still hands the event to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (flag) {
                this.setResult(1, new Intent());
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Offset 0 means fully expanded, and an absolute offset at or past getTotalScrollRange means
     * fully collapsed. With a range of 300, -300 gives COLLAPSED with the nickname as title and
     * -120 gives INTERNEDIATE with no title. The title changes only when the state changes, not on
     * every scroll frame.
     */
    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {

        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (verticalOffset == 0) {
                if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                    collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                    collapsingToolbar.setTitle("");
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                    collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                    collapsingToolbar.setTitle(userInfo.getData().getNick_name());
                    // The collapsed title is drawn in white to stand out against the collapsed
                    // toolbar.
                    collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
                }
            } else {
                if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    collapsingToolbar.setTitle("");
                }
            }
        }
    };

    /**
     * Null or empty text hides the view with GONE, which frees its space; any other text makes it
     * visible and shows it. For example "" hides the tag and "Shanghai" shows it.
     */
    public final void setTextOrHide(String string, TextView view) {
        if (TextUtils.isEmpty(string)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(string);
        }
    }

    //加载视频数据
    public static void loadVideos(final PersonalInfoActivity activity) {
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", activity.userInfo.getData().getUser_id());
        // The ints become strings by concatenation, e.g. pageIndex 1 becomes "1" and pageSize 15
        // becomes "15".
        map.put("page", "" + activity.pageIndex);
        map.put("pageSize", "" + activity.pageSize);
        map.put("cate_Id", "0");
        connected.buildRequest(activity, UrlUtil.SMALL_VIDEO_LIST, map).execute(new VideoListTask(connected,
                activity.pageName, new CompleteDataListener() {
                    public void dataListener(String json) {
                        Log.e("-->", json);
                        SmallVideoListBean videoListBean = null;
                        try {
                            // A parse failure is only logged; the bean stays null, the code falls
                            // to 0 and the error toast branch runs.
                            videoListBean = new Gson().fromJson(json, SmallVideoListBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(activity.pageName, e.toString());
                        }
                        int code = videoListBean == null ? 0 : videoListBean.getCode();
                        if (code == 1) {
                            List<SmallVideoListBean.DataBean> videos = videoListBean.getData();
                            // Page 1 replaces the list; any higher page would be appended to what
                            // is already shown.
                            if(activity.pageIndex==1){
                                activity.videoList.clear();
                            }
                            if (videos != null && videos.size() > 0) {
                                activity.videoList.addAll(videos);
                            }
                            // Notified even when the response holds no videos, so a cleared list
                            // is redrawn as empty.
                            activity.adapter.notifyDataSetChanged();
                        } else {
                            //获取失败
                            JUtils.Toast(R.string.error_service);
                        }
                        // Runs on success and on failure so the video title always matches whether
                        // the list has items.
                        toggleVideoTitle(activity);
                    }

                    // On network failure the list is left as it was and only the title visibility
                    // is refreshed.
                    public void error() {
                        toggleVideoTitle(activity);
                        JUtils.Toast(R.string.network_exception);
                    }
                }));
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_iv:
                // Compares the viewed id with the cached signed-in id. For one's own profile it
                // opens MyInfoActivity with the profile parcel under "bundle"/"mUserInfoBean" and
                // request code 1, which onActivityResult watches for.
                if (userId.equals(CatchUtil.getUserId(this))) {
                    Intent intent = new Intent();
                    intent.setClass(this, MyInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mUserInfoBean", userInfo);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);
                } else {
                    // For other users nothing happens until the profile has loaded, since the
                    // popup actions need its ids.
                    if (userInfo == null)
                        return;
                    if (popupWindow == null) {
                        popupWindow = new PersonPopupWindow(this, topRightImage);
                        if (friendState != 1) {
                            popupWindow.getDelete_tv().setVisibility(View.GONE);
                        } else {
                            popupWindow.getDelete_tv().setVisibility(View.VISIBLE);
                        }
                        popupWindow.setDeleteFriend(this);
                        popupWindow.setReport(this);
                    }
                    // The blacklist label is rebuilt on every opening from the IM SDK's local
                    // blacklist check on the user's im_id: remove text if blocked, add text if
                    // not, and visible in both cases.
                    if (NIMClient.getService(FriendService.class).isInBlackList(userInfo.getData().getIm_id())) {
                        popupWindow.getAdd_black().setVisibility(View.VISIBLE);
                        popupWindow.getAdd_black().setText(getResources().getString(R.string.black_list_remove));
                    } else {
                        popupWindow.getAdd_black().setText(getResources().getString(R.string.black_list_add));
                        popupWindow.getAdd_black().setVisibility(View.VISIBLE);
                    }
                    popupWindow.setBlackList(this);
                    popupWindow.show();
                }
                break;
            case R.id.message_tv://发消息
                // Not a friend (0): AddFriendActivity gets the IM account, avatar, nickname and
                // second_name as accId, pic, nick and uId; any other state opens a one-to-one chat
                // on the im_id.
                if (friendState == 0) {
                    Intent intent = new Intent(this, AddFriendActivity.class);
                    intent.putExtra("accId", userInfo.getData().getIm_id());
                    intent.putExtra("pic", userInfo.getData().getImg());
                    intent.putExtra("nick", userInfo.getData().getNick_name());
                    intent.putExtra("uId", userInfo.getData().getSecond_name());
                    startActivity(intent);
                } else
                    SessionHelper.startP2PSession(this, userInfo.getData().getIm_id());
                break;
            case R.id.layout_follow: // 关注
                // Both list screens use the viewed userId; type 1 and type 2 pick which list
                // FollowersActivity shows.
                FollowersActivity.start(this, userId, 1);
                break;
            case R.id.layout_following: // 粉丝
                FollowersActivity.start(this, userId, 2);
                break;
        }
    }

    /**
     * Dismisses the popup first, then opens ReportDialogActivity with the viewed user id and
     * type_accusation "1"; without a loaded profile it only dismisses.
     */
    public void report() {
        popupWindow.OnDismiss();
        if (userInfo != null) {
            Intent intent = new Intent(PersonalInfoActivity.this, ReportDialogActivity.class);
            intent.putExtra("uid", userInfo.getData().getUser_id());
            intent.putExtra("type_accusation", "1");
            startActivity(intent);
        }
    }

    /**
     * Builds a confirmation HintDialog; confirming runs requestDeleteFriend for this activity and
     * then dismisses the dialog.
     */
    public void deleteFriend() {
        popupWindow.OnDismiss();
        final HintDialog hintDialog = new HintDialog(this);
        hintDialog.contextTv.setText(getString(R.string.to_remove_buddy_failed));
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                requestDeleteFriend(PersonalInfoActivity.this);
                hintDialog.dialog.dismiss();
            }
        };
    }

    public void addBlack() {
        popupWindow.OnDismiss();
        // Checks the current blacklist state again at tap time and passes it on, so the dialog
        // offers the opposite action.
        boolean isInBlackList = NIMClient.getService(FriendService.class).isInBlackList(userInfo.getData().getIm_id());
        if (isInBlackList) {
            showBlackListDialog(true);
        } else {
            showBlackListDialog(false);
        }
    }

    //是否移入黑名单
    public final void showBlackListDialog(final boolean isBlocked) {
        final HintDialog hintDialog = new HintDialog(this);
        if (isBlocked) {
            hintDialog.contextTv.setText(getString(R.string.blocked_clear_text));
        } else {
            hintDialog.contextTv.setText(getString(R.string.blocked_add_text));
        }
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                hintDialog.dialog.dismiss();
                if (isBlocked) {
                    NIMClient.getService(FriendService.class).removeFromBlackList(userInfo.getData().getIm_id())
                            .setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    showRemoveSuccess();
                                }

                                @Override
                                public void onFailed(int i) {
                                    JUtils.Toast(R.string.error_service);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    JUtils.Toast(R.string.network_exception);
                                }

                                private void showRemoveSuccess() {
                                    JUtils.Toast(getString(R.string.blocked_remove_success));
                                }
                            });
                } else {
                    NIMClient.getService(FriendService.class).addToBlackList(userInfo.getData().getIm_id())
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    showAddSuccess();
                                }

                                @Override
                                public void onFailed(int i) {
                                    JUtils.Toast(R.string.error_service);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    JUtils.Toast(R.string.network_exception);
                                }

                                private void showAddSuccess() {
                                    JUtils.Toast(getString(R.string.blocked_add_success));
                                }
                            });
                }
            }
        };
    }

    /**
     * Sends the viewed user's id through fetchFriendInfo. On code 1 it sets friendState to 0 and
     * relabels the message button, so the next tap opens AddFriendActivity. A parse failure counts
     * as code 0 and gives the service-error toast.
     */
    public static void requestDeleteFriend(final PersonalInfoActivity activity) {
        HttpConnected.getInstance().fetchFriendInfo(activity.pageName, activity,
                activity.userInfo.getData().getUser_id(), new CompleteDataListener() {
                    public void dataListener(String json) {
                        DeleteFriendBean deleteFriendBean = null;
                        try {
                            deleteFriendBean = new Gson().fromJson(json, DeleteFriendBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(activity.pageName, e.toString());
                        }
                        int code = deleteFriendBean == null ? 0 : deleteFriendBean.getCode();
                        if (code == 1) {
                            JUtils.Toast(activity.getString(R.string.delete_success));
                            activity.friendState = 0;
                            activity.messageButton.setText(R.string.add_friend_text);
                        } else {
                            JUtils.Toast(R.string.error_service);
                        }
                    }

                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                });
    }

    //绑定数据
    public static void bindUserInfo(PersonalInfoActivity activity, UserInfoBean userInfo) {
        if (userInfo != null) {
            activity.friendState = userInfo.getData().getIs_friend();
            activity.topRightImage.setOnClickListener(activity);
            activity.headImage.setOnClickListener(activity);
            // On one's own profile the icon becomes the edit icon and the message button turns
            // INVISIBLE, which keeps its layout space; others get the menu icon and a visible
            // button.
            if (activity.userId.equals(CatchUtil.getUserId(activity))) {
                activity.topRightImage.setImageResource(R.mipmap.edit_info_ico);
                activity.messageButton.setVisibility(View.INVISIBLE);
            } else {
                activity.messageButton.setVisibility(View.VISIBLE);
                activity.topRightImage.setImageResource(R.mipmap.top_right_ico);
                if (activity.friendState == 0) {
                    activity.messageButton.setText(R.string.add_friend_text);
                } else {
                    activity.messageButton.setText(R.string.message_text);
                }
            }
            // Gender "1" gets the boy icon; any other value gets the girl icon.
            if (userInfo.getData().getGender().equals("1")) {
                activity.sexImage.setImageResource(R.drawable.icon_boy);
            } else {
                activity.sexImage.setImageResource(R.drawable.icon_girl);
            }
            // The counts are read from the activity's userInfo field rather than the parameter;
            // loadUserInfo passes that same field, so they match.
            activity.followNumber.setText(activity.userInfo.getData().getFollow_num());
            activity.fansNumber.setText(activity.userInfo.getData().getFollower_num());
            final String imgUrl = userInfo.getData().getImg();
            // Loaded through the application context, so the request is not tied to this
            // activity's lifecycle. The avatar is blurred with radius 25 and center-cropped, and a
            // 10% thumbnail shows first; the placeholder also covers load errors.
            Glide.with(NimApplication.appContext)
                    .load(imgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.link_head_bag)
                            .error(R.mipmap.link_head_bag)
                            .centerCrop()
                            .priority(Priority.IMMEDIATE)
                            .transform(new BlurTransformation(25)))
                    .thumbnail(0.1f)
                    .into(activity.headImage);
            activity.nickName.setText(userInfo.getData().getNick_name());
            // Shows the id label resource followed by the user's second_name.
            activity.idText.setText(activity.getResources().getString(R.string.id_text) + userInfo.getData().getSecond_name());
            if (!TextUtils.isEmpty(userInfo.getData().getSignature())) {
                activity.signature.setText(userInfo.getData().getSignature());
            } else {
                activity.signature.setText(R.string.forget_signture);
            }
            HeadBoundsUtil.setRankBackground(activity, userInfo.getData().getLevel(), activity.grade);
            // Age "0" is hidden here because setTextOrHide hides only empty text: "0" is hidden,
            // "" is hidden by setTextOrHide, and "23" is shown.
            if (("0").equals(userInfo.getData().getAge())) {
                activity.ageTag.setVisibility(View.GONE);
            } else {
                activity.setTextOrHide(userInfo.getData().getAge(), activity.ageTag);
            }
            activity.setTextOrHide(userInfo.getData().getRegion(), activity.locationTag);
            activity.setTextOrHide(userInfo.getData().getProfessional(), activity.professionTag);
        }
    }

    //视频标题是否隐藏
    public static void toggleVideoTitle(PersonalInfoActivity activity) {
        // The video section title shows only when videoList holds at least one item.
        if (activity.videoList.size() > 0) {
            activity.contentTitle.setVisibility(View.VISIBLE);
        } else {
            activity.contentTitle.setVisibility(View.GONE);
        }
    }

    //贴文标题是否隐藏
    public static void toggleMomentTitle(PersonalInfoActivity activity) {
        // The moment section title shows only when momentList holds at least one item.
        if (activity.momentList.size() > 0) {
            activity.headTitle.setVisibility(View.VISIBLE);
        } else {
            activity.headTitle.setVisibility(View.GONE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reacts only to request code 1 (MyInfoActivity) with result 1. It reads flag, which stays
        // unchanged when data is null, and reloads the profile so edits show.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                flag = data.getBooleanExtra("flag", false);
            }
            loadUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public final void loadUserInfo() {
        // A missing or empty uid cannot be looked up, so the screen shows a long toast and closes
        // at once.
        if (TextUtils.isEmpty(userId)) {
            JUtils.ToastLong(R.string.the_user_does_not_exist);
            finish();
            return;
        }
        LoadingDialog.showDialogWithText(this, "");
        HttpConnected.getInstance().fetchUserInfo(pageName, this, userId, openType, new CompleteDataListener() {
            public void dataListener(String json) {
                try {
                    // The inner try catches only parsing; the outer one catches anything thrown
                    // while binding the response, so the callback prints the stack trace instead
                    // of crashing.
                    try {
                        userInfo = new Gson().fromJson(json, UserInfoBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(pageName, e.toString());
                    }
                    // A null bean from a failed parse maps to code 0, which falls to the final
                    // else and closes the screen.
                    int code = userInfo == null ? 0 : userInfo.getCode();
                    // On success three things start from the loaded profile: the moment request,
                    // the first video page and the view binding.
                    if (code == 1) {
                        //请求贴文和视频并绑定
                        HttpConnected.getInstance().fetchFriendList(pageName, PersonalInfoActivity.this,
                                userInfo.getData().getUser_id(), "1", 1, new CompleteDataListener() {
                                    public void dataListener(String json) {
                                        MomentListBean momentListBean = null;
                                        try {
                                            momentListBean = new Gson().fromJson(json, MomentListBean.class);
                                        } catch (Exception e) {
                                            LogUtils.logError(pageName, e.toString());
                                        }
                                        int code = momentListBean == null ? 0 : momentListBean.getCode();
                                        if (code == 1) {
                                            // The moment list is cleared only on a successful
                                            // response, so a failed refresh keeps the moments
                                            // already shown.
                                            momentList.clear();
                                            List<MomentListBean.DataBean> momentLists = momentListBean.getData();
                                            if (momentLists != null && momentLists.size() > 0) {
                                                momentList.addAll(momentLists);
                                            }
                                            headAdapter.notifyDataSetChanged();
                                        } else {
                                            //获取失败
                                            JUtils.Toast(R.string.error_service);
                                        }
                                        // Runs on both outcomes so the moment title matches
                                        // whether the list has items.
                                        toggleMomentTitle(PersonalInfoActivity.this);
                                    }

                                    public void error() {
                                        toggleMomentTitle(PersonalInfoActivity.this);
                                        JUtils.Toast(R.string.network_exception);
                                    }
                                });
                        loadVideos(PersonalInfoActivity.this);
                        bindUserInfo(PersonalInfoActivity.this, userInfo);
                    } else if (code == 20011) {
                        JUtils.ToastLong(R.string.the_user_does_not_exist);
                        finish();
                    } else {
                        JUtils.Toast(R.string.error_service);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure while loading the profile also closes the screen, since nothing
            // can be shown without it.
            public void error() {
                JUtils.Toast(R.string.network_exception);
                finish();
            }
        });
    }

}
