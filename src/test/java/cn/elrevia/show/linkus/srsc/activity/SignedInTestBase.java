/*
 * Base for tests that need a signed-up account made through the app's own request code. signUp
 * asks the backend for a verification code for a new number, registers with it, and then stores
 * the user id and password in CatchUtil. post sends one request through HttpConnected and blocks
 * until the callback has stored the response text. Subclasses get the backend started once before
 * their tests.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;

import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.srsc.bean.LoginBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedCallback;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static cn.elrevia.show.linkus.TestSupport.awaitAnswer;
import static cn.elrevia.show.linkus.TestSupport.storing;


/** Signs a new account up through the app's HTTP layer and keeps it as the login screens do. */
public abstract class SignedInTestBase {
    /**
     * The static counter is only ever incremented, so each signUp in the process uses a new user
     * name, even across test classes.
     */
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
        // For example, the first call uses user name 1370000100 and the next 1370000101.
        params.put("userName", "1370000" + (phone++));
        JsonObject code = new Gson().fromJson(post(UrlUtil.GET_CODE, params), JsonObject.class);
        // The same map is reused, so registration sends the area code and user name again,
        // together with the code the backend returned under data.code.
        params.put("code", code.getAsJsonObject("data").get("code").getAsString());
        params.put("passWord", password);
        // The register answer is parsed as a LoginBean, and its data is the new user.
        LoginBean.DataBean user = new Gson().fromJson(post(UrlUtil.REGISTER, params), LoginBean.class).getData();
        CatchUtil.setUserId(context(), user.getUser_id());
        // Saving the id and password in CatchUtil is what makes this account the signed-in one for
        // the screens under test.
        CatchUtil.setPassword(context(), password);
        return user;
    }

    protected static String post(String url, Map<String, String> params) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        // The request comes from buildSignedRequest, as the app's own calls do. The callback
        // stores the raw answer in the reference through storing, and awaitAnswer blocks until it
        // is set.
        HttpConnected.getInstance().buildSignedRequest(context(), url, params)
                .execute(new HttpConnectedCallback(HttpConnected.getInstance(), "test", storing(answer)));
        return awaitAnswer(answer);
    }
}
