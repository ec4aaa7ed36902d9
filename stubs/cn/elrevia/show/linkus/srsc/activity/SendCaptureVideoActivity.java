// Plain stand-in for the camera recorder screen: no camera here; it writes a short placeholder recording to the path it is given and answers result 1.
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class SendCaptureVideoActivity extends Activity {

    public static void start(Activity activity, String videoPath, int requestCode) {
        Intent intent = new Intent(activity, SendCaptureVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("videoPath");
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[4096]);
            setResult(1);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
