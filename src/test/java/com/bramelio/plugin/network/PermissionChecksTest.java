/*
 * Checks PermissionChecks under Robolectric. The permission check is tested against the package's
 * requested permissions and the connection check against the active network. The main-thread check
 * is called from a worker thread. It also checks that the UI helpers' drawables load from the
 * assets and that two colours parse.
 */
package com.bramelio.plugin.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bramelio.plugin.ui.AppConfig;
import com.bramelio.plugin.ui.ColorPalette;
import com.bramelio.plugin.ui.Drawables;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionChecksTest {

    @Test
    public void hasRequiredPermissionsIsTrueOnlyWhenAllSixAreRequested() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's manifest requests all the required permissions, so the check passes first.
        assertTrue(PermissionChecks.hasRequiredPermissions(activity));

        // Cutting the package's requested permissions down to INTERNET alone makes the same check
        // fail on the same activity.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .requestedPermissions = new String[] {"android.permission.INTERNET"};
        assertFalse(PermissionChecks.hasRequiredPermissions(activity));
    }

    @Test
    public void isNetworkConnectedFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PermissionChecks.isNetworkConnected(context));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric reports a connected network by default. Clearing the active network info
        // makes the check return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(PermissionChecks.isNetworkConnected(context));
    }

    @Test
    public void isMainThreadIsFalseOnAWorkerThread() throws Exception {
        AtomicBoolean onMain = new AtomicBoolean(true);
        // The flag starts true, so the assertion fails if the worker never writes it. join makes
        // the worker's write visible to the test thread.
        Thread worker = new Thread(() -> onMain.set(PermissionChecks.isMainThread()), "worker");
        worker.start();
        worker.join();
        assertFalse(onMain.get());
    }

    @Test
    public void drawablesLoadFromTheAssetsAndColoursParse() {
        // The context is set before any drawable is read, since they are loaded from the assets
        // through it.
        AppConfig.context = RuntimeEnvironment.getApplication();
        assertNotNull(Drawables.shadowBg);
        assertNotNull(Drawables.shadowWindow);
        assertNotNull(Drawables.textFieldActivated);
        // The colours are ARGB ints with full alpha, 0xFF in the top byte.
        assertEquals(0xFF00A5DD, ColorPalette.blue);
        assertEquals(0xFF2E3A4B, ColorPalette.black);
    }
}
