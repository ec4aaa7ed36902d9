/*
 * Lets the user choose Chinese or English for the app's text. Tapping a language that differs from
 * the stored one both saves it through CatchUtil and applies it with switchLanguage.
 * switchLanguage rewrites the resources' locale, posts the new Configuration on the default
 * EventBus, unwinds the activity stack through ActivityManager, and starts WelcomeActivity so
 * screens are rebuilt in the new language. Page start and end events go to MobclickAgent under the
 * class's simple name.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseActivity implements View.OnClickListener{

    public Context context;
    public String pageName = LanguageActivity.class.getSimpleName();

    public static void launch(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        context = this;
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.language));
        findViewById(R.id.text_en).setOnClickListener(this);
        findViewById(R.id.text_zh).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.text_zh:
                // Tapping the language that is already stored does nothing, so there is no
                // needless restart of the screens.
                if (!TextUtils.equals("zh", CatchUtil.getSystemLanguage(this))){
                    switchLanguage("zh");
                    CatchUtil.setSystemLanguage(this, "zh");
                }
                break;
            case R.id.text_en:
                if (!TextUtils.equals("en", CatchUtil.getSystemLanguage(this))){
                    CatchUtil.setSystemLanguage(this, "en");
                    switchLanguage("en");
                }
                break;

        }
    }

    /**
     * Any value other than "zh" or "en" falls back to the device default locale. The stored
     * preference is not written here, so callers must save it separately through CatchUtil.
     * updateConfiguration changes the shared Resources in place, but screens already built keep
     * their old text. That is why the stack is released and WelcomeActivity is started fresh.
     */
    public final void switchLanguage(String sel){
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (sel.equals("zh")){
            configuration.setLocale(Locale.CHINESE);
        } else if (sel.equals("en")){
            configuration.setLocale(Locale.ENGLISH);
        } else {
            configuration.setLocale(Locale.getDefault());
        }
        resources.updateConfiguration(configuration, dm);
        EventBus.getDefault().post(configuration);
        ActivityManager.getInstance().releaseToMainActivity();
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, and both must use the same pageName.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
