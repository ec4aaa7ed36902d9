/*
 * Checks which intents the install SDK treats as wake-ups. After the client is initialized,
 * handleWakeUp must return false for a launcher intent and for an intent flagged
 * openinstall_intent. It must return true for a link intent that carries the wake-up extra. The
 * accepted intent must reach the listener with the install's label and send each of decode-wakeup
 * and stats/wakeup to the mock server exactly once.
 */
package com.fm.openinstall;

import android.content.Intent;

import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.OpenInstallServer;

import com.fm.openinstall.data.InitState;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.request.ClientHolder;
import com.fm.openinstall.util.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static cn.elrevia.show.linkus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WakeUpTest {

    @BeforeClass
    public static void startServers() {
        BackendServer.start();
        OpenInstallServer.start();
    }

    @Test
    public void onlyAnIntentWithTheWakeUpExtraIsResolvedAndReported() throws Exception {
        // Wake-ups are only handled after the install has registered, so the test waits for
        // INITIALIZED first.
        await(() -> ClientHolder.instance.state == InitState.INITIALIZED);
        OpenInstallServer.Install install = OpenInstallServer.installs.values().iterator().next();
        AtomicReference<AppData> woken = new AtomicReference<>();
        // The listener ignores the error argument and only records the app data it receives.
        AppWakeUpListener listener = (appData, error) -> woken.set(appData);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher intent has no wake-up extra, so it is not handled.
        assertFalse(OpenInstall.handleWakeUp(launcher, listener));
        Intent own = new Intent(Intent.ACTION_VIEW).putExtra(Constants.EXTRA_KEY, "wakeup").putExtra("openinstall_intent", true);
        // Even with the wake-up extra, an intent carrying openinstall_intent set to true is
        // refused.
        assertFalse(OpenInstall.handleWakeUp(own, listener));

        Intent fromLink = new Intent(Intent.ACTION_VIEW).putExtra(Constants.EXTRA_KEY, "WakeUp");
        assertTrue(OpenInstall.handleWakeUp(fromLink, listener));
        // The listener and the stats report come back asynchronously, so the test waits for both.
        await(() -> woken.get() != null && install.reports.contains("stats/wakeup"));

        assertEquals("linkus-install", woken.get().label);
        // Exactly one decode and one stats report prove that the accepted intent was handled only
        // once.
        assertEquals(1, Collections.frequency(install.reports, "decode-wakeup"));
        assertEquals(1, Collections.frequency(install.reports, "stats/wakeup"));
    }
}
