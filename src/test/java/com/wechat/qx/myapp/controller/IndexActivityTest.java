/*
 * Robolectric tests of IndexActivity's home screen: storage figures worked out from registered
 * StatFs values, and the entry tap on tv_1, whose outcome depends on the device brand. An unlisted
 * brand gets an error dialog that its button closes. A listed brand gets the welcome dialog once;
 * after it is confirmed, later taps open BackupsActivity without a new dialog.
 */
package com.wechat.qx.myapp.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.view.AnalyzeErrorDialog;
import com.wechat.qx.myapp.view.ToBackupWelcomeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private IndexActivity startWithBrand(String brand) {
        // BRAND is a static final field, so it is overwritten by reflection before the activity is
        // built, so that nothing read during setup sees the old value.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    // ButterKnife's click debouncer re-arms through the main looper
    private void click(IndexActivity index, int id) {
        index.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startedClass(IndexActivity index) {
        return shadowOf(index).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storageTexts_followDeviceStorage() {
        // 1000 blocks of 4096 bytes, 400 free, 300 available to apps: 700 blocks used
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 300);
        IndexActivity index = startWithBrand("samsung");
        // the pie chart starts under the screen's own spacer, no action bar over it
        assertNull(index.getSupportActionBar());
        // 70.00 is 700 of 1000 blocks shown with two decimals. Used space is counted as the total
        // minus the 300 available blocks, not minus the 400 free ones.
        assertEquals("70.00", ((TextView) index.findViewById(R.id.br_tv_1)).getText().toString());
        assertEquals(Formatter.formatFileSize(index, 700 * 4096L) + "/" + Formatter.formatFileSize(index, 1000 * 4096L),
                ((TextView) index.findViewById(R.id.br_tv_2)).getText().toString());
    }

    @Test
    public void unlistedBrand_getsErrorDialog_whoseButtonClosesIt() {
        IndexActivity index = startWithBrand("samsung");
        click(index, R.id.tv_1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AnalyzeErrorDialog && dialog.isShowing());
        // Compared against the string resource, so the test follows the resource's wording.
        assertEquals(index.getString(R.string.backup_error2), shadowOf((AlertDialog) dialog).getMessage().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listedBrand_welcomeUntilConfirmed_thenOpensBackups() {
        IndexActivity index = startWithBrand("Xiaomi");
        click(index, R.id.tv_1);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof ToBackupWelcomeDialog && welcome.isShowing());
        assertNull(shadowOf(index).getNextStartedActivity());
        ((AlertDialog) welcome).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's listener runs from a main-looper message; idle() lets it dismiss the dialog
        // and start BackupsActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welcome.isShowing());
        assertEquals(BackupsActivity.class.getName(), startedClass(index));
        // the saved flag lets the next tap go straight to BackupsActivity
        click(index, R.id.tv_1);
        // assertSame proves no new dialog was built for the second tap; the latest dialog is still
        // the dismissed welcome.
        assertSame(welcome, ShadowDialog.getLatestDialog());
        assertEquals(BackupsActivity.class.getName(), startedClass(index));
    }
}
