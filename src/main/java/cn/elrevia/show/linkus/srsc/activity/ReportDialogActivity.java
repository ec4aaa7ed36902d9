/*
 * Presents a list of report reasons and submits a report against another user when one is tapped.
 * onCreate reads the reported user's uid and the type_accusation value from the launching intent,
 * then requests the reason list for reportType "1". ReportReasonsListener appends the result to
 * dataList, which MyBaseAdapter displays. Tapping a row calls submitReport with that row's reason
 * id, and ReportSubmitListener shows a success toast and closes the screen when the server answers
 * with code 1.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import shared.util.map.builder.MapBuilder;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ReportBean;
import cn.elrevia.show.linkus.srsc.bean.ReportListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.ReportListCallback;
import cn.elrevia.show.linkus.srsc.connected.SubmitReportCallback;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportDialogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as both the Umeng page label and the log tag.
     */
    public String pageName = ReportDialogActivity.class.getSimpleName();
    public ListView listView;
    /**
     * Fixed at "1" and sent both when fetching the reason list and when submitting, so the two
     * requests always carry the same type.
     */
    public String reportType = "1";
    /**
     * Taken from the "uid" extra, and null if the launching intent lacks it; it is sent as
     * personId on submit.
     */
    public String reportedUid;
    public String accusationType;
    public List<ReportListBean.DataBean> dataList;
    public MyBaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_dialog_layout);
        dataList = new ArrayList<>();
        reportedUid = getIntent().getStringExtra("uid");
        accusationType = getIntent().getStringExtra("type_accusation");
        // Tapping either the outer container or the cancel text closes the screen without
        // reporting; see onClick.
        findViewById(R.id.report_all_ll).setOnClickListener( this);
        findViewById(R.id.cancel_tv).setOnClickListener( this);
        listView = findViewById(R.id.report_lv);

        adapter = new MyBaseAdapter();

        listView.setAdapter(adapter);
        // The adapter also serves as the row click listener, so a tap goes straight to
        // submitReport with the row position.
        listView.setOnItemClickListener(adapter);
        //查询举报列表
        HttpConnected connected = HttpConnected.getInstance();
        // The reason list is requested with only the type parameter.
        HashMap map = MapBuilder.singleEntry("type", reportType);
        connected.buildRequest(this, UrlUtil.REPORT_LIST_URL, map)
                .execute(new ReportListCallback(connected, pageName, new ReportReasonsListener(this)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cancel_tv:
                finish();
                break;

            case R.id.report_all_ll:

                finish();
                break;
        }
    }

    /**
     * An inner, non-static class, so it reads the enclosing activity's dataList directly. Rows are
     * recycled through a ViewHolder stored in each view's tag.
     */
    public class MyBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // saved in its tag is reused, which avoids repeating findViewById.
            if(view == null){
                view = View.inflate(ReportDialogActivity.this, R.layout.report_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = view.findViewById(R.id.report_item_tv);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.textView.setText(dataList.get(i).getAccusation());
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            submitReport(ReportDialogActivity.this, i);
        }
    }

    public class ViewHolder{
        public TextView textView;
    }

    /**
     * 举报
     */
    public static void submitReport(ReportDialogActivity activity, int position){
        // Sends four fields: personId is the reported uid, id is the reason id at the tapped
        // position in dataList, and type and type_accusation come from reportType and the intent
        // extra. position must be a valid index into dataList.
        HttpConnected connected = HttpConnected.getInstance();
        HashMap map = MapBuilder.twoEntries("personId", activity.reportedUid,
                "id", activity.dataList.get(position).getId());
        map.put("type", activity.reportType);
        map.put("type_accusation", activity.accusationType);
        connected.buildRequest(activity, UrlUtil.REPORT_URL, map)
                .execute(new SubmitReportCallback(connected, activity.pageName, new ReportSubmitListener(activity)));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    public static class ReportReasonsListener implements DataListener {
        public final ReportDialogActivity activity;

        public ReportReasonsListener(ReportDialogActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(String response) {
            ReportListBean reportListBean = null;
            try {
                // A Gson parse failure is only logged, which leaves the bean null so the check
                // below reports a service error.
                reportListBean = new Gson().fromJson(response, ReportListBean.class);
            } catch (Exception e) {
                LogUtils.logError(this.activity.pageName, e.toString());
            }
            if (reportListBean == null) {
                JUtils.Toast(R.string.error_service);
            } else if (reportListBean.getCode() == 1) {
                List<ReportListBean.DataBean> data = reportListBean.getData();
                if ((data != null) && (data.size() > 0)) {
                    // Reasons are appended to the list the adapter reads; a null or empty list
                    // leaves the dialog empty with no message.
                    this.activity.dataList.addAll(data);
                    this.activity.adapter.notifyDataSetChanged();
                }
            } else {
                JUtils.Toast(R.string.error_service);
            }
        }
    }

    public static class ReportSubmitListener implements DataListener {
        public final ReportDialogActivity activity;

        public ReportSubmitListener(ReportDialogActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(String response) {
            ReportBean reportBean = null;
            try {
                reportBean = new Gson().fromJson(response, ReportBean.class);
            } catch (Exception e) {
                LogUtils.logError(this.activity.pageName, e.toString());
            }
            if (reportBean == null) {
                JUtils.Toast(R.string.error_service);
            } else if (reportBean.getCode() == 1) {
                // Only code 1 closes the screen; on any other outcome the dialog stays open, so
                // another reason can be picked.
                JUtils.Toast(this.activity.getString(R.string.to_report_success_text));
                this.activity.finish();
            } else {
                JUtils.Toast(R.string.error_service);
            }
        }
    }
}
