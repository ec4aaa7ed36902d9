/*
 * Checks the password login of HttpConnected against the test backend, using accounts created by
 * posting to the code and register routes. register first asks for a verification code, which the
 * backend returns in its answer, and sends it back with the password. login hands a callback made
 * by storing to loginWithPassword and then waits in awaitAnswer for the raw JSON. Gson then parses
 * that JSON into LoginBean for the checks.
 */
package cn.elrevia.show.linkus.srsc.connected;


import cn.elrevia.show.linkus.srsc.activity.SignedInTestBase;
import cn.elrevia.show.linkus.srsc.bean.LoginBean;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static cn.elrevia.show.linkus.TestSupport.awaitAnswer;
import static cn.elrevia.show.linkus.TestSupport.storing;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectedLoginTest extends SignedInTestBase {

    @Test
    public void passwordLoginReturnsTheRegisteredAccount() throws Exception {
        // Registration sends the area code without a plus and login sends it with one; both must
        // reach the same account.
        LoginBean registered = register("86", "13800000001", "secret1");

        LoginBean login = new Gson().fromJson(login("+86", "13800000001", "secret1"), LoginBean.class);

        assertEquals(1, login.getCode());
        // The user and IM ids must match the ones registration returned, and a token must be
        // issued.
        assertEquals(registered.getData().getUser_id(), login.getData().getUser_id());
        assertEquals(registered.getData().getIm_id(), login.getData().getIm_id());
        assertEquals("13800000001", login.getData().getUser_name());
        assertNotNull(login.getData().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        register("86", "13800000002", "secret2");

        LoginBean login = new Gson().fromJson(login("+86", "13800000002", "secret3"), LoginBean.class);

        // The login screen shows its login-failed toast for any code but 1 or a missing data.
        assertNotEquals(1, login.getCode());
        assertNull(login.getData());
    }

    private LoginBean register(String areaCode, String phone, String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("userName", phone);
        JsonObject codeAnswer = new Gson().fromJson(post(UrlUtil.GET_CODE, params), JsonObject.class);
        // The verification code is read from data.code in the GET_CODE answer and sent back with
        // the same parameters.
        params.put("code", codeAnswer.getAsJsonObject("data").get("code").getAsString());
        params.put("passWord", password);
        LoginBean registered = new Gson().fromJson(post(UrlUtil.REGISTER, params), LoginBean.class);
        // Registration must answer with code 1 before any login check relies on the account.
        assertEquals(1, registered.getCode());
        return registered;
    }

    private String login(String areaCode, String phone, String password) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        // The callback from storing fills the reference, and awaitAnswer waits until it holds the
        // answer.
        HttpConnected.getInstance().loginWithPassword("test", RuntimeEnvironment.getApplication(), areaCode, phone, password, storing(answer));
        return awaitAnswer(answer);
    }
}
