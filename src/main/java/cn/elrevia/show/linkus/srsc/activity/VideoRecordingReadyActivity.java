/*
 * Screen where a user records or picks a video, chooses a city and time, then uploads the file to
 * NOS storage. onCreate builds a per-user timestamped output path and fetches the city list, whose
 * response also supplies the token and accid used for the upload. Clicks drive recording, city
 * selection and sharing, and onActivityResult routes the results back into the city fields or the
 * videoPath field. Sharing needs a chosen city and an existing file, then calls fileUploadInit,
 * whose callback starts the file upload; the upload callback clears the resume context and closes
 * the screen on success.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import support.helper.media.util.MediaHelper;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.VideoRecordingCityBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.dialog.VideoCitySelectorActivity;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.Comm;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SDCardUtils;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.uikit.common.util.file.AttachmentStore;
import cn.elrevia.show.linkus.uikit.common.util.file.FileUtil;
import cn.elrevia.show.linkus.uikit.common.util.storage.StorageType;
import cn.elrevia.show.linkus.uikit.common.util.storage.StorageUtil;
import cn.elrevia.show.linkus.base.util.string.MD5;
import cn.elrevia.show.linkus.vcloudnosupload.AcceleratorConfig;
import cn.elrevia.show.linkus.vcloudnosupload.NOSUpload;
import cn.elrevia.show.linkus.vcloudnosupload.NOSUploadHandler;

import com.google.gson.Gson;
import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 视频录制准备
 */

public class VideoRecordingReadyActivity extends BaseActivity implements View.OnClickListener {

    public Context context;
    public String tag = VideoRecordingReadyActivity.class.getSimpleName();
    /**
     * Replaced by the path of the copied file after a video is picked; the share action uploads
     * whatever file this points to.
     */
    public String videoPath;   //录制视频的路径

