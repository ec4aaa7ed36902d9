// Stand-in for the NOS upload client's callbacks.
package cn.elrevia.show.linkus.vcloudnosupload;

import com.netease.cloud.nos.android.core.CallRet;

public interface NOSUploadHandler {

    /** Answer to fileUploadInit, on the thread that asked the server. */
    interface UploadInitCallback {
        void onSuccess(String address, String bucket, String object);

        void onFail(int code, String msg);
    }

    /** Progress and outcome of putFileByHttps, on the main thread. */
    interface UploadCallback {
        void onUploadContextCreate(String oldUploadContext, String newUploadContext);

        void onProcess(long current, long total);

        void onSuccess(CallRet callRet);

        void onFailure(CallRet callRet);

        void onCanceled(CallRet callRet);
    }
}
