package cn.elrevia.show.linkus.live;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.srsc.bean.BuyVipResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$47;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

/**
 * What the live room screens share: their chat room, and telling the room of a VIP bought in it.
 */
public class LiveBaseActivity extends BaseActivity {
    public String roomId;

    /**
     * A VIP bought from inside the room is told to the room through the server, as a type "3" message
     * with the buyer's name and the VIP level.
     */
    public void httpSendAnchorTop(BuyVipResultBean response, String vipInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "3");
            jsonObject.put("nickName", CatchUtil.getNickname(this));
            jsonObject.put("vip", vipInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("text", jsonObject.toString());
        map.put("accid", DemoCache.account);
        map.put("roomid", roomId);
        connected.createRequest(this, UrlUtil.COMMUNICATION, map).execute(new HttpConnected$47(connected, TAG, null));
    }
}
