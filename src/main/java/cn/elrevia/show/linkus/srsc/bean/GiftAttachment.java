/*
 * Wraps a single JSON object as the payload of a custom attachment. parseData swaps in the
 * incoming object, and packData hands back the current one.
 */
package cn.elrevia.show.linkus.srsc.bean;

import cn.elrevia.show.linkus.session.extension.CustomAttachment;

import com.alibaba.fastjson.JSONObject;

public class GiftAttachment extends CustomAttachment {

    /**
     * Starts as an empty object so key/value puts work before any parseData call. parseData(null)
     * leaves it null, and a later put would then throw NullPointerException.
     */
    public JSONObject mJSONObject = new JSONObject();

    public GiftAttachment(int type) {
        super(type);
    }

    public JSONObject getData() {
        return mJSONObject;
    }

    @Override
    public void parseData(JSONObject data) {
        setJSONObject(data);
    }

    @Override
    public JSONObject packData() {
        return getJSONObject();
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }

    /**
     * Adds or replaces one string entry, so writing the same key twice keeps only the last value.
     */
    public void setJSONObject(String Key, String keyText) {
        this.mJSONObject.put(Key, keyText);
    }

    /**
     * Stores the reference itself, so the caller's object and this attachment share any later
     * changes.
     */
    public void setJSONObject(JSONObject jsonObject) {
        this.mJSONObject = jsonObject;
    }
}
