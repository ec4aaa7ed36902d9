/*
 * Lets the user find a friend by search and send them coins. Typing more than three characters
 * runs loadFriends, which pages results from HttpConnected.searchUsers into the friends list
 * shared with the adapter. Tapping a result fills the receiver fields, stores receiverId, and
 * unlocks the amount field and send button. The send button checks the amount against dailyLimit,
 * then opens a HintDialog whose confirm handler, ConfirmTransferListener, reads receiverId,
 * comment and getAmount() back from this activity. The "max" and "gold" intent extras set the
 * limit and the shown balance.
 */
package cn.elrevia.show.linkus.cointransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.SearchFriendBaseAdapter;
import cn.elrevia.show.linkus.srsc.bean.FriendListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CoinTransferActivity extends AppCompatActivity implements View.OnClickListener {

	public RelativeLayout receiver_layout;
	public LinearLayout amount_layout;
	public RoundImageViewCorner receiver_image;
	public EditText edt_anount, edt_search;
	public ImageView imgGoldBean,transfer_go;
	public TextView receiver_name, receiver_id, daily_limit_tv, available_gold;
	/**
	 * Holds the chosen friend's second_name and stays null until a search result is tapped;
	 * ConfirmTransferListener sends nothing while it is null or empty.
	 */
	public String receiverId;
	public RecyclerView search_rl;
	/**
	 * The adapter is built on this same list, so loadFriends changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	public List<FriendListBean.DataBean> friends;
	public SearchFriendBaseAdapter adapter;
	/**
	 * One-based page number: new search text resets it to 1, and each load-more request adds one
	 * before loadFriends sends it as a string.
	 */
	public int pageIndex = 1;
	public int pageSize = 20;
	public int searchType = 2;
	public int dailyLimit;
	public int goldBalance;
	/**
	 * Filled by ConfirmTransferListener from the dialog's reference field just before the transfer
	 * request.
	 */
	public String comment="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin_transfer);
		friends = new ArrayList<>();
		Intent intent = getIntent();
		// Missing extras default to 0, so without a "max" extra every positive amount fails the
		// daily limit check.
		dailyLimit = intent.getIntExtra("max", 0);
		goldBalance = intent.getIntExtra("gold", 0);
		ImageView back = findViewById(R.id.top_left_img);
		TextView titleTV = findViewById(R.id.top_title_tv);
		TextView rightTV = findViewById(R.id.top_right_tv);
		rightTV.setVisibility(View.VISIBLE);
		titleTV.setText("Coin Transfer");
		back.setOnClickListener(this);
		rightTV.setText("History");
		rightTV.setOnClickListener(this);
		search_rl = findViewById(R.id.search_rl);
		receiver_layout = findViewById(R.id.receiver_layout);
		amount_layout = findViewById(R.id.amount_layout);
		receiver_image = findViewById(R.id.receiver_img);
		imgGoldBean = findViewById(R.id.imgGoldBean);
		transfer_go = findViewById(R.id.transfer_go);
		transfer_go.setOnClickListener(this);
		receiver_name = findViewById(R.id.receiver_name);
		receiver_id = findViewById(R.id.receiver_id);
		edt_search = findViewById(R.id.edt_search);
		edt_search.requestFocus();

		// The keyboard is shown only when the search field actually holds focus.
		if (edt_search.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edt_search, InputMethodManager.SHOW_IMPLICIT);
		}
		edt_anount = findViewById(R.id.edt_anount);
		available_gold = findViewById(R.id.available_gold);
		daily_limit_tv = findViewById(R.id.daily_limit_tv);

		available_gold.setText(String.valueOf(goldBalance));
		daily_limit_tv.setText(String.valueOf(dailyLimit));

		// Both stay disabled until the item click handler picks a receiver, so the send path
		// cannot start without one.
		transfer_go.setEnabled(false);
		edt_anount.setEnabled(false);

		edt_anount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// The icon follows whether the amount field is empty, switching on every edit
				// including deletions.
				if (charSequence.length() > 0) {
					imgGoldBean.setImageDrawable(getDrawable(R.mipmap.linkus_gold_beans_ico));
				} else {
					imgGoldBean.setImageDrawable(getDrawable(R.mipmap.linkus_earn_free_silver_ico));
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		search_rl.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SearchFriendBaseAdapter(R.layout.friend_item, friends);
		search_rl.setAdapter(adapter);
		// After the increment pageIndex is no longer 1, so loadFriends appends the next page
		// instead of clearing the list.
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				pageIndex += 1;
				loadFriends();
			}
		}, search_rl);

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// position indexes friends directly, which matches the rows because the adapter
				// shares this list.
				FriendListBean.DataBean dataBean = friends.get(position);
				receiverId = dataBean.getSecond_name();
				receiver_id.setBackground(null);
				receiver_name.setBackground(null);
				receiver_name.setText(dataBean.getNick_name());
				receiver_id.setText(String.format("ID: %s", dataBean.getSecond_name()));
				if (!TextUtils.isEmpty(dataBean.getIcon())) {
					Glide.with(NimApplication.appContext).load(dataBean.getIcon()).apply(new RequestOptions()
							.placeholder(R.mipmap.head_image_ico)
							.error(R.mipmap.head_image_ico)).into(receiver_image);
				}

				// Clearing the text fires the search watcher with an empty string, which is three
				// characters or fewer and so hides the result list.
				edt_search.setText("");
				edt_search.clearFocus();

				transfer_go.setEnabled(true);
				edt_anount.setEnabled(true);
			}
		});

		edt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Only more than three characters search: "abcd" loads page 1, while "abc" hides
				// the list; every further keystroke starts a fresh page-1 request.
				if (charSequence.length() > 3) {
					pageIndex = 1;
					loadFriends();
				} else {
					search_rl.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	public final void loadFriends() {
		// Uses the trimmed search text at call time, so a load-more request searches whatever is
		// typed now.
		HttpConnected.getInstance().searchUsers("CoinTransferActivity", CoinTransferActivity.this, edt_search.getText().toString().trim(), searchType, String.valueOf(pageIndex), String.valueOf(pageSize), new CompleteDataListener() {
			@Override
			public void dataListener(String s) {
				FriendListBean friendListBean = null;
				try {
					friendListBean = new Gson().fromJson(s, FriendListBean.class);
				} catch (Exception e) {
					LogUtils.logError("CoinTransferActivity", e.toString());
				}
				// A failed parse leaves friendListBean null and yields code 0, taking the error
				// toast branch; only code 1 touches the list.
				int code = friendListBean == null ? 0 : friendListBean.getCode();
				if (code == 1) {
					// Page 1 replaces the old results, while later pages append to them.
					if (pageIndex == 1) {
						friends.clear();
					}
					List<FriendListBean.DataBean> dataBeans = friendListBean.getData();
					if (dataBeans != null && dataBeans.size() > 0) {
						friends.addAll(dataBeans);
						search_rl.setVisibility(View.VISIBLE);
						// A short page, e.g. 12 rows with pageSize 20, means no more pages, so
						// loadMoreEnd stops paging; a full page of 20 leaves it open.
						if (dataBeans.size() < pageSize) {
							adapter.loadMoreEnd();
						} else {
							adapter.loadMoreComplete();
						}
					} else {
						// An empty first page hides the list; a later empty page only ends paging.
						if (pageIndex == 1) {
							search_rl.setVisibility(View.GONE);
						}
						adapter.loadMoreEnd();
					}
					adapter.notifyDataSetChanged();
				} else {
					JUtils.Toast(R.string.error_service);
				}
			}

			@Override
			public void error() {
				JUtils.Toast(R.string.network_exception);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_left_img:
				onBackPressed();
				break;

			case R.id.top_right_tv:
				Intent intent=new Intent(CoinTransferActivity.this, CoinTransferRecordActivity.class);
				startActivity(intent);
				break;

			case R.id.transfer_go:
				// getAmount trims, so an amount of only spaces counts as empty.
				if (getAmount().isEmpty()) {
					JUtils.Toast("Enter amount first");
				} else {
					int coinsWant = Integer.parseInt(getAmount());
					// Only the daily limit is compared here: with dailyLimit 500, 500 opens the
					// dialog and 501 shows the toast.
					if (coinsWant > dailyLimit) {
						JUtils.Toast("Check daily limit.");
					} else {
						HintDialog hintDialog = new HintDialog(CoinTransferActivity.this);
						hintDialog.titleTv.setText("Confirm to Transfer Coins");
						hintDialog.titleTv.setTextSize(20);
						hintDialog.titleTv.setTextColor(getResources().getColor(R.color.md_green_800));
						// Shows the receiver's name, receiverId and the amount on three lines for
						// the user to confirm.
						hintDialog.contextTv.setText(String.format("%s\n%s\nTotal: %s", receiver_name.getText().toString(), receiverId, getAmount()));
						hintDialog.inputEdt.setVisibility(View.VISIBLE);
						hintDialog.inputEdt.setHint("Reference");
						hintDialog.inputEdt.requestFocus();
						// The transfer starts only when the dialog's enter action calls this
						// listener, not when the dialog opens.
						hintDialog.enterListener=new ConfirmTransferListener(CoinTransferActivity.this,hintDialog);
					}
				}
				break;
		}
	}

	/**
	 * Read both for the limit check here and again by ConfirmTransferListener when the request is
	 * built.
	 */
	public final String getAmount() {
		return edt_anount.getText().toString().trim();
	}

}
