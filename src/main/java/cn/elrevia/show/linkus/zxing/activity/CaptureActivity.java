// QR scanner screen; the camera is a device that isn't here, so frames reach it only through decode(Bitmap).
package cn.elrevia.show.linkus.zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a QR code made by MyQrCodeActivity, which holds a user id, and opens that user's profile.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // The back button just closes the scanner.
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    /**
     * Reads a QR code from a camera frame. Returns its text, or null when the frame holds none,
     * and the scan goes on.
     */
    public String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, read row by row with stride width. A 640×480 frame takes 307200
        // ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        String text;
        try {
            // The pixels become luminance, HybridBinarizer turns that into black and white, and
            // QRCodeReader reads the code from the result.
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
        // The text goes unchanged to the profile screen along with 0, then the scanner closes, so
        // only the first code read is used.
        NewProfileDetailsActivity.start(this, text, 0);
        finish();
        return text;
    }
}
