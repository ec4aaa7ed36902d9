/*
 * Gates three sign-in routes and a terms page behind an agreement checkbox, and hands the
 * resulting third-party identity to ShareLogin.thirdLogin. Phone login opens a LoginPopWindow.
 * Google and Facebook clicks record loginType and start an external sign-in whose answer arrives
 * in onActivityResult, where loginType decides whether the Google account is read directly or the
 * data is passed to the Facebook CallbackManager. For Facebook, the click also registers a
 * callback in that CallbackManager; on success it queries the Graph "me" node and only then calls
 * thirdLogin with type 2, while Google calls it with type 3. onResume and onPause report page
 * start and end to MobclickAgent under pageName.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.google.GooglePlus;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.ShareLogin;
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity;
import cn.elrevia.show.linkus.srsc.view.LoginPopWindow;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Validate;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collection;

/**
 * 主 登录界面 入口
 *
 */
public class MainLoginLinkActivity extends BaseActivity implements View.OnClickListener {
    public CheckBox checkBox;
    public RelativeLayout rootLayout;
    /**
     * Created in onCreate as a CallbackManagerImpl. The Facebook click stores its login callback
     * in it and onActivityResult forwards results to it, so both must use this same instance.
     */
    public CallbackManager callbackManager; // facebook
    public GoogleSignInClient googleSignInClient; // google
    public String pageName = "LoginLinkActivity";
    /**
     * Set by the click handlers before the external sign-in starts; onActivityResult ignores every
     * result while it is still 0, as after a phone login.
     */
    public int loginType = 0; // 2 facebook, 3 google

    //google
    public int googleSignInRequestCode = 8001;


