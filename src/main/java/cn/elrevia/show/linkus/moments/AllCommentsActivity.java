/*
 * Shows every comment on one moment, whose id arrives as the "id" intent extra. It binds an empty
 * list to a CommentsAdapter on the ListView, then sends one signed request for page 1 with up to
 * 20 items. When the request succeeds, the callback parses the "data" array into
 * MomentCommentsBean objects, adds them to that list and tells the adapter to redraw. The back
 * icon leaves the screen.
 */
package cn.elrevia.show.linkus.moments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.CommentsAdapter;
import cn.elrevia.show.linkus.srsc.bean.MomentCommentsBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.MomentCommentsCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllCommentsActivity extends AppCompatActivity {

    /**
     * Moment whose comments are requested, read once from the launching intent; null if the extra
     * is missing.
     */
    public String momentId;
    /**
     * Page number sent to the server; the callback also checks it to decide whether old rows are
     * cleared before new ones are added.
     */
    public int page = 1;
    /**
     * Backing rows for the list; the response callback fills it and then notifies the adapter.
     */
    public List<MomentCommentsBean> comments;
    public CommentsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);

        momentId = getIntent().getStringExtra("id");

        comments = new ArrayList<>();
        adapter = new CommentsAdapter(comments,this);
        ListView listview = findViewById(R.id.commentlist);
        listview.setAdapter(adapter);

        // Parameters travel as strings in a raw HashMap, so the page number is converted with
        // String.valueOf.
        HttpConnected connected = HttpConnected.getInstance();
        HashMap params = new HashMap();
        params.put("momentId", momentId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        // Logs the endpoint and the full parameter map before sending, for debugging.
        LogUtils.logDebug("AllCommentsActivity", UrlUtil.MOMENT_COMMENTS_URL + "sParams: " + params.toString());
        connected.buildSignedRequest(this, UrlUtil.MOMENT_COMMENTS_URL, params).execute(new MomentCommentsCallback(connected, "AllCommentsActivity",
                new CompleteDataListener() {
                    @Override
                    public void dataListener(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a response code of 1 is handled; any other code leaves the list
                            // unchanged and shows nothing.
                            if (jsonObject.getInt("code") == 1) {
                                // Clearing happens only for the first page, so any later page
                                // would be added after the rows already shown.
                                if (page == 1) {
                                    comments.clear();
                                }
                                JSONArray commentsArr = jsonObject.getJSONArray("data");
                                // Each getString throws JSONException if its key is absent, which
                                // jumps to the catch block; rows added before that item stay in
                                // the list, but the adapter is not notified.
                                for (int i = 0; i < commentsArr.length(); i++) {
                                    JSONObject comment = commentsArr.getJSONObject(i);
                                    MomentCommentsBean commentsBean = new MomentCommentsBean();
                                    commentsBean.setId(comment.getString("id"));
                                    commentsBean.setType(comment.getString("type"));
                                    commentsBean.setUser_id(comment.getString("user_id"));
                                    commentsBean.setThird_id(comment.getString("third_id"));
                                    commentsBean.setComment_msg(comment.getString("comment_msg"));
                                    commentsBean.setCreate_time(comment.getString("create_time"));
                                    commentsBean.setComment_role_id(comment.getString("comment_role_id"));
                                    commentsBean.setPid(comment.getString("pid"));
                                    commentsBean.setNickName(comment.getString("nickName"));
                                    commentsBean.setCommentNickName(comment.getString("commentNickName"));
                                    commentsBean.setIcon(comment.getString("icon"));
                                    comments.add(commentsBean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON is shown to the user as a network error, the same
                            // message as a failed request.
                            JUtils.Toast(R.string.network_exception);
                        }
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                }));

        findViewById(R.id.imageView11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon acts like the system back button.
                onBackPressed();
            }
        });
    }
}
