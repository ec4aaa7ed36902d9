/*
 * Implements OkHttp's raw Callback for one request and labels its log lines with
 * UrlUtil.directCallUrl. onFailure logs the IOException message, cancels the call and calls
 * error(). onResponse reads the whole body as a string, cancels the call, logs the body and calls
 * dataListener. OkHttp runs these methods on its own worker thread, so listener code that touches
 * views must switch to the main thread itself.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Plain OkHttp callback: there is no LoadingDialog handling, and the body is read here.
 */
public class UploadMomentImageCallback implements Callback {
            /**
             * There is no tag field: every log line uses UrlUtil.directCallUrl as its tag.
             */
            public final CompleteDataListener listener;

            public UploadMomentImageCallback(final HttpConnected connected, final CompleteDataListener listener) {
                this.listener = listener;
            }

            @Override
            public void onFailure(final Call call, final IOException ex) {
                LogUtils.logInfo(UrlUtil.directCallUrl, " : Fail IOException: " + ex.getMessage());
                call.cancel();
                if (this.listener != null) {
                    this.listener.error();
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // string() consumes the body, which can be read only once; if reading throws, the
                // IOException leaves this method before the listener is called. The call is
                // cancelled only after the body is read, as cancelling closes its socket.
                final String string = response.body().string();
                call.cancel();
                LogUtils.logInfo(UrlUtil.directCallUrl, " : Response, IOException: " + string);
                if (this.listener != null) {
                    this.listener.dataListener(string);
                }
            }
        }
