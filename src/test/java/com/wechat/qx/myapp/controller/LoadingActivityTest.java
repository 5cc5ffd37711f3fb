/*
 * Robolectric tests of LoadingActivity's start path. With its permissions already granted, it
 * opens IndexActivity after two seconds and finishes. Without them, it asks for them, shows a
 * settings dialog on a denial and opens IndexActivity once all are granted. Both paths expect the
 * app's storage folders to exist.
 */
package com.wechat.qx.myapp.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void grantedPermissions_landOnIndexAfterTwoSeconds_withFolders() {
        // Granted before the activity is built, so the test follows the path with nothing left to
        // ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoadingActivity.PERMISSIONS);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Idling 1900 ms and then 100 more pins the start to the two-second mark: nothing at 1.9
        // s, IndexActivity at 2.0 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(loading).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        assertTrue(FileUtil.getRecoverDir().isDirectory() && FileUtil.getDbDir().isDirectory());
        // Building IndexActivity from the exact intent shows that the hand-off launches without
        // error.
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        System.out.println("LoadingActivity -> " + home.getClass().getSimpleName());
    }

    @Test
    public void permissionAnswer_denialShowsDialog_fullGrantOpensIndex() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        String[] asked = shadowOf(loading).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(LoadingActivity.PERMISSIONS), Arrays.asList(asked));
        shadowOf(loading).getNextStartedActivity(); // the system's permission screen
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so only the third permission
        // is denied here; this needs at least three requested permissions.
        int[] answer = new int[asked.length];
        answer[2] = PackageManager.PERMISSION_DENIED;
        loading.onRequestPermissionsResult(0, asked, answer);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(loading.getString(R.string.permission_string), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(loading).getNextStartedActivity());

        // All zeros means every permission is granted, and IndexActivity is expected at once, with
        // no looper time advanced.
        loading.onRequestPermissionsResult(0, asked, new int[asked.length]);
        assertEquals(IndexActivity.class.getName(),
                shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FileUtil.getRootDir().isDirectory());
    }
}
