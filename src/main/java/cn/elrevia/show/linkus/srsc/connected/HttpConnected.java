/*
 * Sends the app's server requests as form POSTs and saves downloaded animation and picture files,
 * passing each reply body to a caller's listener as a string. Nearly every request method fills a
 * parameter map and hands it to buildSignedRequest. That method adds identity, time, nonce and
 * SIGN headers; SIGN is a SHA-1 over the key-sorted parameters and headers (joined by
 * buildParamString) plus a key derived from signSecret and the nonce. uploadFile repeats the same
 * signing inline because it needs a multipart builder. Callbacks log the reply, often close the
 * shared LoadingDialog, and then call the listener; the shared instance comes from getInstance.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.string.MD5;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchGiftUtil;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.DeviceUuidFactory;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One object holds the signing inputs (salt and signSecret) that every signed request reads. The
 * request methods keep no other state between calls, so each call builds its own parameter and
 * header maps from scratch.
 */
public class HttpConnected {
    /**
     * Filled on the first getInstance call; it is public and static, so any code can read or
     * replace it directly.
     */
    public static HttpConnected httpConnected;
    /**
     * Appended to the Base64 user id before MD5 to form the USERTOKEN header, so changing it
     * changes every request's token and, through the headers, its signature.
     */
    public String salt = "YOUR_USER_TOKEN_SALT";
    /**
     * Parsed once when the object is built and exposed again under the name mediaType further
     * down.
     */
    public final MediaType mediaTypeImage = MediaType.parse("image/*");

    /**
     * Never sent as it is: only its SHA-1 hex is used, mixed with the nonce through MD5 to form
     * the key appended to the sign text.
     */
    public String signSecret = "YOUR_SIGN_SECRET";
    /**
     * An OkHttp client with 30-second read, write and connect limits and one interceptor, built
     * once when the object is created.
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    // newBuilder().build() makes a copy with no fields added or removed, so the
                    // request that proceeds carries the same URL, headers and body as the
                    // original.
                    Request requestWithUserAgent = originalRequest.newBuilder()
                            .build();
                    return chain.proceed(requestWithUserAgent);
                }
            })
            .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Creates the object when the field is still null and returns the stored one on every later
     * call, so all callers share one salt and signSecret.
     */
    public static HttpConnected getInstance() {
        if (httpConnected == null) {
            httpConnected = new HttpConnected();
        }
        return httpConnected;
    }

