package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.os.Looper;

import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.srsc.bean.LoginBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signs a new account up through the app's HTTP layer and keeps it as the login screens do. */
public abstract class SignedInTestBase {
    private static int phone = 100;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The new account, now the signed-in one. */
    protected static LoginBean.DataBean signUp(String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", "86");
        params.put("userName", "1370000" + (phone++));
        JsonObject code = new Gson().fromJson(post(UrlUtil.GET_CODE, params), JsonObject.class);
        params.put("code", code.getAsJsonObject("data").get("code").getAsString());
        params.put("passWord", password);
        LoginBean.DataBean user = new Gson().fromJson(post(UrlUtil.REGISTER, params), LoginBean.class).getData();
        CatchUtil.setUserId(context(), user.getUser_id());
        CatchUtil.setPassword(context(), password);
        return user;
    }

    protected static String post(String url, Map<String, String> params) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        HttpConnected.getInstance().buildSignedRequest(context(), url, params)
                .execute(new HttpConnectedCallback(HttpConnected.getInstance(), "test", new CompleteDataListener() {
                    @Override
                    public void dataListener(String data) {
                        answer.set(data);
                    }

                    @Override
                    public void error() {
                        answer.set("error");
                    }
                }));
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
