/*
 * Checks the QR scanner against the app's own QR page. MyQrCodeActivity draws a code for a user id
 * into an image view. That bitmap is given to CaptureActivity.decode, which returns the text it
 * read, opens that user's profile and finishes the scanner. A blank frame decodes to null and
 * leaves the scanner open.
 */
package cn.elrevia.show.linkus.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.MyQrCodeActivity;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void scanningMyQrCodeOpensThatProfile() {
        Intent show = new Intent(RuntimeEnvironment.getApplication(), MyQrCodeActivity.class)
                .putExtra("uid", "10042").putExtra("imgUrl", "http://localhost/a.png").putExtra("nick", "Nova");
        // setup() runs the page through resume, so the code is already drawn into my_qr_code_iv.
        MyQrCodeActivity qr = Robolectric.buildActivity(MyQrCodeActivity.class, show).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.my_qr_code_iv)).getDrawable()).getBitmap();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        // The decoded text is the uid extra given to the QR page.
        assertEquals("10042", scanner.decode(code));

        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(NewProfileDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10042", opened.getStringExtra("uid"));
        // After a successful scan the scanner finishes.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aFrameWithoutACodeKeepsScanning() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        // A blank 100 by 100 bitmap holds no code, so decode gives null and the scanner neither
        // starts a page nor finishes.
        assertNull(scanner.decode(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertFalse(scanner.isFinishing());
    }
}