    /**
     * Returns the SHA-1 of data's bytes as 40 lowercase hex characters, two per byte. getBytes
     * uses the platform default charset, so non-ASCII input is hashed in that encoding.
     */
    public static String sha1Hex(String data) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The digest is fed once and read once, so each call starts from a fresh MessageDigest and
        // no state carries over between calls.
        md.update(data.getBytes());
        byte[] sha1hash = md.digest();
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < sha1hash.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, which prints as "ff"
            // rather than a sign-extended "ffffffff".
            String temp = Integer.toHexString(0xFF & sha1hash[i]);
            // A byte under 16, e.g. 10, prints as the single character "a", so a leading 0 is
            // added to keep "0a" and the fixed two-character width.
            if (temp.length() < 2)
                result.append(0);
            result.append(temp);
        }
        return result.toString();
    }


    /**
     * 房间信息
     *
     * @param tag
     * @param mContext
     * @param listener
     */
    public void fetchData(final String tag, Context mContext, final DataListener listener) {
        // The map stays empty, so the signature covers only the headers. On failure the user sees
        // the network toast and the listener is not called.
        Map<String, String> sParams = new HashMap<>();

        // The RequestCall is built and signed here but sent only by execute below, which also
        // picks the string callback.
        RequestCall requestCall = buildSignedRequest(mContext, UrlUtil.ROOM_INFO, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, UrlUtil.ROOM_INFO + " Error:" + e.toString());
                LoadingDialog.dismissDialog();
                JUtils.Toast(R.string.network_exception);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, UrlUtil.ROOM_INFO + " : " + response);
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /**
     * type 0 sends uid as userId and any other type sends it as accId. Unlike fetchUserInfoSimple,
     * a failure reaches listener.error instead of a toast.
     */
    public void fetchUserInfo(final String tag, Context context, String uid, int type, final CompleteDataListener listener) {
        Map<String, String> sParams = new HashMap<>();
        if (type == 0) {
            sParams.put("userId", uid);
        } else {
            sParams.put("accId", uid);
        }
        RequestCall requestCall = buildSignedRequest(context, UrlUtil.USER_INFO, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, e + "TAG");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, response + "TAG");
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /**
     * Same request as fetchUserInfo, but a failure shows the network toast and never reaches the
     * listener, which only receives the success reply.
     */
    public void fetchUserInfoSimple(final String tag, Context context, String uid, int type, final DataListener listener) {
        Map<String, String> sParams = new HashMap<>();
        if (type == 0) {
            sParams.put("userId", uid);
        } else {
            sParams.put("accId", uid);
        }
        RequestCall requestCall = buildSignedRequest(context, UrlUtil.USER_INFO, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, UrlUtil.USER_INFO + " Error: " + e.toString() + "TAG");
                JUtils.Toast(R.string.network_exception);
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, UrlUtil.USER_INFO + " : " + response + "TAG");
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /**
     * 查询用户是否在房间
     * ***/
    public void queryRoomUser(final String tag, Context context, String userId, String roomId,int type, final DataListener listener) {
        // Reuses the user info endpoint, adding roomId beside userId (type 0) or accId (any other
        // type). A failure is only logged and closes the dialog, so the listener hears nothing.
        Map<String, String> params = new HashMap<>();
        if(type==0){
            params.put("userId", userId);
        }else{
            params.put("accId", userId);
        }

        params.put("roomId", roomId);

        // Logs the raw parameter map before signing, through android.util.Log rather than
        // LogUtils.
        Log.d( tag,UrlUtil.USER_INFO+ " Params- " + params.toString());
        RequestCall requestCall = buildSignedRequest(context, UrlUtil.USER_INFO, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                Log.d(tag, e + "TAG");
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                Log.d(tag, UrlUtil.USER_INFO+":" + response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /**
     * 个人排行
     */
    public void fetchUserRecords(final String tag, Context context, String uid, String t, String page, String pageSize, final CompleteDataListener listener) {
        // Sends all four values exactly as given and signs them as text. Neither callback here
        // closes the loading dialog.
        Map<String, String> sParams = new HashMap<>();
        sParams.put("userId", uid);
        sParams.put("type", t);
        sParams.put("page", page);
        sParams.put("pageSize", pageSize);
        RequestCall requestCall = buildSignedRequest(context, UrlUtil.USER_RECORDS, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e.toString());
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /**
     * 个人排行
     */
    public void fetchUserRecordsAlt(final String tag, Context context, String uid, String t, String page, String pageSize, final CompleteDataListener listener) {
        // Same parameters and callbacks as fetchUserRecords, aimed at USER_RECORDS_ALT.
        Map<String, String> sParams = new HashMap<>();
        sParams.put("userId", uid);
        sParams.put("type", t);
        sParams.put("page", page);
        sParams.put("pageSize", pageSize);
        RequestCall requestCall = buildSignedRequest(context, UrlUtil.USER_RECORDS_ALT, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e.toString());
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /**
     * Sends the caller's map as both signed data and form fields. A null map is skipped by the
     * signing step in buildSignedRequest.
     */
    public void fetchRecordsByMap(final String tag, Context context, Map<String, String> params,
                                  final CompleteDataListener listener) {
        RequestCall requestCall = buildSignedRequest(context, UrlUtil.RECORDS_BY_MAP, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, UrlUtil.RECORDS_BY_MAP + " Error:" + e.toString());
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /**
     * Same four parameters as fetchUserRecords, aimed at USER_RECORDS_EXTRA; failures reach
     * listener.error and the dialog is left as it was.
     */
    public void fetchUserRecordsExtra(final String tag, Context context, String uid, String t, String page, String pageSize, final CompleteDataListener listener) {
        Map<String, String> sParams = new HashMap<>();
        sParams.put("userId", uid);
        sParams.put("type", t);
        sParams.put("page", page);
        sParams.put("pageSize", pageSize);
        RequestCall requestCall = buildSignedRequest(context, UrlUtil.USER_RECORDS_EXTRA, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e.toString());
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, UrlUtil.RECORDS_BY_MAP + ":" + response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /**
     * 图片上传
     */
    public void uploadFile(final String tag, Context context, File mFile, final CompleteDataListener listener) {
        // sParams stays empty, so the signature covers only the headers and the uploaded file is
        // not part of the signed text.
        Map<String, String> sParams = new HashMap<>();
        String reqVersion;
        String url = UrlUtil.UPLOAD_FILE;
        // getName keeps only the last path element, e.g. "/a/b/photo.jpg" becomes "photo.jpg";
        // this is the file name sent with the Filedata part.
        String filename = mFile.getName();
        //生成签名
        String currentTime;
        // Milliseconds since the epoch as a decimal string; the same value goes into CURTIME and
        // into the signed text.
        currentTime = System.currentTimeMillis() + "";
        String nonce = DeviceUuidFactory.getDeviceUuid(context);
        String uid = CatchUtil.getUserId(context);
        // A signed-out user (empty or null id) is sent as "0", so USERAGENTID and USERTOKEN are
        // always derived from a non-empty string.
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }

        Map<String, String> mHeaders = new HashMap<>();
        mHeaders.put("USERAGENTID", Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP));
        mHeaders.put("USERTOKEN", MD5.md5(Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP) + salt));
        mHeaders.put("CURTIME", currentTime);
        mHeaders.put("CCODE", CatchUtil.getCode(context));
        mHeaders.put("NONCE", nonce);
        // key becomes MD5(nonce + SHA-1 hex of signSecret). It is never sent as a header; it is
        // only appended to the text that is hashed.
        String key = sha1Hex(signSecret);
        key = MD5.md5(nonce + key);
        Map<String, String> allMap = new HashMap<>();
        allMap.putAll(sParams);
        allMap.putAll(mHeaders);
        // allMap always holds the five headers put above, so buildParamString never takes its
        // empty-map branch here and never returns null.
        String signString = buildParamString(allMap);
        signString += key;
        // The 40-character SHA-1 hex loses its first 8 characters, leaving 32 for the SIGN header.
        signString = sha1Hex(signString).substring(8);
        mHeaders.put("SIGN", signString);
        mHeaders.put("User-Agent", CatchUtil.getVersion(context));

        // LANGCODE is "1" only when the reported language equals "zh" exactly; any other value,
        // including null, gives "0".
        if ("zh".equals(CatchUtil.getSystemLanguage(context))) {
            reqVersion = "1";
        } else {
            reqVersion = "0";
        }
        mHeaders.put("LANGCODE", reqVersion);

        PostFormBuilder call = OkHttpUtils.post().url(url);
        call.headers(mHeaders);
        // The multipart form carries the file under the field name Filedata with its bare file
        // name; sParams adds no fields.
        call.params(sParams).addFile("Filedata", filename, mFile)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, UrlUtil.UPLOAD_FILE + e.toString() + "id==" + id);
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, UrlUtil.UPLOAD_FILE + ":" + response + " id==" + id);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /**
     * 登陆
     ***/
    public void loginWithPassword(final String tag, Context context, String areaCode, String userName, String passWord, final CompleteDataListener listener) {
        String url = UrlUtil.PASSWORD_LOGIN;
        Map<String, String> params = new HashMap<>();
        // Every "+" is removed from the area code, so "+86" is sent as "86". A null areaCode would
        // throw here, before any request is built.
        params.put("areaCode", areaCode.replace("+", ""));
        params.put("userName", userName);
        // The password goes into the form field as given and into the signed text; the success
        // callback logs the whole reply.
        params.put("passWord", passWord);

        RequestCall requestCall = buildSignedRequest(context, url, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, url + " Error:" + e.toString());
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, UrlUtil.PASSWORD_LOGIN + ":" + response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });
    }

    /**
     * @param page      1
     * @param type      type==1 时传 userId
     * @param uid       用户id。查询用户关注列表、用户粉丝列表时需要传的参数。
     * @param tag
     * @param mContext
     * @param listener
     */
    public void fetchPageList(String tag, Context mContext, String page, String uid, int type, final CompleteDataListener listener) {
        // Only type 1 adds the uid, under userId. Type 0 and any other value send no id at all, so
        // uid is then ignored.
        String param = "";
        if (type == 0) {
            //不需要参数
        } else if (type == 1) {
            param = "userId";
        }
        Map<String, String> sParams = new HashMap<>();
        if (!TextUtils.isEmpty(param)) {
            sParams.put(param, uid);
        }
        // The page size is fixed at 10 whatever the caller shows; page is sent as given.
        sParams.put("pageSize", "10");
        sParams.put("page", page);
        RequestCall requestCall = buildSignedRequest(mContext, UrlUtil.PAGE_LIST, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, e + "");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, response + "");
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /**
     * @param search
     * @param page
     * @param type   1 歌手 0用户
     */
    public void searchUsers(final String tag, Context context, String search, int type, String page, String pageSize, final CompleteDataListener listener) {
        // type 1 picks the singer search; every other value, not only 0, searches users.
        String url = "";
        if (type == 1) {
            url = UrlUtil.SEARCH_SINGER;
        } else {
            url = UrlUtil.SEARCH_USER;
        }
        Map<String, String> sParams = new HashMap<>();
        sParams.put("search", search);
        sParams.put("page", page);
        sParams.put("pageSize", pageSize);
        RequestCall requestCall = buildSignedRequest(context, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, e + "");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, response + "");
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });
    }

    /**
     *
     * @param mContext
     * @param type type==0(房间)；type==1(用户)
     * @param search 房间名或者用户名或用户id
     * @param page 页数
     * @param pageSize 每页大小
     * @param listener
     *
     */
    public void searchByType(Context mContext, int type, String search, final int page, final int pageSize, final CompleteDataListener listener) {
        Map<String, String> sParams = new HashMap<>();
        // Numbers become strings by concatenation, so type 0 is sent as "0". The search key is
        // spelled "Search" with a capital, which also sorts it among the uppercase header keys in
        // the sign text.
        sParams.put("type", "" + type);
        sParams.put("Search", search);
        sParams.put("page", "" + page);
        sParams.put("pageSize", "" + pageSize);
        RequestCall requestCall = buildSignedRequest(mContext, UrlUtil.SEARCH_BY_TYPE, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                // Logs under the fixed tag "Search" because this method takes no tag. Failures are
                // not logged at all.
                LogUtils.logInfo("Search", "" + UrlUtil.SEARCH_BY_TYPE + ":" + response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });
    }

    /**话题详情  分页***/
    public void fetchTopicPage(final String tag, Context context,String page,String topic,String pageSize, final CompleteDataListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("topic", topic);
        params.put("page", page);
        params.put("pageSize", pageSize);
        // A constant debug=TRUE pair is sent and signed with every topic page request.
        params.put("debug", "TRUE");
        RequestCall requestCall = buildSignedRequest(context, UrlUtil.TOPIC_PAGE, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, UrlUtil.TOPIC_PAGE + " Error: " + e.toString());
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, UrlUtil.TOPIC_PAGE + ":" + response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /****
     * 用户所在房间语音类型
     *
     * 房间类型0 常规房间 1 ktv房间"
     * ***/
    public void fetchRoomType(final String tag, Context context,String roomId,String type, final CompleteDataListener listener) {
        // Only the success path closes the loading dialog; a failure logs and calls listener.error
        // with the dialog left as it was.
        String url = UrlUtil.ROOM_TYPE;
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("type", type);
        LogUtils.logInfo(tag, url + " params- " + params.toString());
        RequestCall requestCall = buildSignedRequest(context, url, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "id==" + id);
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, url + ":" + response + "id==" + id);
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /***
     * 修改房间参数
     *
     * @param tag
     * @param userId
     * @param roomId
     * @param optValue
     * @param mContext
     * @param listener
     */
    public void setRoomOption(final String tag, Context mContext, String userId, String roomId, String optValue, final DataListener listener) {
        String url = UrlUtil.ROOM_OPTION;
        Map<String, String> params = new HashMap<>();
        // The user id goes under the snake-case key user_id while roomId stays camel case; keys
        // are signed and sent exactly as spelled. A failure shows a toast and does not reach the
        // listener.
        params.put("user_id", userId);
        params.put("roomId", roomId);
        params.put("optvalue", optValue);
        RequestCall requestCall = buildSignedRequest(mContext, url, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "id==" + id);
                LoadingDialog.dismissDialog();
                JUtils.Toast(R.string.network_exception);
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, UrlUtil.ROOM_OPTION + ":" + response + "id==" + id);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /***
     * 更新房间
     *
     * @param tid         群id
     * @param owner       群主用户帐号
     * @param type        1:tname 2:announcement 3:intro 4:joinmode 5:beinvitemode 6:invitemode 7:uptinfomode 其他:upcustommode
     * @param value       对应值
     * @param mContext
     * @param tag
     * @param listener
     */
    public void updateTeamInfo(final String tag, Context mContext,
                               String tid, String owner, int type, String value, final DataListener listener) {
        String url = UrlUtil.UPDATE_TEAM_INFO;
        // Maps type to the one team field being changed, e.g. type 3 sends value under intro. Type
        // 0, 8 or any other unlisted number falls through to upcustommode.
        String key = "";
        if (type == 1) {
            key = "tname";
        } else if (type == 2) {
            key = "announcement";
        } else if (type == 3) {
            key = "intro";
        } else if (type == 4) {
            key = "joinmode";
        } else if (type == 5) {
            key = "beinvitemode";
        } else if (type == 6) {
            key = "invitemode";
        } else if (type == 7) {
            key = "uptinfomode";
        } else {
            key = "upcustommode";
        }
        Map<String, String> map = new HashMap<>();
        map.put("tid", tid);
        map.put("owner", owner);
        // Only one changeable field is sent per call, beside tid and owner.
        map.put(key, value);
        RequestCall requestCall = buildSignedRequest(mContext, url, map);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "id==" + id);
                LoadingDialog.dismissDialog();
                JUtils.Toast(R.string.network_exception);
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, UrlUtil.UPDATE_TEAM_INFO + ":" + response + "id==" + id);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /***
     * 修改群主属性
     *
     * accid	要设置的用户帐号
     * nick	新的昵称
     *
     **/
    public void updateTeamMember(final String tag, Context mContext,
                                 String tid, String owner, String accid, String nick, final DataListener listener) {
        // Sends tid, owner, accid and nick together in one signed form. A failure shows the
        // network toast and does not reach the listener.
        String url = UrlUtil.UPDATE_TEAM_MEMBER;
        Map<String, String> map = new HashMap<>();
        map.put("tid", tid);
        map.put("owner", owner);
        map.put("accid", accid);
        map.put("nick", nick);
        RequestCall requestCall = buildSignedRequest(mContext, url, map);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "id==" + id);
                LoadingDialog.dismissDialog();
                JUtils.Toast(R.string.network_exception);
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, UrlUtil.UPDATE_TEAM_MEMBER + ":" + response + " id==" + id);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /***
     * 主播 直播 权限信息
     *
     * ***/
    public void fetchAnchorDraw(final String tag, Context mContext, String anchorId,String draw,
                                final CompleteDataListener listener) {
        // Neither callback closes the loading dialog, so a caller that opened one must close it
        // itself.
        String url = UrlUtil.ANCHOR_DRAW;
        Map<String, String> sParams = new HashMap<>();
        sParams.put("anchor_id", anchorId);
        sParams.put("draw", draw);
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "id==" + id);
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response + "id==" + id);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /***
     * 回复
     *
     * 1 评论动态  其他 评论评论
     *
     * **/
    public void replyMoment(final String tag, Context mContext, String id, String strMsg, int type,
                            final DataListener listener) {
        // type 1 targets the moment reply endpoint with the id under momentId; any other type
        // targets the comment endpoint with commentId. The text is sent as momentMsg in both
        // cases.
        String url = "";
        String param = "";
        if (type == 1) {
            url = UrlUtil.REPLY_MOMENT;
            param = "momentId";
        } else {
            url = UrlUtil.REPLY_COMMENT;
            param = "commentId";
        }

        Map<String, String> sParams = new HashMap<>();
        sParams.put(param, id);
        sParams.put("momentMsg", strMsg);
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed reply is logged and the dialog closed, but the listener is not called.
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, response + "");
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /***
     * 公告
     *
     * type==1->首页轮播图；type==2->声音公告；type==3->成就公告；type==4->周榜公告
     *
     * **/
    public void fetchNotice(final String tag, String type, Context mContext, final CompleteDataListener listener) {
        // type is sent as given, e.g. "2" for the voice notice. On failure the toast is shown
        // first and then listener.error runs.
        String url = UrlUtil.NOTICE;
        Map<String, String> sParams = new HashMap<>();
        sParams.put("type", type);
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                Log.d(tag, url + e.toString());
                JUtils.Toast(R.string.network_exception);
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                Log.d(tag, url + " " + response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /******通过泪、银牌、金牌  id 查询难度*********/
    public void fetchDetailById(final String tag, Context mContext, String id, final CompleteDataListener listener) {
        // Only success closes the loading dialog; the id is sent under the plain key id.
        String url = UrlUtil.DETAIL_BY_ID;
        Map<String, String> sParams = new HashMap<>();
        sParams.put("id", id);
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "e");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response + "str");
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });
    }


    /**
     * @param socialId  第三方id(微信、微博、QQ)
     */
    public void bindSocialAccount(final String tag, Context mContext, String uid, String socialId,final CompleteDataListener listener) {
        // Both callbacks close the loading dialog before logging and calling the listener.
        String url = UrlUtil.BIND_SOCIAL;
        Map<String, String> sParams = new HashMap<>();
        sParams.put("userId", uid);
        sParams.put("socialId", socialId);
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, e + "");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, response + "");
                if (listener != null) {
                    listener.dataListener(response);
                }

            }

        });

    }

    /**绑定三方平台 id**/
    public void bindThirdParty(final String tag, Context mContext, String uid, String third_Id,final CompleteDataListener listener) {
        // The third-party id is sent under third_id. Unlike bindSocialAccount, neither callback
        // closes the loading dialog.
        String url = UrlUtil.BIND_THIRD_PARTY;
        Map<String, String> sParams = new HashMap<>();
        sParams.put("userId", uid);
        sParams.put("third_id", third_Id);
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "id==" + id);
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response + "id==" + id);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });
    }


    /**
     * 用户信息
     */
    public void fetchFriendInfo(final String tag, Context context, String friendId, final CompleteDataListener listener) {
        // Both callbacks close the loading dialog; success logs the endpoint with the reply.
        String url = UrlUtil.FRIEND_INFO;
        Map<String, String> params = new HashMap<>();
        params.put("friendId", friendId);
        RequestCall requestCall = buildSignedRequest(context, url, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, e + "");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, url + ":" + response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /******下载svg**/
    public void downloadCarAnimation(final String tag, Context mContext, String carId) {
        // Saves the signed POST reply as auto_<carId>.svga in the app-private "cars" directory,
        // e.g. id 7 gives auto_7.svga. No listener exists, so success and failure are only logged.
        String url = UrlUtil.CAR_ANIMATION;
        Map<String, String> sParams = new HashMap<>();
        sParams.put("id", carId);
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);

        // getDir returns the named private app directory and creates it when missing, so the
        // callback always has a folder path.
        File dir = mContext.getDir("cars", Context.MODE_PRIVATE);
        requestCall.execute(new FileCallBack(dir.getAbsolutePath(), "auto_" + carId + ".svga") {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(tag, "onError :" + e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                Log.d(tag, "onResponse :" + response.getAbsolutePath());
            }

        });
    }

    /******下载礼物**/
    public void downloadGift(final String tag, final Context context, String giftId, final String animFile) {
        // The reply is saved as gift_<giftId>.svga in the private "gifts" directory.
        String url = UrlUtil.GIFT_ANIMATION;
        Map<String, String> sParams = new HashMap<>();
        sParams.put("id", giftId);
        // A final copy of the id so the anonymous callback can use it when naming the preference
        // key.
        final String giftId2 = giftId;
        RequestCall requestCall = buildSignedRequest(context, url, sParams);

        File dir = context.getDir("gifts", Context.MODE_PRIVATE);
        requestCall.execute(new FileCallBack(dir.getAbsolutePath(), "gift_" + giftId + ".svga") {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(tag, "onError :" + e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                Log.d(tag, "onResponse :" + response.getAbsolutePath());
                // The preferences handle is opened from the app-private gift file on first use if
                // nothing set it earlier, then reused.
                if (CatchGiftUtil.preferences == null) {
                    CatchGiftUtil.preferences = context.getSharedPreferences("cn.elrevia.show.linkus.gift", Context.MODE_PRIVATE);
                }
                // Stores animFile under anim_gift_<giftId> only inside onResponse, so entries are
                // written only for finished downloads; apply saves without blocking the callback.
                CatchGiftUtil.preferences.edit().putString("anim_gift_" + giftId2, animFile).apply();

            }

        });
    }

    /******下载礼物图片**************/
    public void downloadGiftImage(final String tag, final Context mContext, String url, final String extName, String giftId) {
        // An unsigned GET of a full URL from the caller. extName is appended directly, so it must
        // include its own dot, e.g. ".png" with id 5 gives gift_image_5.png.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(mContext.getDir("gift_images", Context.MODE_PRIVATE).getAbsolutePath(), "gift_image_" + giftId + extName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(tag, "onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.d(tag, "onResponse :" + response.getAbsolutePath());
                    }

                });

    }

    /******下载 启动图片**************/
    public void downloadSplash(final String tag, final Context context, String url, final String extName, final String flag) {
        // Also an unsigned GET, but here the code adds the dot, so extName is the bare extension,
        // e.g. "jpg" gives splash_screen.jpg. Every splash uses the same file name.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(context.getDir("splash", Context.MODE_PRIVATE).getAbsolutePath(), "splash_screen." + extName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(tag + " Splash", "onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.d(tag, "onResponse :" + response.getAbsolutePath());
                        // The flag and extension are saved only after a successful download, as
                        // two separate edits to the default preferences. A reader needs the
                        // extension to rebuild the name splash_screen.<ext>.
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("linkus_splash_flag", flag).apply();
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("linkus_splash_extension", extName).apply();
                    }

                });

    }


    /**
     * 获取某个时间段的道具
     */
    public void fetchTimeRange(final String tag, Context mContext, String startTime, String endTime, String thirdId, String type, final CompleteDataListener listener) {
        // Sends the range and ids as given, with the third-party id under third_id. Neither
        // callback closes the loading dialog.
        String url = UrlUtil.TIME_RANGE;
        Map<String, String> sParams = new HashMap<>();
        sParams.put("startTime", startTime);
        sParams.put("endTime", endTime);
        sParams.put("third_id", thirdId);
        sParams.put("type", type);
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "id==" + id);
                // 回调对象为传入的 listener
                CompleteDataListener callback = listener;
                if (callback != null) {
                    callback.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response + "id==" + id);
                CompleteDataListener callback = listener;
                if (callback != null) {
                    callback.dataListener(response);
                }

            }

        });

    }

    /*******
     * 关注
     *
     * @param g 1 主播 0 用户
     * *****/
    public void followUser(final String tag, Context context, String uid, int g, final CompleteDataListener listener) {
        // The first assignment is replaced in both branches: g 0 keeps FOLLOW_USER and any other
        // value switches to FOLLOW_ANCHOR.
        String url = UrlUtil.FOLLOW_USER;
        if (g == 0) {
            url = UrlUtil.FOLLOW_USER;
        } else {
            url = UrlUtil.FOLLOW_ANCHOR;
        }
        Map<String, String> params = new HashMap<>();
        params.put("followId", uid);

        // Copied into a final local so the anonymous callback can log which endpoint answered.
        final String finalUrl = url;
        RequestCall requestCall = buildSignedRequest(context, url, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, e + "");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, finalUrl + ":" + response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /****
     * 点击系统参数
     * ****/
    public void fetchConfig(final String tag, Context mContext, final CompleteDataListener listener) {
        // Sends no parameters, so only the headers are signed; only success closes the loading
        // dialog.
        String url = UrlUtil.CONFIG;
        Map<String, String> sParams = new HashMap<>();
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "e");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, url + ":" + response);
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });
    }

    /***
     * 好友列表
     *
     * * ****/
    public void fetchFriendList(final String tag, Context mContext, String id, String p, int type, final CompleteDataListener listener) {

        String url = UrlUtil.FRIEND_LIST;
        Map<String, String> sParams = new HashMap<>();
        String param = "";
        // type 0 sends the id under showFriends and any other type sends it under userId; the page
        // goes as p.
        if (type == 0) {
            param = "showFriends";
        } else {
            param = "userId";
        }
        sParams.put(param, id);
        sParams.put("page", p);
        // Logs the parameter map before signing, including the id passed in.
        LogUtils.logInfo(tag, url + "sParams: " + sParams.toString());
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, url + ":" + e.toString() + "id==" + id);
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(tag, url + ":" + response + "id==" + id);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /***
     * 版本更新
     * *****/

    public void checkVersion(final String tag, Context context, String version, final CompleteDataListener listener) {
        String url = UrlUtil.CHECK_VERSION;
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        // type is fixed at "1" for every check; the version string is sent as given.
        params.put("type", "1");

        RequestCall requestCall = buildSignedRequest(context, url, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "e");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, url + ":" + response);
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    public void fetchChatRoom(final String tag, Context mContext, String roomID, final CompleteDataListener listener) {
        // Logs the parameters, then sends chatRoomId. Only success closes the loading dialog.
        Map<String, String> sParams = new HashMap<>();
        sParams.put("chatRoomId", roomID);
        LogUtils.logInfo(tag, UrlUtil.CHAT_ROOM + " Params-" + sParams.toString());
        RequestCall requestCall = buildSignedRequest(mContext, UrlUtil.CHAT_ROOM, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "id==" + id);
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, UrlUtil.CHAT_ROOM + ":" + response + " id==" + id);
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /**
     * 带签名头的 POST 请求
     *
     * @param mContext
     * @param url      被访问的url
     * @param sParams  参数，若无，可以不传。
     * @return RequestCall 通用
     */
    public final RequestCall buildSignedRequest(Context mContext, String url, Map<String, String> sParams) {
        // The time is read once and used both in CURTIME and in the sign text, so the header and
        // the signature agree.
        String currentTime = System.currentTimeMillis() + "";
        // The device id is the NONCE and is also mixed into the key, so one device uses the same
        // key on every request.
        String nonce = DeviceUuidFactory.getDeviceUuid(mContext);
        String uid = CatchUtil.getUserId(mContext);
        String reqVersion;
        // A missing user id becomes "0" before encoding, so a signed-out device still sends
        // well-formed identity headers.
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }
        Map<String, String> mHeaders = new HashMap<>();
        // Base64 of the uid bytes without line breaks, e.g. "0" becomes "MA=="; USERTOKEN hashes
        // that same text followed by the salt.
        mHeaders.put("USERAGENTID", Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP));
        mHeaders.put("USERTOKEN", MD5.md5(Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP) + salt));
        mHeaders.put("CURTIME", currentTime);
        mHeaders.put("CCODE", CatchUtil.getCode(mContext));
        mHeaders.put("NONCE", nonce);
        String key = sha1Hex(signSecret);
        key = MD5.md5(nonce + key);
        // Parameters are copied first and headers second, so a parameter named like a header (e.g.
        // NONCE) is replaced by the header value in the signed text. The form still sends the
        // caller's value.
        Map<String, String> allMap = new HashMap<>();
        if (sParams != null) {
            allMap.putAll(sParams);
        }
        allMap.putAll(mHeaders);
        // Example: params {page=1} plus the headers give
        // "CCODE=…&CURTIME=…&NONCE=…&USERAGENTID=…&USERTOKEN=…&page=1&", with the uppercase keys
        // first. The trailing & stays before the key is appended.
        String signString = buildParamString(allMap);
        signString += key;
        // Keeps the last 32 of the 40 hex characters as the SIGN value, the same cut uploadFile
        // makes.
        signString = sha1Hex(signString).substring(8);
        mHeaders.put("SIGN", signString);
        // Added after SIGN, so the app version in User-Agent is sent but not signed.
        mHeaders.put("User-Agent", CatchUtil.getVersion(mContext));

        if ("zh".equals(CatchUtil.getSystemLanguage(mContext))) {
            reqVersion = "1";
        } else {
            reqVersion = "0";
        }
        mHeaders.put("LANGCODE", reqVersion);


        // A form POST with these headers. The form fields are the caller's map, not allMap, so the
        // headers are not repeated as fields.
        PostFormBuilder call = OkHttpUtils.post().url(url);
        call.headers(mHeaders);
        // Returns an unsent RequestCall; the caller picks the callback type (string or file) when
        // it calls execute.
        return call.params(sParams).build();
    }

    // The names the screens call buildSignedRequest by.
    public final RequestCall buildRequest(Context mContext, String url, Map<String, String> sParams) {
        return buildSignedRequest(mContext, url, sParams);
    }

    public final RequestCall createRequest(Context mContext, String url, Map<String, String> sParams) {
        return buildSignedRequest(mContext, url, sParams);
    }

    public final RequestCall post(Context mContext, String url, Map<String, String> sParams) {
        return buildSignedRequest(mContext, url, sParams);
    }

    public final RequestCall postRequest(Context mContext, String url, Map<String, String> sParams) {
        return buildSignedRequest(mContext, url, sParams);
    }

    /** Counts a view of a show video; the answer goes to the listener, a failure only to the log. */
    public void watch(String showId, final String tag, Context context, final DataListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", showId);
        // The inline CompleteDataListener forwards success to the DataListener and has an empty
        // error, adapting the one-method listener to newResponseCallback.
        buildSignedRequest(context, UrlUtil.SHOW_WATCH, params).execute(newResponseCallback(tag, new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                listener.dataListener(data);
            }

            // Left empty because a DataListener has no error method to forward to.
            @Override
            public void error() {
            }
        }));
    }

    /** Likes a show video. */
    public void showUp(String showId, final String tag, Context context, final CompleteDataListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", showId);
        // The caller's listener goes straight to newResponseCallback, so success and failure both
        // reach it through HttpConnectedCallback.
        buildSignedRequest(context, UrlUtil.SHOW_UP, params).execute(newResponseCallback(tag, listener));
    }

    /**
     * Packs this instance, the tag and the listener into an HttpConnectedCallback, which the short
     * request methods pass to execute in place of an inline StringCallback.
     */
    public final HttpConnectedCallback newResponseCallback(String tag, CompleteDataListener listener) {
        return new HttpConnectedCallback(this, tag, listener);
    }

    // The names the picture upload reads the signing parts by.
    public final String tokenKey = salt;
    /**
     * Field initialisers run in declaration order, so these copy the values salt, signSecret and
     * mediaTypeImage hold at construction. Later assignments to those fields are not seen here.
     */
    public final String signKey = signSecret;
    public final MediaType mediaType = mediaTypeImage;

    /**
     * Another name for sha1Hex that gives the same 40 hex characters.
     */
    public static String digest(String data) {
        return sha1Hex(data);
    }

    /**
     * Another name for buildParamString, including its null result for an empty map.
     */
    public final String mapToString(Map<String, String> param) {
        return buildParamString(param);
    }

    /**
     * 0 to 3 each pick their own URL constant; negatives and anything above 3 give
     * TYPED_URL_DEFAULT.
     */
    public final String getUrlByType(int type) {
        if (type == 0) {
            return UrlUtil.TYPED_URL_ZERO;
        } else if (type == 1) {
            return UrlUtil.TYPED_URL_ONE;
        } else if (type == 2) {
            return UrlUtil.TYPED_URL_TWO;
        } else if (type == 3) {
            return UrlUtil.TYPED_URL_THREE;
        } else {
            return UrlUtil.TYPED_URL_DEFAULT;
        }
    }


    /**
     * 获取某个时间段的道具
     */
    public void fetchUserTimeRange(final String tag, Context context,
                                   String userId, String startTime, String endTime,
                                   String type, final CompleteDataListener listener) {
        // Sends the user and range as given. onResponse closes the dialog and onError does not.
        Map<String, String> sParams = new HashMap<>();
        sParams.put("userId", userId);
        sParams.put("startTime", startTime);
        sParams.put("endTime", endTime);
        sParams.put("type", type);

        LogUtils.logInfo(tag, UrlUtil.USER_TIME_RANGE + " params- " + sParams.toString());

        RequestCall requestCall = buildSignedRequest(context, UrlUtil.USER_TIME_RANGE, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "e");
                // 回调对象为传入的 listener
                CompleteDataListener callback = listener;
                if (callback != null) {
                    callback.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, UrlUtil.USER_TIME_RANGE + ":" + response);
                LoadingDialog.dismissDialog();
                CompleteDataListener callback = listener;
                if (callback != null) {
                    callback.dataListener(response);
                }
            }
        });

    }

    /**
     * 取服务器时间
     */

    public void fetchServerTime(final String tag, Context _context, final CompleteDataListener listener) {
        String url = UrlUtil.SERVER_TIME;
        Map<String, String> sParams = new HashMap<>();

        // A fixed time=time pair is sent and signed; the server's time comes back in the reply
        // string.
        sParams.put("time", "time");

        RequestCall requestCall = buildSignedRequest(_context, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "e");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, UrlUtil.SERVER_TIME + ":" + response);
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }

    /**
     * 获取主播详细信息
     *
     * @param anchorId
     * @param tag
     * @param context
     * @param listener
     */
    public void fetchAnchorInfo(final String tag, Context context, String anchorId, final CompleteDataListener listener) {
        // Sends the id under anchorId; neither callback closes the loading dialog.
        String url = UrlUtil.ANCHOR_INFO;
        Map<String, String> params = new HashMap<>();
        params.put("anchorId", anchorId);
        RequestCall requestCall = buildSignedRequest(context, url, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "id==" + id);
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response + "id==" + id);
                if (listener != null) {
                    listener.dataListener(response);
                }

            }

        });

    }

    public void fetchTypeList(final String tag, String type, Context mContext, final CompleteDataListener listener) {
        String url = UrlUtil.TYPE_LIST;
        Map<String, String> sParams = new HashMap<>();

        // type is the first argument after the tag and comes before the context, as in
        // fetchNotice. Only success closes the dialog.
        sParams.put("type", type);

        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "e");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response + "str");
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });
    }

    /**
     * Plain String.compareTo, which is case-sensitive by UTF-16 code, so "USERTOKEN" and "Search"
     * sort before "page". It is an inner class, so each instance belongs to an HttpConnected.
     */
    public class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    /**
     * 按 key 排序拼接签名用的参数串
     *
     * @param param
     * @return
     */
    public final String buildParamString(Map<String, String> param) {
        // Returns null, not an empty string, for an empty map. In buildSignedRequest the map
        // always holds headers, so this branch is not reached there.
        if (param.isEmpty()) {
            return null;
        }
        // The TreeMap orders keys with the comparator; distinct strings never compare equal under
        // compareTo, so no entry is lost in the copy.
        Map<String, String> treeMap = new TreeMap<>(new MapKeyComparator());
        treeMap.putAll(param);
        String result = "";
        // Each pair is written as key=value&, so {b=2, a=1} gives "a=1&b=2&" with a trailing &. A
        // null value is written as the text "null".
        for (String key : treeMap.keySet()) {
            result += key + "=";
            result += treeMap.get(key);
            result += "&";
        }
        return result;
    }


    public void fetchUserType(final String tag, Context mContext, String userId, String type, final CompleteDataListener listener) {
        String url = UrlUtil.USER_TYPE;
        Map<String, String> sParams = new HashMap<>();
        // Sends userId and type as given; only success closes the loading dialog.
        sParams.put("userId", userId);
        sParams.put("type", type);
        RequestCall requestCall = buildSignedRequest(mContext, url, sParams);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, e + "e");
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, response + "str");
                LoadingDialog.dismissDialog();
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });
    }


    public void fetchByMap(final String tag, Context mContext, Map<String, String> params,
                           final CompleteDataListener listener) {
        // Same handling as fetchRecordsByMap, aimed at FETCH_BY_MAP. Neither callback closes the
        // loading dialog.
        String url = UrlUtil.FETCH_BY_MAP;
        RequestCall requestCall = buildSignedRequest(mContext, url, params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfo(tag, url + " Error:" + e.toString());
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logInfo(tag, url + " : " + response);
                if (listener != null) {
                    listener.dataListener(response);
                }
            }
        });

    }


    /** The award numbers the signed-in viewer holds in an anchor's draw. */
    public void fetchMyNumber(final String tag, Context mContext, String anchorId, final CompleteDataListener listener) {
        Map<String, String> params = new HashMap<>();
        // Sends anchor_id in snake case and routes the reply through newResponseCallback.
        params.put("anchor_id", anchorId);
        buildSignedRequest(mContext, UrlUtil.MY_NUMBER_URL, params).execute(newResponseCallback(tag, listener));
    }

    /** One page of the signed-in user's tickets of a type (1 live rooms, 2 videos). */
    public void getHomeTabList(final String tag, Context mContext, int type, int page, int pageSize, final CompleteDataListener listener) {
        Map<String, String> params = new HashMap<>();
        // The ints become strings with String.valueOf, e.g. type 2, page 1, pageSize 20 are sent
        // as "2", "1" and "20".
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        buildSignedRequest(mContext, UrlUtil.MY_TICKETS, params).execute(newResponseCallback(tag, listener));
    }

    /** Deletes one of the signed-in user's tickets. */
    public void deleteList(final String tag, Context mContext, String id, final CompleteDataListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The ticket id is sent under the plain key id, and the reply goes through
        // newResponseCallback.
        buildSignedRequest(mContext, UrlUtil.DELETE_TICKET, params).execute(newResponseCallback(tag, listener));
    }

    /** The picture shown for the award draw. */
    public void fetchDrawImg(final String tag, Context mContext, final CompleteDataListener listener) {
        // A new empty map rather than null, so the form gets a map and the signature covers only
        // the headers.
        buildSignedRequest(mContext, UrlUtil.DRAW_IMG_URL, new HashMap<String, String>()).execute(newResponseCallback(tag, listener));
    }

}
