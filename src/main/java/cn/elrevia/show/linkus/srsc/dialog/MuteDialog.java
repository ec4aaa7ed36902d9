/*
 * Builds a bottom sheet for muting one user in a room. The constructor fills muteList from the
 * mute_times labels and marks the first row as chosen. It also wires the list adapter to record
 * the picked row in checkedPosition. The enter button calls mute, which maps that row to a number
 * of seconds in mute_seconds and posts a room option request. An answer with code 1 closes the
 * sheet and shows a success toast. Other answers, unparsable bodies and network failures only show
 * a toast.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.MuteListAdapter;
import cn.elrevia.show.linkus.srsc.bean.MuteDataBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.MuteOrSendGiftCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom sheet for muting one user of a room: one mute time is picked from the list, and the room
 * option "3" asks the server to mute the user for that many seconds. The callers show the static
 * muteDialog right after building this.
 */
public class MuteDialog {
    public String TAG = "MuteDialog";
    /**
     * Static, so each new MuteDialog replaces it, and mute dismisses whichever sheet was built
     * last.
     */
    public static Dialog muteDialog;
    public Activity activity;
    public String roomId;
    public String uid;
    public List<MuteDataBean> muteList = new ArrayList<>();
    /**
     * Starts at 0, which matches the first row being checked in the constructor.
     */
    public int checkedPosition;

    public MuteDialog(Activity activity, String roomId, String uid) {
        this.activity = activity;
        this.roomId = roomId;
        this.uid = uid;
        for (String time : activity.getResources().getStringArray(R.array.mute_times)) {
            MuteDataBean bean = new MuteDataBean();
            bean.setString(time);
            muteList.add(bean);
        }
        // mute_times must have at least one entry, or this get throws.
        muteList.get(0).setCheck(true);

        muteDialog = new Dialog(activity, R.style.loading_dialog);
        muteDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(activity, R.layout.mute_dialog_layout, null);
        ListView listView = view.findViewById(R.id.mute_list_view);
        MuteListAdapter adapter = new MuteListAdapter(muteList, activity);
        adapter.checkListener = new MuteListAdapter.OnCheckListener() {
            @Override
            public void onCheck(int position) {
                checkedPosition = position;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        view.findViewById(R.id.mute_enter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mute();
            }
        });
        muteDialog.setContentView(view);
        muteDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public final void mute() {
        // Rows and seconds are matched by index, so mute_seconds needs at least as many entries as
        // mute_times. With row 2 chosen, the third mute_seconds value is sent as duration.
        int seconds = activity.getResources().getIntArray(R.array.mute_seconds)[checkedPosition];
        LoadingDialog.showDialogWithText(activity, "");
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("roomId", roomId);
        map.put("optvalue", "3");
        map.put("duration", String.valueOf(seconds));
        connected.createRequest(activity, UrlUtil.ROOM_OPTION, map).execute(new MuteOrSendGiftCallback(connected, TAG, new CompleteDataListener() {
            @Override
            public void dataListener(String json) {
                ResultBean result = null;
                try {
                    result = new Gson().fromJson(json, ResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A body Gson cannot parse leaves result null and ends in the error toast. The
                // sheet stays open, so the user can try again.
                if (result != null && result.getCode() == 1) {
                    muteDialog.dismiss();
                    JUtils.Toast(activity.getString(R.string.mute_success_text));
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                // The sheet stays open here too, with the same row still chosen.
                JUtils.Toast(R.string.network_exception);
            }
        }));
    }
}
