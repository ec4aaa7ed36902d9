/*
 * Feeds a list of topic beans to a ListView and also serves as its click listener, so the same
 * object must be passed to setAdapter and setOnItemClickListener for taps to return a topic. Each
 * row is a plain TextView built in code, and a tap hands the chosen topic back through setResult
 * and closes the hosting activity.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.elrevia.show.linkus.srsc.bean.AddTopicBean;

/**
 * Rows of suggested topics; tapping one returns it to the caller of the activity as the "topic"
 * extra with result code 1, as typing one does.
 */
public class AddTopicBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public List<AddTopicBean.DataBean> topicList;
    public Activity activity;

    public AddTopicBaseAdapter(List<AddTopicBean.DataBean> topicList, Activity activity) {
        this.topicList = topicList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return topicList == null ? 0 : topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, so views of any other type are
        // replaced.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // 12 dp converted to pixels; at density 3.0 this gives 36 px of padding on every side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("#" + topicList.get(position).getTopic());
        return textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has header rows, so the item is read through the list, not by raw index.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof AddTopicBean.DataBean) {
            Intent intent = new Intent();
            intent.putExtra("topic", ((AddTopicBean.DataBean) item).getTopic());
            activity.setResult(1, intent);
            activity.finish();
        }
    }
}
