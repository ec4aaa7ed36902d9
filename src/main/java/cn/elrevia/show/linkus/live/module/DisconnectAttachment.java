/*
 * Attachment built by passing 7 to the CustomAttachment constructor and carrying one account
 * string; packData writes it into a JSON object under the uid key and parseData reads it back from
 * the same key.
 */
package cn.elrevia.show.linkus.live.module;

import cn.elrevia.show.linkus.session.extension.CustomAttachment;

import com.alibaba.fastjson.JSONObject;

public class DisconnectAttachment extends CustomAttachment {
	public final String KEY_UID = "uid";

	public String account;

	public String getAccount() {
		return account;
	}

	public DisconnectAttachment() {
		super(7);
	}

	public DisconnectAttachment(String account) {
		this();
		this.account = account;
	}

	@Override
	public JSONObject packData() {

		JSONObject json = new JSONObject();
		json.put(KEY_UID, account);
		return json;
	}

	@Override
	public void parseData(JSONObject data) {
		account = data.getString(KEY_UID);
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
