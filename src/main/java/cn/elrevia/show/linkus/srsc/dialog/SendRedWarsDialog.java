/*
 * Shows, as soon as it is constructed, a dialog for sending red packets in a chat room: the user
 * enters a per-packet amount and a packet count, and the dialog displays their product as the
 * total. Two text watchers copy each field into perMoney and packetCount and recompute
 * totalAmount. The send button re-reads both fields, checks them in a fixed order, and posts the
 * anchor, chat room, total, count and per-packet amount to UrlUtil.SEND_RED_WARS. The code in the
 * reply decides whether the dialog closes or a message is shown.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.RedWarsBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedResultCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.HashMap;

public class SendRedWarsDialog implements View.OnClickListener {

  public String tag = "SendRedWarsDialog";
  public Context context;
  public String anchorId;
  public Dialog dialog;
  public ImageButton closeButton;
  public EditText amountEdit;
  public EditText packetCountEdit;
  public TextView totalAmountView;
  public TextView sendButton;

  /**
   * These defaults are the starting field text and also the lowest values the send checks accept.
   */
  public String perMoney = "1000";
  public String packetCount = "10";
  /**
   * This starting value does not last: setting the amount text in the constructor fires the
   * watcher, so with "1000" and "10" totalAmount becomes 10000 before the total view is first set.
   */
  public int totalAmount = 100;

  public String chatRoomId;

  public SendRedWarsDialog(Context context, String anchorId, String chatRoomId) {
    super();
    this.context = context;
    this.anchorId = anchorId;
    this.chatRoomId = chatRoomId;
    dialog = new Dialog(this.context, R.style.Theme_login_FloatActivity);
    View view = View.inflate(context, R.layout.send_red_wars_layout, null);

    closeButton = view.findViewById(R.id.close_btn_iv);
    amountEdit = view.findViewById(R.id.amount_edt);
    totalAmountView = view.findViewById(R.id.total_amount_tv);
    packetCountEdit = view.findViewById(R.id.nos_edt);
    sendButton = view.findViewById(R.id.send_tv);
    closeButton.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    amountEdit.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        perMoney = s.toString();
        // The total is recomputed only when both fields hold text; while one is empty, totalAmount
        // keeps its last value.
        if (!TextUtils.isEmpty(perMoney) && !TextUtils.isEmpty(packetCount)) {
          updateTotalAmount();

        }
      }
    });
    packetCountEdit.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        packetCount = s.toString();
        if (!TextUtils.isEmpty(perMoney) && !TextUtils.isEmpty(packetCount)) {
          updateTotalAmount();

        }
      }
    });
    // The watchers are added before these calls, so setting the defaults also runs
    // updateTotalAmount.
    amountEdit.setText(perMoney);
    packetCountEdit.setText(packetCount);
    totalAmountView.setText(totalAmount + "");
    dialog.setContentView(view);
    dialog.show();
  }

  private void updateTotalAmount() {
    try {
      // Multiplying as long keeps the product exact: "100000" times "50000" gives 5000000000,
      // which is beyond int range, so totalAmount becomes -1.
      long total = (long) Integer.parseInt(perMoney) * Integer.parseInt(packetCount);
      totalAmount = total > Integer.MAX_VALUE || total < Integer.MIN_VALUE ? -1 : (int) total;
    } catch (NumberFormatException e) {
      // Text that is not an integer, such as "12a", also gives -1.
      totalAmount = -1;
    }
    // A negative total leaves the shown total at its previous value, and the send path then
    // rejects it; for example, "-5" and "10" give -50.
    if (totalAmount >= 0) {
      totalAmountView.setText("" + totalAmount);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.close_btn_iv:
      dialog.dismiss();
      break;
    case R.id.send_tv:
      perMoney = amountEdit.getText().toString();
      packetCount = packetCountEdit.getText().toString();
      // The checks run in this order: empty amount, empty count, negative total, amount below
      // 1000, then count outside 10 to 50 inclusive. The first failing check shows its toast and
      // stops. Non-numeric text is caught by the negative-total check before the Integer.valueOf
      // calls, because the last edit that left both fields non-empty recomputed totalAmount as -1.
      if (TextUtils.isEmpty(perMoney)) {
        JUtils.Toast(R.string.golden_beans);

      } else if (TextUtils.isEmpty(packetCount)) {
        JUtils.Toast(R.string.red_packets);
      } else if (totalAmount < 0) {
        JUtils.Toast(R.string.Gold_Beans);
      } else if (Integer.valueOf(perMoney) < 1000) {
        JUtils.Toast(R.string.Gold_Beans);
      } else if (Integer.valueOf(packetCount) < 10 || Integer.valueOf(packetCount) > 50) {
        JUtils.Toast(R.string.Lucky_Pack_Nos);
      } else {
        LoadingDialog.showDialog(context);
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorId", anchorId);
        map.put("chatRoomId", chatRoomId);
        // amount carries the computed total, while num and per_money carry the raw field text.
        map.put("amount", totalAmount + "");
        map.put("num", packetCount);
        map.put("per_money", perMoney);
        connected.postRequest(context, UrlUtil.SEND_RED_WARS, map).execute(new HttpConnectedResultCallback(connected, tag,
            new CompleteDataListener() {

              @Override
              public void error() {
                JUtils.Toast(R.string.network_exception);
              }

              @Override
              public void dataListener(String requestResult) {
                RedWarsBean bean = null;
                try {
                  bean = new Gson().fromJson(requestResult, RedWarsBean.class);
                } catch (Exception e) {
                  LogUtils.logError(tag, e.toString());
                }
                // A reply that fails to parse leaves code at 0, which falls through to the generic
                // service-error toast.
                int code = 0;
                if (bean != null) {
                  code = bean.getCode();
                }

                // Only code 1 closes the dialog; each other listed code shows its own message and
                // leaves the dialog open for another try.
                if (code == 1) {
                  dialog.dismiss();

                } else if (code == 60003) {
                  JUtils.Toast(R.string.not_sufficient_funds);
                } else if (code == 60004) {
                  JUtils.Toast(R.string.Buckling_failure);
                } else if (code == 130004) {
                  JUtils.Toast(R.string.number_of_red_packets);
                } else if (code == 130002) {
                  JUtils.Toast(R.string.studio_does_not_exist);
                } else {
                  JUtils.Toast(R.string.error_service);
                }
              }
            }));

      }
      break;

    default:
      break;
    }
  }
}