    public String city;
    public String minute;
    public String hour;
    public LinearLayout cityLayout;
    public EditText cityEdit;
    public ImageView videoImage;
    /**
     * Set with city, hour and minute from the city selector result; it becomes the first part of
     * the upload init parameter.
     */
    public String cityId;
    /**
     * Reconfigured on each share click that passes the city and file checks, then passed to
     * nosUpload.
     */
    public AcceleratorConfig chunkConfig = new AcceleratorConfig();
    public NOSUpload nosUpload = NOSUpload.getInstace(this);
    /**
     * Holds the running upload; each end state in NOSUploadCallback resets it to null.
     */
    public NOSUpload.UploadExecutor uploadExecutor = null;
    /**
     * Filled by the init callback's onSuccess and passed on to putFileByHttps.
     */
    public String uploadAddr, uploadBucket, uploadObject;
    /**
     * cityNames and cityIds are parallel lists: index i of each comes from the same response
     * entry, and both are handed to the selector together.
     */
    public List<String> cityNames;
    public List<String> cityIds;
    /**
     * Set when the city row is tapped before the list has loaded, so the list callback opens the
     * selector once data arrives.
     */
    public boolean pendingCitySelect = false;
    /**
     * Checked by the city-list callback so the selector is not started after onDestroy.
     */
    public boolean destroyed = false;
    /**
     * Taken from the city-list response and placed in the upload config; they stay null until that
     * request succeeds with data.
     */
    public String token, accid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recording_ready);
        context = this;
        String userName = CatchUtil.getUserName(NimApplication.appContext) == null ? "" : CatchUtil.getUserName(NimApplication.appContext);
        // Builds a hidden per-user folder, falling back to Unknow when no user name is stored, and
        // names the file by the current millisecond time, so each creation of the screen records
        // to a new file.
        videoPath = SDCardUtils.getOrCreateDir(String.format("/.%s/%s/%s_Video/",
                "cn.elrevia.show.linkus", Comm.isEmpty(userName) ? "Unknow" : userName, "cn.elrevia.show.linkus")) + System.currentTimeMillis() + ".MP4";

        cityNames = new ArrayList<>();
        cityIds = new ArrayList<>();

        TextView textView = (TextView) findViewById(cn.elrevia.show.linkus.R.id.top_name_tv);
        TextView rightButton = (TextView) findViewById(cn.elrevia.show.linkus.R.id.top_right_tv);
        findViewById(cn.elrevia.show.linkus.R.id.top_back_iv).setOnClickListener(this);
        textView.setText("");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setText(cn.elrevia.show.linkus.R.string.share_text);
        cityLayout = (LinearLayout) findViewById(R.id.city_selector_ll);
        cityLayout.setOnClickListener(this);
        cityEdit = (EditText) findViewById(R.id.city_edt);
        videoImage = (ImageView) findViewById(R.id.video_recording_iv);
        videoImage.setOnClickListener(this);

        // Fetched at start so the selector can open at once and the upload token and accid are
        // ready before sharing.
        loadCityList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking, paired with the start calls in onResume.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent .onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.elrevia.show.linkus.R.id.top_back_iv:  //返回
                finish();
                break;
            case cn.elrevia.show.linkus.R.id.top_right_tv: //分享
                // A city is required because cityId goes into the upload parameter.
                if (TextUtils.isEmpty(city)) {
                    JUtils.Toast(context.getString(R.string.please_select_a_city));
                    break;
                }

                // The path set in onCreate only names a file; this check passes only once a
                // recorded or copied file is really there.
                if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
                    JUtils.Toast(context.getString(R.string.File_does_not_exist));
                    return;
                }

                try {

                    // 32 KiB chunks (1024 * 32 = 32768 bytes), two retries per chunk, timeouts in
                    // milliseconds. If a setter throws, the settings after it in this block are
                    // not applied.
                    chunkConfig.setChunkSize(1024 * 32);
                    chunkConfig.setChunkRetryCount(2);
                    chunkConfig.setConnectionTimeout(10000);
                    chunkConfig.setSoTimeout(30000);
                    chunkConfig.setLbsConnectionTimeout(10000);
                    chunkConfig.setLbsSoTimeout(10000);
                    chunkConfig.setRefreshInterval(7200L);
                    chunkConfig.setMonitorInterval(120000L);
                    chunkConfig.setMonitorThread(true);

                } catch (InvalidChunkSizeException e) {
                    e.printStackTrace();
                } catch (InvalidParameterException e) {
                    e.printStackTrace();
                }


                nosUpload.setAcceConfig(chunkConfig);

                if (nosUpload != null) {
                    NOSUpload.Config config = new NOSUpload.Config();
                    config.appKey = NimApplication.getAppKey(this);
                    config.accid = this.accid;
                    config.token = this.token;

                    nosUpload.setConfig(config);
                }


                File file = new File(videoPath);

                // Only the current date comes from the calendar; the time of day comes from the
                // hour and minute chosen in the selector.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                String sDt;
                hour = hour.trim();
                minute = minute.trim();
                // Hours not above 10 get a leading 0, e.g. hour 9 becomes 09. The string is parsed
                // with MM/dd/yyyy HH:mm:ss, so hour followed by minute must read as HH:mm.
                if(Integer.valueOf(hour)>10){
                    sDt = month + "/" + day + "/" + year + " " + hour + minute+":00";
                }else{
                    sDt = month + "/" + day + "/" + year + " " + 0 + hour + minute+":00";
                }
                LogUtils.logError(tag,sDt+"sDt");
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                // If parsing fails, dt stays 0 and the parameter carries 0 seconds.
                long dt = 0;
                try {
                    dt = sdf.parse(sDt).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Joins the city id and epoch seconds; integer division drops the milliseconds,
                // e.g. 12345 ms gives 12.
                String param = cityId + "," +  dt / 1000;

                // Closed by the init callback, either on failure or once the upload ends.
                LoadingDialog.showDialogWithText(VideoRecordingReadyActivity.this,"");
                    // The init callback receives this activity and the file to upload in the next
                    // step.
                    nosUpload.fileUploadInit(file.getName(), null, -1,-1,
                            null, null, -1, param, new VideoRecordingReadyActivity.NOSUploadInitCallback(this, file));
                break;
            case cn.elrevia.show.linkus.R.id.video_recording_iv:  //录制
                // Request code 2 brings the result back through onActivityResult to
                // handleVideoRecorded.
                SendCaptureVideoActivity.start(VideoRecordingReadyActivity.this, videoPath, 2);
                break;
            case cn.elrevia.show.linkus.R.id.city_selector_ll:  //城市选择
                // Disabled to block a second launch; re-enabled by the selector result or when the
                // list load ends without opening the selector.
                cityLayout.setEnabled(false);
                if (cityNames.size() > 0) {
                    VideoCitySelectorActivity.start(this, cityNames, cityIds);
                } else {
                    pendingCitySelect = true;
                    loadCityList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Re-enables the row that was disabled when the selector was launched, whatever
                // the result.
                cityLayout.setEnabled(true);
                if (resultCode == 1) {
                    // Only result code 1 counts as a selection; the minute text is shown joined
                    // directly to the hour.
                    city = data.getStringExtra("city");
                    hour = data.getStringExtra("hour");
                    minute = data.getStringExtra("minute");
                    cityId = data.getStringExtra("id");
                    cityEdit.setText(city + "\t" + hour + minute);
                }
                break;
            case 2:
                // Request 2 comes from the recording screen started in onClick.
                handleVideoRecorded(resultCode);
                break;
            case 3:
                handleVideoPicked(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void loadCityList() {
        LoadingDialog.showDialogWithText(this, "");
        // The row stays disabled while the request runs.
        cityLayout.setEnabled(false);
        HttpConnected.getInstance().fetchTypeList(tag, "1", this, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                VideoRecordingCityBean bean = null;
                try {
                    // A malformed body leaves bean null, so code stays 0 and the service-error
                    // branch runs.
                    bean = new Gson().fromJson(result, VideoRecordingCityBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }

                int code = 0;
                if (bean != null) {
                    code = bean.getCode();
                }
                // Only code 1 with a non-empty data list replaces token, accid and the city lists;
                // in every other case the previous values remain.
                if (code == 1) {
                    List<VideoRecordingCityBean.DataBean> data = bean.getData();
                    if (data != null && data.size() > 0) {
                        // 保存token accid
                        VideoRecordingReadyActivity.this.token = bean.getToken();
                        VideoRecordingReadyActivity.this.accid = bean.getAccid();
                        // 保存城市id name
                        cityNames = new ArrayList<>();
                        cityIds = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            VideoRecordingCityBean.DataBean dataBean = data.get(i);
                            cityNames.add(dataBean.getCity());
                            cityIds.add(dataBean.getId());
                        }
                        // 弹出城市选择
                        if (pendingCitySelect && cityNames.size() > 0 && !destroyed) {
                            VideoCitySelectorActivity.start(VideoRecordingReadyActivity.this, cityNames, cityIds);
                        } else {
                            cityLayout.setEnabled(true);
                        }
                    } else {
                        cityLayout.setEnabled(true);
                    }

                } else {
                    cityLayout.setEnabled(true);
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                LoadingDialog.dismissDialog();
                cityLayout.setEnabled(true);
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    /**
     * 处理本地视频
     *
     * @param data
     */
    public final void handleVideoPicked(Intent data) {
        if (data == null) {
            return;
        }

        Uri uri = data.getData();

        String videoPath = null;

        try {
            ContentResolver resolver = getContentResolver();
            // A content URI is resolved to a file path through the DATA column; without a cursor
            // the URI's own path is used. Any exception leaves the path null.
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null) {
                videoPath = uri.getPath();
            } else {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                videoPath = cursor.getString(idx);
            }
        } catch (Exception e) {
        }

        // 处理
        String fileName = MD5.getStreamMD5(videoPath) + "." + FileUtil.getExtensionName(videoPath);
        String storagePath = StorageUtil.getWritePath(fileName, StorageType.TYPE_VIDEO);

        // copy returns -1 on failure; on success the field switches to the copy, so sharing
        // uploads the copy and not the original.
        long size = AttachmentStore.copy(videoPath, storagePath);
        if (size == -1) {
            // 拷贝失败，sd卡存在问题
            JUtils.Toast(context.getString(R.string.video_exception));
        } else {
            this.videoPath = storagePath;
            showVideoThumbnail(this.videoPath);
        }
    }

    /**
     * 处理刚刚录制的视频
     *
     * @param resultCode 结果码
     */
    public final void handleVideoRecorded(int resultCode) {
        // Only result code 1 counts as a finished recording; the video goes to JUtils.saveVideo
        // before its preview is shown.
        if (resultCode == 1) {  //视频录制成功
            //视频录制成功，保存到本地目录
            JUtils.saveVideo(this.videoPath, this);
            //显示视频截图
            showVideoThumbnail(this.videoPath);
        }
    }

    public final void showVideoThumbnail(String filePath) {
        // Skips empty, missing or non-video paths, so a failed pick or recording leaves the old
        // preview in place.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).isFile() && MediaHelper.isVideoFile(filePath)) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(filePath);
            // With no argument, getFrameAtTime returns a representative frame of the video.
            Bitmap bitmap = mmr.getFrameAtTime();
            videoImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Receives the upload init result; it holds the activity and file so onSuccess can start the
     * real upload.
     */
    public static class NOSUploadInitCallback implements NOSUploadHandler.UploadInitCallback {

        public final VideoRecordingReadyActivity activity;
        public final File file;

        public NOSUploadInitCallback(VideoRecordingReadyActivity activity, File file) {
            this.activity = activity;
            this.file = file;
        }

        @Override
        public void onFail(int code, final String msg) {
            LogUtils.logError(activity.tag,code + msg + "code");
            // Posted to the UI thread because the toast and dialog must be touched there.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    JUtils.Toast(R.string.network_exception);
                    LoadingDialog.dismissDialog();

                }
            });
        }

        @Override
        public void onSuccess(String address, String bucket, String object) {
            LoadingDialog.dismissDialog();
            activity.uploadAddr = address;
            activity.uploadBucket = bucket;
            activity.uploadObject = object;
            File f = this.file;
            // Shows the loading dialog again on the UI thread for the actual transfer.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    LoadingDialog.showDialogWithText(activity,"");
                }
            });
            // An empty stored context, as written after a finished upload, means no resume point,
            // so the upload starts from the beginning.
            String uploadContext = activity.nosUpload.getUploadContext(f);
            if(uploadContext != null && uploadContext.equals("")) {
                uploadContext = null;
            }
            try {
                activity.uploadExecutor = activity.nosUpload.putFileByHttps(f, uploadContext, activity.uploadBucket, activity.uploadObject, activity.uploadAddr, new VideoRecordingReadyActivity.NOSUploadCallback(activity, f));
                // join blocks this callback thread until the executor finishes; any exception from
                // starting or waiting is caught without a message, and results arrive through
                // NOSUploadCallback.
                activity.uploadExecutor.join();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Reports the outcome of the file upload; each end state closes the loading dialog and clears
     * uploadExecutor.
     */
    public static class NOSUploadCallback implements NOSUploadHandler.UploadCallback {
        public final VideoRecordingReadyActivity activity;
        public final File file;

        public NOSUploadCallback(VideoRecordingReadyActivity activity, File file) {
            this.activity = activity;
            this.file = file;
        }

        @Override
        public void onSuccess(CallRet callRet) {
            LoadingDialog.dismissDialog();
            activity.uploadExecutor = null;
            // Writing an empty context marks the file as finished, which the init callback reads
            // as no resume point.
            activity.nosUpload.setUploadContext(this.file, "");
            JUtils.Toast(activity.context.getString(R.string.file_upload_successfully));
            // A successful upload closes the screen.
            activity.finish();
        }

        @Override
        public void onFailure(CallRet callRet) {
            LoadingDialog.dismissDialog();
            activity.uploadExecutor = null;
            LogUtils.logError(activity.tag,callRet.getHttpCode()+"==code");
            JUtils.Toast(R.string.network_exception);
        }

        @Override
        public void onProcess(long current, long total) {
        }

        @Override
        public void onUploadContextCreate(String oldUploadContext, String newUploadContext) {
            // Saves the new context for this file so a later init can resume the upload.
            activity.nosUpload.setUploadContext(this.file, newUploadContext);
        }

        @Override
        public void onCanceled(CallRet callRet) {
            LoadingDialog.dismissDialog();
            activity.uploadExecutor = null;
            LogUtils.logError(activity.tag,callRet.getHttpCode()+"==code");
            JUtils.Toast(activity.context.getString(R.string.file_upload_failed));
        }
    }
}
