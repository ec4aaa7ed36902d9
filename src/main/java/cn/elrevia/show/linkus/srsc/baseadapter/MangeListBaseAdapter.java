/*
 * Shows a list of users in a ListView, one row each with avatar, nickname and signature, reusing
 * rows through a ViewHolder kept in each view's tag. A long press builds a confirmation dialog
 * whose confirm action sends setRoomOption with option "2" for that row's user and the stored
 * token. On a success code the entry is removed and the owning MangeListActivity is updated: its
 * adapter is notified, adminCount and setView are refreshed, and its hint layout is shown once the
 * list is empty.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.MangeListActivity;
import cn.elrevia.show.linkus.srsc.bean.MangeListBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.List;

public class MangeListBaseAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener {

    public String logTag = MangeListBaseAdapter.class.getSimpleName();
    public List<MangeListBean.DataBean> dataList;
    public MangeListActivity activity;
    /**
     * Sent with each removal request.
     */
    public String token;

    public MangeListBaseAdapter(List<MangeListBean.DataBean> dataList, MangeListActivity activity,String token) {
        this.dataList = dataList;
        this.activity = activity;
        this.token=token;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem and getItemId use the same guard, and the item id is
        // simply the position.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return dataList == null ? 0 : i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is passed in; its looked-up views are kept
        // in the tag so later calls skip findViewById.
        if (view == null) {
            view = View.inflate(activity, R.layout.mange_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.headImage = view.findViewById(R.id.head_iv);
            viewHolder.nickNameView = view.findViewById(R.id.nick_name_tv);
            viewHolder.signatureView = view.findViewById(R.id.signature_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Unlike getCount, this reads dataList without a null check, which holds because getView
        // is reached only for rows that getCount reported.
        MangeListBean.DataBean bean = dataList.get(i);
        viewHolder.nickNameView.setText(bean.getNick_name());
        viewHolder.signatureView.setText(bean.getSignature());
        // An empty icon loads the default image, so a recycled row does not keep the previous one.
        if (!TextUtils.isEmpty(dataList.get(i).getIcon())) {
            Glide.with(NimApplication.appContext).load(dataList.get(i).getIcon())
                    .apply(new RequestOptions().placeholder(R.mipmap.head_image_ico).error(R.mipmap.head_image_ico)).into(viewHolder.headImage);
        } else {
            Glide.with(NimApplication.appContext).load(R.mipmap.head_image_ico).into(viewHolder.headImage);
        }

        return view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A new dialog is built per long press, and its confirm callback captures the position of
        // the pressed row.
        final HintDialog hintDialog = new HintDialog(activity);
        hintDialog.contextTv.setText(activity.getString(R.string.is_cancel_the_administrator_text));
        hintDialog.enterListener= new HintDialog.EnterTv() {
            @Override
            public void enter() {
                hintDialog.dialog.dismiss();
                // The row is captured at confirm time and is removed by identity when the
                // response arrives.
                final MangeListBean.DataBean target = dataList.get(position);
                // Option "2" is sent with the target's user id and the adapter's token; the
                // callback runs when the response body arrives.
                HttpConnected.getInstance().setRoomOption(logTag, activity, target.getUser_id(),token,"2", new DataListener() {
                    @Override
                    public void dataListener(String fetchData) {
                        ResultBean resultBean = null;
                        try {
                            resultBean = new Gson().fromJson(fetchData, ResultBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(logTag, e.toString());
                        }
                        // An unparseable body and a code other than 1 both end in the same service
                        // error toast and leave the list unchanged.
                        if (resultBean == null) {
                            JUtils.Toast(R.string.error_service);
                            return;
                        }
                        if (resultBean.getCode() == 1) {
                            //刪除
                            dataList.remove(target);
                            // The activity's adapter is notified, then adminCount and setView
                            // follow the new size; the hint layout is shown when the list becomes
                            // empty and is not hidden here otherwise.
                            activity.adapter.notifyDataSetChanged();
                            activity.adminCount=dataList.size();
                            activity.setView();
                            if(dataList.size()<=0){
                               activity.hintLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            JUtils.Toast(R.string.error_service);
                        }
                    }
                });
            }
        };
        // Returning false reports the long click as not consumed.
        return false;
    }

    public class ViewHolder {
        public RoundImageViewCorner headImage;
        public TextView nickNameView;
        public TextView signatureView;
    }
}
