/*
 * Robolectric tests of the picture-scan screen: each test writes files under the simulated
 * external storage, starts the screen, waits for its scan, then drives the result list with taps
 * and long presses and checks the started activities, the copies in the recover folder and the
 * events on the bus. The static helpers and the static controller are shared with
 * ScanVideoActivityTest through a static import. The controller holds the one screen a test
 * started, and destroy() clears it after every test so the next test starts with none.
 */
package com.wechat.qx.myapp.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.model.bean.BaseBusBean;
import com.wechat.qx.myapp.model.bean.BusBean;
import com.wechat.qx.myapp.util.EventBusUtil;
import com.wechat.qx.myapp.util.FileUtil;
import com.wechat.qx.myapp.util.Storage;
import com.wechat.qx.myapp.view.ScanDialog;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScanImageActivityTest {
    /**
     * Static so that the helpers and ScanVideoActivityTest reach the same screen. scan()
     * overwrites it, so a second scan() in one test would leave the first screen undestroyed.
     */
    static ActivityController<? extends ScanImageActivity> controller;

    // unregisters the screen from the bus that outlives the test
    @After
    public void destroy() {
        // Stays null in tests that never call scan(), such as tapOnRecoveredVideo_playsIt.
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    /**
     * Writes the relative path itself as the file's content, so every test file has its own bytes
     * and a copy can be compared byte for byte with its source. For example, put("DCIM/a.jpg")
     * writes those 10 bytes.
     */
    static File put(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates nested folders such as ".hidden" or "QxRecover/recover" first; mkdirs does
        // nothing when they already exist.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(path.getBytes());
        out.close();
        return file;
    }

    // starts the screen, waits for its scan thread to finish and returns the scan dialog
    static Dialog scan(Class<? extends ScanImageActivity> type) throws Exception {
        // setup() runs create, start and resume. The loop below keeps the last ScanDialog among
        // the shown dialogs; if none was shown, dialog stays null and the wait loop throws a
        // NullPointerException.
        controller = Robolectric.buildActivity(type).setup();
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof ScanDialog ? shown : dialog;
        }
        // Up to 1000 rounds of 10 ms, about 10 s. The sleep gives the scan thread time to run, and
        // idle() runs what it posted to the main looper, such as dismissing the dialog. After the
        // limit the dialog is returned still showing and the test's own assertions fail.
        for (int i = 0; i < 1000 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    /**
     * A RecyclerView creates item views only after it is measured and laid out. Here it gets an
     * exact 1000 by 1000 size; a position that does not fit gives a null holder and a
     * NullPointerException.
     */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        item(list, position).performClick();
    }

    // a finger held past the long-press timeout, then lifted
    static void longPress(RecyclerView list, int position) {
        View item = item(list, position);
        // obtain(downTime, eventTime, action, x, y, metaState): the finger goes down at time 0 at
        // (1, 1). Idling the looper for 1 s moves the clock past the long-press timeout, so the
        // posted long-press check runs before the finger lifts at time 1000.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        item.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs whatever the lift posts, so a click that followed the long press would show up in
        // the tests' next-started-activity checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void member() {
        // Stores true under the "VIP" key; tests call it before the recover button to take the
        // member path.
        Storage.saveBoolean(RuntimeEnvironment.getApplication(), "VIP", true);
    }

    public static class Bus {
        int type;

        @Subscribe
        public void onEvent(BaseBusBean bean) {
            type = bean.Type;
        }
    }

    @Test
    public void scan_findsPicturesInHiddenFoldersToo_butNotOwnFolder() throws Exception {
        // Of the four files only the two pictures count: a.jpg, and b.PNG in a hidden folder with
        // an upper-case extension. The text file and the picture under QxRecover/recover are left
        // out, giving the expected 2.
        put("DCIM/a.jpg");
        put(".hidden/b.PNG");
        put("notes.txt");
        put("QxRecover/recover/old.jpg");
        Dialog dialog = scan(ScanImageActivity.class);
        assertEquals(2, ((RecyclerView) controller.get().findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("已经扫描到2张", text(dialog.findViewById(R.id.dialog_scan_num)));
    }

    @Test
    public void nonMember_recoverLeadsToPaying_thenPaymentRecovers() throws Exception {
        // The long press starts ShowImageActivity and leaves ChooseList empty. A tap then chooses
        // the picture, and recover without membership starts PayActivity and writes no copy.
        File picture = put("DCIM/a.jpg");
        scan(ScanImageActivity.class);
        ScanImageActivity scan = controller.get();
        // a long press previews the picture and chooses nothing
        longPress((RecyclerView) scan.findViewById(R.id.list), 0);
        assertEquals(ShowImageActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppApplication.ChooseList.isEmpty());
        tap((RecyclerView) scan.findViewById(R.id.list), 0);
        assertEquals("已选择1个", text(scan.findViewById(R.id.choose_num)));
        scan.findViewById(R.id.recover_btn).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        File copy = new File(FileUtil.getRecoverDir(), "a.jpg");
        assertFalse(copy.exists());

        // PayActivity confirms the payment: the screen recovers and tells PayActivity (103)
        Bus bus = new Bus();
        // The assertions right after sendEvent rely on the event and the screen's reply being
        // delivered during the call.
        EventBusUtil.register(bus);
        member();
        // Event 123 stands for the payment confirmation. With member() set first, the screen
        // copies the chosen picture, clears ChooseList and answers with type 103.
        EventBusUtil.sendEvent(new BusBean(123, ""));
        EventBusUtil.unregister(bus);
        assertEquals(103, bus.type);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(AppApplication.ChooseList.isEmpty());
        // The paid recover starts no further activity.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void member_recoverCopiesChosen_withoutOverwriting_andRecoverActivityListsThem() throws Exception {
        member();
        File picture = put("DCIM/a.jpg");
        scan(ScanImageActivity.class);
        ScanImageActivity scan = controller.get();
        RecyclerView list = (RecyclerView) scan.findViewById(R.id.list);
        // The first tap and recover start RecoverActivity exactly once and reset the chosen count
        // to 0. The second round copies the same source again, so the folder must end with a.jpg
        // and 1_a.jpg rather than one overwritten file.
        tap(list, 0);
        scan.findViewById(R.id.recover_btn).performClick();
        assertEquals(RecoverActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertEquals("已选择0个", text(scan.findViewById(R.id.choose_num)));
        tap(list, 0);
        scan.findViewById(R.id.recover_btn).performClick();
        Intent next = shadowOf(scan).getNextStartedActivity();
        for (String name : new String[]{"a.jpg", "1_a.jpg"}) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(FileUtil.getRecoverDir(), name).toPath()));
        }
        // Built from the intent of the second recover, so it gets the extras the scan screen
        // passed.
        ActivityController<RecoverActivity> recover = Robolectric.buildActivity(RecoverActivity.class, next).setup();
        RecyclerView recovered = (RecyclerView) recover.get().findViewById(R.id.image_list);
        assertEquals(2, recovered.getAdapter().getItemCount());
        // a tap there must not leave a recovered file chosen on the scan screen
        tap(recovered, 0);
        // Not held in controller, so destroy() after the test would not end it.
        recover.pause().stop().destroy();
        assertEquals("已选择0个", text(scan.findViewById(R.id.choose_num)));
    }

    @Test
    public void confirmingBackDialog_endsScanScreen() throws Exception {
        // After scan() the dialog has been dismissed; it is shown again so the cancel button is
        // clicked while the dialog is attached.
        Dialog dialog = scan(ScanImageActivity.class);
        ScanImageActivity scan = controller.get();
        // tapped while shown, as during a scan: ButterKnife's (static) debouncer re-arms through the attached view
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.cancel_btn).performClick();
        // The cancel click shows an AlertDialog asking to leave, and its positive button must
        // finish the screen.
        AlertDialog back = (AlertDialog) ShadowDialog.getLatestDialog();
        back.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
    }
}