    /**
     * Wires the four click targets to onClick and prepares both providers' clients, since onClick
     * uses googleSignInClient and callbackManager without creating them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkues_login_main);
        checkBox = findViewById(R.id.check_box);
        rootLayout = findViewById(R.id.all_rl);
        findViewById(R.id.phone_login_tv).setOnClickListener(this);
        findViewById(R.id.facebook_login_tv_update).setOnClickListener(this);
        findViewById(R.id.google_login_tv_update).setOnClickListener(this);
        findViewById(R.id.layout_invite).setOnClickListener(this);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // fb
        callbackManager = new CallbackManagerImpl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageName pairs this start with the onPageEnd call in onPause.
        MobclickAgent.onPageStart(pageName);   //手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routing depends on which button was pressed last: loginType 3 reads the Google account
        // here, and loginType 2 lets the Facebook callback registered in onClick handle the
        // result.
        if (loginType == 3) {
            if (requestCode == googleSignInRequestCode) {
                // The Task returned from this call is always completed, no need to attach a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when sign-in failed or was cancelled; that
                    // case is only logged and no login happens.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        // Only the display name and account id are sent; the two empty strings
                        // fill the slots the Facebook path uses for email and nickname, and 3
                        // marks the Google type, matching loginType.
                        new ShareLogin().thirdLogin(this, GooglePlus.NAME,
                                account.getDisplayName(),  // 用户名
                                "",
                                "",
                                account.getId(),  // id
                                3);
                    }
                } catch (ApiException e) {
                    Log.e(pageName, e.getMessage());
                }
            }
        } else if (loginType == 2) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_login_tv: // 手机登录
                // ensureAgreed returns true when the box is unchecked, so each login route returns
                // here without starting anything.
                if (ensureAgreed()) {
                    return;
                }
                LoginPopWindow loginPopWindow = new LoginPopWindow(MainLoginLinkActivity.this, rootLayout);
                loginPopWindow.show();
                break;
            case R.id.facebook_login_tv_update: // facebook登录
                if (ensureAgreed()) {
                    return;
                }
                loginType = 2;
                // An existing Facebook token is logged out first, so the login below starts
                // without the previous session's token.
                boolean hasNoToken = AccessToken.getCurrentAccessToken() == null;
                if (!hasNoToken) {
                    LoginManager.getInstance().logOut();
                }
                //判断更多的登录权限
                LoginManager loginManager = LoginManager.getInstance();
                // Read-only permissions; the loop below throws FacebookException for any publish
                // or manage permission before a login request is built.
                Collection<String> permissions = Arrays.asList("email", "public_profile");
                if (permissions != null) {
                    for (String permission : permissions) {
                        if (LoginManager.isPublishPermission(permission)) {
                            throw new FacebookException(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", permission));
                        }
                    }
                }
                // Starts the Facebook login from this Activity. Its result comes back later
                // through onActivityResult, which is why the callback can still be registered
                // after this call.
                loginManager.startLogin(new LoginManager.ActivityStartActivityDelegate(MainLoginLinkActivity.this), loginManager.createLoginRequest(permissions));

                LoginManager callbackLoginManager = LoginManager.getInstance();
                // Declared as a raw FacebookCallback, so the result arrives as Object and is cast
                // to LoginResult.
                FacebookCallback facebookCallback = new FacebookCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        LoginResult loginResult = (LoginResult) o;
                        if (loginResult != null) {
                            AccessToken fbAccessToken = loginResult.accessToken;
                            String token = fbAccessToken.e;
                            GraphRequest.GraphJSONObjectCallback callback = new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(
                                        JSONObject object,
                                        GraphResponse response) {
                                    // On a Graph error, no login happens and the user is told to
                                    // fill the form manually.
                                    if (response.error == null) {

                                        Log.i("LoginActivity", response.toString());

                                        // Get facebook data from login
                                        try {
                                            System.out.println(object.toString());
                                            // getString throws JSONException when the key is
                                            // missing, so a response without name or id skips
                                            // thirdLogin and only prints the stack trace.
                                            String name = object.getString("name") != null ? object.getString("name") : "";  // 用户名
                                            String email =  "";
                                            String nickName =  "";
                                            String id = object.getString("id") != null ? object.getString("id") : "";  // id
                                            new ShareLogin().thirdLogin(MainLoginLinkActivity.this, Facebook.NAME, name, email, nickName, id, 2);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(MainLoginLinkActivity.this, "Something wrong. Please fill form manually", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                            // Queries the "me" node with the new token; the adapter parses the
                            // response and calls the callback above.
                            GraphRequest request = new GraphRequest(
                                    fbAccessToken,
                                    "me",
                                    null,
                                    null,
                                    new GraphRequest.GraphJSONObjectCallbackAdapter(callback));
                            Bundle parameters = new Bundle();
                            // Asks for id, name and email, although only id and name are read in
                            // the callback.
                            parameters.putString("fields", "id,name,email");
                            request.parameters = parameters;
                            request.e();
                        }
                    }
                    @Override
                    public void onCancel() {
                        Log.d(pageName, "FB login cancel!");
                    }
                    @Override
                    public void onError(FacebookException e) {
                        Log.d(pageName, e.getMessage());
                    }
                };
                // This check passes for the instance made in onCreate; the cast below needs direct
                // access to its callbacks map.
                if (!(callbackManager instanceof CallbackManagerImpl)) {
                    throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
                }
                CallbackManagerImpl callbackManagerImpl = (CallbackManagerImpl) callbackManager;
                // The callback is keyed by the Login request-code offset, so the manager can find
                // it when onActivityResult forwards the Facebook result with that code.
                int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
                // Wraps facebookCallback together with the LoginManager, which is the form stored
                // in the manager's callback map.
                LoginManager.LoginResultCallback loginCallback = new LoginManager.LoginResultCallback(callbackLoginManager, facebookCallback);
                Validate.notNull(loginCallback, "callback");
                callbackManagerImpl.callbacks.put(requestCode, loginCallback);
                break;
            case R.id.google_login_tv_update: // google登录
                if (ensureAgreed()) {
                    return;
                }
                if (googleSignInClient != null) {
                    // Signing out first clears the cached Google account, so the sign-in intent
                    // below does not reuse the previously signed-in account.
                    googleSignInClient.signOut();
                }
                loginType = 3;
                Intent googleLoginIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(googleLoginIntent, googleSignInRequestCode);
                break;
            case R.id.layout_invite:
                // Opens the bundled terms page from the app's assets; no agreement check applies
                // here.
                WebViewActivity.start(this, null, "file:///android_asset/terms_conditions.html");
                break;

            default:
                break;
        }
    }

    /**
     * Returns true when the agreement box is not ticked, after showing the login_check toast;
     * callers treat true as "stop".
     */
    public final boolean ensureAgreed() {
        if (!checkBox.isChecked()) {
            JUtils.Toast(getString(R.string.login_check));
            return true;
        }
        return false;
    }
}
