/*
 * End-to-end run in Robolectric with native graphics, so views draw real pixels into the
 * screenshot. startBackend brings up both servers once before the test. launch resolves the
 * launcher and builds each started activity in turn, calling settle after each one so replies can
 * land. visibleTexts and screenshot then read the final activity's window.
 */
package cn.elrevia.show.linkus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.OpenInstallServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host: launches the manifest's launcher activity with the backend stand-in
 * running, follows the screens it opens, prints the one it reaches (activity and visible texts) and
 * saves a screenshot as target/start.png. Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs once for the class, before any activity is built, so any request the first screens send
     * finds the servers listening.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
        OpenInstallServer.start();
    }

    /** Runs what the main looper has, giving background replies time to arrive. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of idling plus a 50 ms sleep give background threads about a second of
        // wall time to post their replies; the last idle runs whatever arrived during the final
        // sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and follows each activity it starts; returns the one that stays. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so no other package's launcher can be picked.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher activity in the manifest", launcher);
        intent.setClassName(app, launcher.activityInfo.name);
        Activity activity = null;
        // At most five activities are built, and the loop ends early once an activity starts
        // nothing. Example: the launcher starts A and A starts B, which starts nothing, so B is
        // returned after three builds.
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            // Each activity is built from the captured intent, extras included, and setup drives
            // it to resumed and visible. An intent with no component, or one naming a class
            // missing from the test classpath, makes this line throw.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            // Takes and removes the next intent the activity started; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * Depth-first, parent before children; a view that isn't VISIBLE hides its whole subtree. It
     * doesn't check whether a visible view is scrolled or clipped off screen, and buttons and edit
     * fields count as TextViews.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a window that hasn't been laid out
        // has, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the parent folder is
        // created if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Texts: " + visibleTexts(activity.getWindow().getDecorView()));
        screenshot(activity, new File("target/start.png"));
        System.out.println("Screenshot: target/start.png");
    }
}
