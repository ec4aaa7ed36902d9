package cn.elrevia.show.linkus;

import android.content.Context;
import android.os.Looper;

import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.SaveInfoUtils;

import com.google.gson.Gson;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts put straight into the backend stand-in, signing in as the login screens do, and waiting on the main looper. */
public final class TestSupport {
    private static int nextUser = 90001;

    private TestSupport() {
    }

    public static AccountRoutes.Account account(String nick) {
        AccountRoutes.Account a = new AccountRoutes.Account();
        a.user_id = String.valueOf(nextUser++);
        a.im_id = "lk" + a.user_id;
        a.token = "t" + a.user_id;
        a.user_name = "";
        a.nick_name = nick;
        synchronized (BackendServer.class) {
            AccountRoutes.byUserId.put(a.user_id, a);
        }
        return a;
    }

    /** Keeps the account's user info from the backend as the login screens keep their answer, then logs in to IM. */
    public static void signIn(AccountRoutes.Account a) {
        CatchUtil.preferences = null; // a static kept from the previous test's application
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<String> answer = new AtomicReference<>();
        HttpConnected.getInstance().fetchUserInfo("test", app, a.user_id, 0, storing(answer));
        UserInfoBean.DataBean d;
        try {
            d = new Gson().fromJson(awaitAnswer(answer), UserInfoBean.class).getData();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        SaveInfoUtils.saveUserInfo(d.getUser_name(), "", d.getUser_id(), d.getPower(), d.getInvite_code(), d.getLevel(), d.getNick_name(),
                d.getImg(), d.getBadge(), d.getCar_id(), d.getIs_invite_artist(), d.getVip(), app);
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo(a.im_id, a.token));
        DemoCache.account = a.im_id;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** A listener of the app's HTTP layer that keeps its answer, "error" on failure. */
    public static CompleteDataListener storing(final AtomicReference<String> answer) {
        return new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                answer.set(data);
            }

            @Override
            public void error() {
                answer.set("error");
            }
        };
    }

    /** The answer, once the main looper has delivered it. */
    public static String awaitAnswer(AtomicReference<String> answer) throws Exception {
        await(() -> answer.get() != null);
        return answer.get();
    }
}
