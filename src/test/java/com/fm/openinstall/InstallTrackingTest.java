/*
 * Checks that the install SDK registers the install once when the app starts and saves it. Once
 * the client holder reports INITIALIZED, the mock server must hold exactly one install with one
 * init, under the expected app key and with the same install id as the client config. The test
 * then waits to see that no second init follows. Finally it reads the FM_config preferences that a
 * later start would load.
 */
package com.fm.openinstall;

import android.content.SharedPreferences;

import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.OpenInstallServer;

import com.fm.openinstall.data.InitState;
import com.fm.openinstall.request.ClientHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.elrevia.show.linkus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackingTest {

    @BeforeClass
    public static void startServers() {
        BackendServer.start();
        OpenInstallServer.start();
    }

    @Test
    public void firstStartRegistersTheInstallOnceAndStoresItForLaterStarts() throws Exception {
        // Registration runs on its own from the application's start, so the test only waits for
        // the client to reach INITIALIZED.
        await(() -> ClientHolder.instance.state == InitState.INITIALIZED);
        assertEquals(1, OpenInstallServer.installs.size());
        OpenInstallServer.Install install = OpenInstallServer.installs.values().iterator().next();
        assertEquals("linkus-install", install.appKey);
        assertEquals(1, install.inits);
        assertEquals(install.installId, ClientHolder.instance.config.installId);

        // After 1.5 seconds the install still counts one init, so nothing registered it a second
        // time.
        Thread.sleep(1500);
        assertEquals(1, install.inits);
        // What the next start reads: registered, so it takes the saved config and registers nothing.
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("FM_config", 0);
        // The default of -9 makes a missing key fail rather than pass.
        assertEquals(InitState.INITIALIZED.code, stored.getInt("FM_init_state", -9));
        assertTrue(stored.getString("FM_config_data", "").contains(install.installId));
    }
}
