/*
 * Robolectric tests of QxqBaseActivity's permission handling, run through a minimal subclass whose
 * data step asks for one permission. One test sends a fragment's permission result back through
 * the activity and expects the fragment to get its own request code, with no dialog shown. The
 * other denies the activity's own request and expects a settings dialog whose button opens this
 * app's details page in system settings.
 */
package com.ixneren.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QxqBaseActivityTest {

    /**
     * Minimal concrete activity with the loading layout and empty hooks, so the tests exercise the
     * base class's permission flow plus the single request made in initData.
     */
    public static class Screen extends QxqBaseActivity {
        @Override
        protected int setContentViewId() {
            return R.layout.loading;
        }

        @Override
        protected void initData() {
            // Runs during setup(), so each test starts with this CALL_PHONE request already
            // recorded by the shadow activity.
            checkPermission(new String[]{Manifest.permission.CALL_PHONE});
        }

        @Override
        protected void initLayout() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        public void onClick(View v) {
        }
    }

    public static class Asker extends Fragment {
        /**
         * Stays -1 until a result arrives, so a value of 7 proves the fragment's own callback ran
         * with its own code.
         */
        int answered = -1;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            answered = requestCode;
        }
    }

    @Test
    public void fragmentGetsItsOwnPermissionResult_withoutTheDialog() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Asker asker = new Asker();
        screen.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        // Made after setup, so getLastRequestedPermission returns this request rather than the
        // CALL_PHONE one. The code recorded at activity level is the support library's
        // fragment-tagged code, not a plain 7.
        asker.requestPermissions(new String[]{Manifest.permission.CAMERA}, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(7, asker.answered);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedPermissionBringsSettingsDialog() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.permission_string), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's listener runs from a message on the main looper, so idle() is needed
        // before the started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }
}
