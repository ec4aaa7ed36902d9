// Stand-in for the NOS upload client: asks the app's server (the backend stand-in here) for an upload slot, then sends the file there over plain HTTP.
package cn.elrevia.show.linkus.vcloudnosupload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.cloud.nos.android.core.CallRet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class NOSUpload {
    /** Where fileUploadInit asks for an upload slot. */
    public static final String INIT_URL = UrlUtil.BASE + "vcloud/upload-init";

    /** Who uploads: the app key and the account and token the app's server handed out. */
    public static class Config {
        public String appKey;
        public String accid;
        public String token;
    }

    /** One running upload; join() waits for it to end. */
    public static class UploadExecutor extends Thread {
        UploadExecutor(Runnable transfer) {
            super(transfer, "nos-upload");
        }
    }

    private static NOSUpload instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AcceleratorConfig acceConfig = new AcceleratorConfig();
    private Config config = new Config();

    private NOSUpload(Context context) {
        this.context = context;
    }

    public static synchronized NOSUpload getInstace(Context context) {
        if (instance == null) {
            instance = new NOSUpload(context);
        }
        return instance;
    }

    public void setAcceConfig(AcceleratorConfig acceConfig) {
        this.acceConfig = acceConfig;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Asks the server for the address, bucket and object to upload the file to; userDefInfo goes
     * with it and is stored with the video. The other options are left unset by the app (null or
     * -1) and are not sent.
     */
    public void fileUploadInit(final String originFileName, String userFileName, long typeId, long presetId,
                               String uploadCallbackUrl, String description, int watermarkId,
                               final String userDefInfo, final NOSUploadHandler.UploadInitCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String form = "originFileName=" + encode(originFileName) + "&userDefInfo=" + encode(userDefInfo)
                            + "&appKey=" + encode(config.appKey) + "&accid=" + encode(config.accid) + "&token=" + encode(config.token);
                    HttpURLConnection connection = open(INIT_URL, "application/x-www-form-urlencoded");
                    write(connection, form.getBytes("UTF-8"), null, 0);
                    String body = read(connection);
                    JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                    int code = answer.has("code") ? answer.get("code").getAsInt() : connection.getResponseCode();
                    if (code != 1) {
                        callback.onFail(code, answer.has("msg") ? answer.get("msg").getAsString() : body);
                        return;
                    }
                    JsonObject data = answer.getAsJsonObject("data");
                    callback.onSuccess(data.get("address").getAsString(), data.get("bucket").getAsString(), data.get("object").getAsString());
                } catch (Exception e) {
                    callback.onFail(-1, e.toString());
                }
            }
        }, "nos-upload-init").start();
    }

    /** The context saved for the file by setUploadContext, or null. */
    public String getUploadContext(File file) {
        return preferences().getString(file.getAbsolutePath(), null);
    }

    public void setUploadContext(File file, String uploadContext) {
        preferences().edit().putString(file.getAbsolutePath(), uploadContext).apply();
    }

    /**
     * Sends the file to the address in chunks of the configured size, reporting progress; the
     * server checks the bucket, object and context. A context from an earlier try is sent again so
     * the server can tell it; without one a new context is made and reported first.
     */
    public UploadExecutor putFileByHttps(final File file, final String uploadContext, final String bucket, final String object,
                                         final String address, final NOSUploadHandler.UploadCallback callback) {
        final AcceleratorConfig settings = acceConfig;
        UploadExecutor executor = new UploadExecutor(new Runnable() {
            @Override
            public void run() {
                String context = uploadContext;
                if (context == null) {
                    context = UUID.randomUUID().toString();
                    final String created = context;
                    post(new Runnable() {
                        public void run() {
                            callback.onUploadContextCreate(null, created);
                        }
                    });
                }
                CallRet result = null;
                for (int attempt = 0; attempt <= settings.chunkRetryCount && (result == null || result.exception != null); attempt++) {
                    result = transfer(file, context, bucket, object, address, settings, callback);
                }
                final CallRet ret = result;
                post(new Runnable() {
                    public void run() {
                        if (ret.exception == null && ret.httpCode == 200 && isOk(ret.response)) {
                            callback.onSuccess(ret);
                        } else {
                            callback.onFailure(ret);
                        }
                    }
                });
            }
        });
        executor.start();
        return executor;
    }

    private CallRet transfer(File file, String uploadContext, String bucket, String object, String address,
                             AcceleratorConfig settings, final NOSUploadHandler.UploadCallback callback) {
        try {
            String url = address + "?bucket=" + encode(bucket) + "&object=" + encode(object) + "&context=" + encode(uploadContext)
                    + "&size=" + file.length();
            HttpURLConnection connection = open(url, "application/octet-stream");
            connection.setConnectTimeout(settings.connectionTimeout);
            connection.setReadTimeout(settings.soTimeout);
            InputStream in = new FileInputStream(file);
            try {
                write(connection, null, in, settings.chunkSize, file.length(), callback);
            } finally {
                in.close();
            }
            int status = connection.getResponseCode();
            return new CallRet(status, read(connection), null);
        } catch (IOException e) {
            return new CallRet(-1, null, e);
        }
    }

    private void write(HttpURLConnection connection, byte[] body, InputStream in, int chunkSize) throws IOException {
        write(connection, body, in, chunkSize, 0, null);
    }

    private void write(HttpURLConnection connection, byte[] body, InputStream in, int chunkSize, final long total,
                       final NOSUploadHandler.UploadCallback callback) throws IOException {
        OutputStream out = connection.getOutputStream();
        try {
            if (body != null) {
                out.write(body);
                return;
            }
            byte[] chunk = new byte[chunkSize];
            long sent = 0;
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
                sent += n;
                final long current = sent;
                post(new Runnable() {
                    public void run() {
                        callback.onProcess(current, total);
                    }
                });
            }
        } finally {
            out.close();
        }
    }

    private static HttpURLConnection open(String url, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while (in != null && (n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static boolean isOk(String response) {
        try {
            JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
            return answer.has("code") && answer.get("code").getAsInt() == 1;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private void post(Runnable task) {
        mainHandler.post(task);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("nos_upload_context", Context.MODE_PRIVATE);
    }
}
