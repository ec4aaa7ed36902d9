/*
 * Shows an about screen with the app's version text and checks the server for a newer client
 * version when the check row is tapped. onCreate inflates the layout and calls initView, which
 * writes the title and version text and routes the back and check taps to onClick. The check
 * branch sends the installed version name through HttpConnected, parses the JSON reply with Gson
 * into VersionBean, and compares versions as integers made by removing the dots. A newer version
 * fills the shared DialogUtils dialog, whose confirm button opens a link chosen by locale and
 * whose cancel button may also close this screen. onResume and onPause report page start and end
 * to the analytics agent.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.VersionBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.DialogUtils;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {


    /**
     *
     * 初始化对象
     */
    private Context context;
    /**
     * Used as the request tag for HttpConnected, the log tag for parse errors and the analytics
     * page name.
     */
    private String tag = "AboutUsActivity";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aoubt_us);
        context = this;
        initView();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.top_iv).setOnClickListener(this);
        TextView centerTv = (TextView) findViewById(R.id.center_tv);
        centerTv.setText(getString(R.string.about_linkus));
        TextView versionsTv = (TextView) findViewById(R.id.versions_tv);
        // getVersionText returns null when no version name is available, and a single space is
        // then shown instead.
        versionsTv.setText(getVersionText() == null ? " " : getVersionText());
        findViewById(R.id.check_up_tv).setOnClickListener(this);
        findViewById(R.id.user_help_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_iv:
                finish();
                break;
            case R.id.check_up_tv:
                // The reply arrives in dataListener as a raw string, and a network failure arrives
                // in error().
                HttpConnected.getInstance().checkVersion(tag, this, JUtils.getAppVersionName(), new CompleteDataListener() {
                    @Override
                    public void dataListener(String result) {
                        VersionBean version = null;
                        try {
                            Gson gson = new Gson();
                            version = gson.fromJson(result, VersionBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(tag, e.toString());
                        }
                        // A parse that throws or yields null leaves version null, giving code -1,
                        // which falls through to the service error toast.
                        int code = version == null ? -1 : version.getCode();
                        if (code == 1) {
                            // With these defaults, a server version that fails to parse keeps
                            // newInt 0 and oldInt 1, so 0 < 1 is false and no dialog is shown; a
                            // null data block throws here too and is caught the same way.
                            int oldInt = 1;
                            int newInt = 0;
                            try {
                                // Dots are removed before parsing: a server "2.1.0" becomes 210
                                // and an installed "2.0.5" becomes 205, so 205 < 210 opens the
                                // update dialog.
                                newInt = Integer.valueOf(version.getData().getClient_version().replace(".", ""));
                                oldInt = Integer.valueOf(JUtils.getAppVersionName().replace(".", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (oldInt < newInt) {
                                // Final copy so the anonymous button listeners below can read the
                                // parsed reply.
                                final VersionBean data = version;
                                // The dialog is shown first, then its static title, content and
                                // button views are filled in.
                                DialogUtils.showMessageDialog(context);
                                DialogUtils.titleTv.setText(getString(R.string.version) + version.getData().getClient_version());
                                DialogUtils.contentTv.setText(getString(R.string.software_update));
                                // Touches outside the dialog don't close it, so the user has to
                                // pick one of the two buttons.
                                DialogUtils.dialog.setCanceledOnTouchOutside(false);
                                DialogUtils.enterTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A default language of "zh" opens the China link; any
                                        // other language opens the app link. Neither path
                                        // dismisses the dialog.
                                        if ("zh".equals(Locale.getDefault().getLanguage())){
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getData().getChina_link()));
                                            startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getData().getApp_link()));
                                            startActivity(intent);
                                        }
                                    }
                                });
                                DialogUtils.cancelTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An is_required value of "2" closes both the dialog and
                                        // this screen; any other value only closes the dialog.
                                        if ("2".equals(data.getData().getIs_required())) {
                                            DialogUtils.dialog.dismiss();
                                            finish();
                                        } else {
                                            DialogUtils.dialog.dismiss();
                                        }
                                    }
                                });
                            } else {
                                // Equal or older server versions land here, as do failed parses.
                                JUtils.Toast(getString(R.string.it_is_the_latest_version));
                            }
                        } else {
                            JUtils.Toast(R.string.error_service);
                        }
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                });
                break;


        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(AboutUsActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(AboutUsActivity.this);
    }

    /**
     * Returns null when the version name is null; otherwise it returns the version_text string
     * followed by the name.
     */
    public final String getVersionText() {
        String version = JUtils.getAppVersionName();
        if (version == null) return null;
        return getString(R.string.version_text )+ version;
    }
}
