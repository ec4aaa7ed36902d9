/*
 * Shows a list of the current user's bonus income records. onCreate builds an empty list, wires it
 * into a RecyclerView through BountyAdapter, shows a loading dialog and posts the user id to the
 * bonus-detail endpoint. The static BonusDetailListener later parses the JSON reply, appends the
 * records to that same list and refreshes the adapter, so the list must be filled in place rather
 * than replaced. onResume and onPause report page start and end to Umeng analytics.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.BonusDetailBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.DetailIncomeBonusCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 收益明细
 */
public class DetailIncomeActivity extends BaseActivity implements View.OnClickListener{
    public Context context;
    public RecyclerView recyclerView;
    public BountyAdapter adapter;
    /**
     * Starts empty, so no rows show until the reply arrives; in this class only
     * BonusDetailListener writes to it, and it does so by appending.
     */
    public List<BonusDetailBean.DataBean> bounties;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_income);
        context = this;
        bounties = new ArrayList<>();
        findViewById(R.id.btn_back).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.bounty_rv);
        title.setText(R.string.income_text);
        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed the bounties list itself, so records added to that list later
        // appear once notifyDataSetChanged is called.
        adapter = new BountyAdapter(R.layout.detail_income_item, bounties);
        recyclerView.setAdapter(adapter);
        LoadingDialog.showDialog(context);
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> params = new HashMap<>();
        // The only request parameter is the user id that CatchUtil returns for this context.
        params.put("userId", CatchUtil.getUserId(context));
        // The response is handled by BonusDetailListener, which fills bounties.
        connected.post(context, UrlUtil.BONUS_DETAIL_URL, params)
                .execute(new DetailIncomeBonusCallback(connected, "DetailIncomeActivity", new BonusDetailListener(this)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DetailIncomeActivity");
        MobclickAgent.onResume(DetailIncomeActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DetailIncomeActivity");
        MobclickAgent.onPause(DetailIncomeActivity.this);
    }

    public class BountyAdapter extends BaseQuickAdapter {
        public BountyAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // The adapter is raw-typed, so each item arrives as Object and is cast back to the
            // DataBean stored in bounties; any other element type in the list would throw
            // ClassCastException here.
            BonusDetailBean.DataBean content = (BonusDetailBean.DataBean) item;
            helper.setText(R.id.nick_name_tv, content.getNick_name())
                    .setText(R.id.time_tv, content.getCreate_time())
                    .setText(R.id.title_tv,content.getAnnotations());
            TextView expendTv = helper.getView(R.id.expend_tv);
            RoundImageViewCorner headIv = helper.getView(R.id.head_iv);
            loadImage(DetailIncomeActivity.this,content.getImg(),headIv);
            // A status of "2" marks an income entry: the bonus gets a leading "+" and the income
            // colour, so a bonus of "15" shows as "+15". Any other status, null included, shows
            // the bonus as returned in the grey colour; calling equals on the literal keeps a null
            // status from throwing.
            if("2".equals(content.getStatus())){
                expendTv.setText("+" + content.getBonus());
                expendTv.setTextColor(mContext.getResources().getColor(R.color.income_text_color));
            }else {
                expendTv.setText(content.getBonus());
                expendTv.setTextColor(mContext.getResources().getColor(R.color.income_gray_text_color));
            }
        }
    }
    /**
     * Glide is bound to the application context rather than the activity, so the load is not tied
     * to this screen's lifecycle. The same default icon fills the view while loading and when the
     * load fails, and fitCenter scales the image to fit inside the view.
     */
    public static void loadImage(DetailIncomeActivity activity, String url, ImageView imageView) {
        Glide.with(NimApplication.appContext)
                .load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.show_bag_default_ico).error(R.mipmap.show_bag_default_ico).fitCenter())
                .into(imageView);
    }

    /**
     * Holds the activity through a final field so the callback can reach its bounties list and
     * adapter.
     */
    public static class BonusDetailListener implements CompleteDataListener {
       public final DetailIncomeActivity activity;

       public BonusDetailListener(DetailIncomeActivity activity) {
          this.activity = activity;
       }

       @Override
       public void dataListener(String data) {
          BonusDetailBean bean;
          try {
             // Malformed JSON makes Gson throw; the exception is logged and the reply is then
             // treated like an empty body.
             bean = new Gson().fromJson(data, BonusDetailBean.class);
          } catch (Exception e) {
             LogUtils.logError("DetailIncomeActivity", e.toString());
             bean = null;
          }

          int code;
          // A null bean, from an empty body or a parse failure, becomes code 0 so it gets the same
          // error toast as any other code that is not 1.
          if(bean == null) {
             code = 0;
          } else {
             code = bean.getCode();
          }

          if(code == 1) {
             List<BonusDetailBean.DataBean> list = bean.getData();
             // A successful reply whose data is null or empty changes nothing and shows no
             // message, so the list stays as it was.
             if(list != null && list.size() > 0) {
                this.activity.bounties.addAll(list);
                this.activity.adapter.notifyDataSetChanged();
             }
          } else {
             JUtils.Toast(NimApplication.appContext.getString(R.string.error_service));
          }

       }

       @Override
       public void error() {
          // Handles transport failures; error codes sent by the server are handled in dataListener
          // instead.
          JUtils.Toast(NimApplication.appContext.getString(R.string.network_exception));
       }
    }
}
