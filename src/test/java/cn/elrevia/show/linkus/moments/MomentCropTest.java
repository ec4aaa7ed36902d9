/*
 * Drives CutViewActivity through a gallery pick and then a crop, with the test answering both the
 * gallery and the uCrop screen. pickForCrop clicks the local pick button, answers the pick intent
 * with a small JPEG in a temp file, and returns the crop intent that follows. Each test then
 * answers that crop intent itself: once with a written output picture, which must come back as a
 * path result, and once with no output uri, which must be refused.
 */
package cn.elrevia.show.linkus.moments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.CutViewActivity;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cropping a picture. The picked picture is decoded with ImageDecoder, which needs native graphics
 * and, to close its file, the JVM option --add-opens java.base/java.io=ALL-UNNAMED.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentCropTest {

    @Test
    public void pickedPictureIsCroppedAndHandedBack() throws Exception {
        CutViewActivity cut = openCutter();
        Intent crop = pickForCrop(cut);
        Uri source = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The crop's input uri must point at a file with content, not at an empty copy.
        assertTrue(new File(source.getPath()).length() > 0);
        // The crop is capped at 1080 pixels wide.
        assertEquals(1080, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));

        // The crop screen writes the cropped picture where it was told to.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test plays the crop screen: it writes a picture to the output uri it was given and
        // answers OK with that uri.
        writePicture(new File(output.getPath()));
        shadowOf(cut).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        assertEquals(1, shadowOf(cut).getResultCode());
        // The result path is a fixed file name in the app's cache directory, with result code 1.
        assertEquals(new File(cut.getCacheDir(), "SampleCropImage.png").getPath(), shadowOf(cut).getResultIntent().getStringExtra("path"));
        assertTrue(cut.isFinishing());
    }

    @Test
    public void cropWithoutPictureIsRefused() throws Exception {
        CutViewActivity cut = openCutter();
        Intent crop = pickForCrop(cut);

        // The answer carries no EXTRA_OUTPUT_URI, so the activity shows a toast and stays open.
        shadowOf(cut).receiveResult(crop, Activity.RESULT_OK, new Intent());

        assertEquals(text(R.string.retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        assertFalse(cut.isFinishing());
    }

    /** As MyInfoActivity opens it for a new head picture. */
    private static CutViewActivity openCutter() {
        // Type 3 is the mode used for a new head picture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutViewActivity.class).putExtra("type", 3);
        return Robolectric.buildActivity(CutViewActivity.class, intent).setup().get();
    }

    /** Picks a gallery picture and returns the crop screen's intent that follows. */
    private static Intent pickForCrop(CutViewActivity cut) throws Exception {
        cut.findViewById(R.id.local_head_tv).performClick();
        Intent pick = shadowOf(cut).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("gallery", ".jpg");
        writePicture(photo);
        shadowOf(cut).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(cut).getNextStartedActivity();
        assertTrue(crop.hasExtra(UCrop.EXTRA_INPUT_URI));
        return crop;
    }

    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8 by 8 bitmap as a JPEG at quality 90. Native graphics mode is needed for
            // real bytes to be written.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
