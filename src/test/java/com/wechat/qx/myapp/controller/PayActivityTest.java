/*
 * Robolectric tests of PayActivity against a local PayServer whose price, pay type and paid orders
 * each test sets. Its static helpers are shared with MembershipTest: rearmClicks re-enables
 * ButterKnife clicks, answer waits for every thread named ApiService to end and runs what they
 * posted, and click combines a tap with that wait. The tests cover the price and pay-row display,
 * the order flow through the web view and status polling to the result dialog, the back
 * confirmation, and the retry dialog when the server is down.
 */
package com.wechat.qx.myapp.controller;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.model.ApiService;
import com.wechat.qx.myapp.util.ComUtil;
import com.wechat.qx.myapp.util.Storage;
import com.wechat.qx.myapp.view.PayResultDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import payserver.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private PayServer server;
    /**
     * Kept so stop() can end the activity's lifecycle; it stays null unless start() ran.
     */
    private ActivityController<PayActivity> controller;

    @Before
    public void startServer() throws Exception {
        rearmClicks();
        server = new PayServer(0);
        ApiService.baseUrl = "http://localhost:" + server.getPort() + "/";
    }

    @After
    public void stop() {
        if (controller != null) {
            // The activity is paused, stopped and destroyed before the server shuts down.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * ButterKnife's click debouncer is a static flag that an earlier test may leave off (its
     * re-arming post dropped with that test's looper); the sandbox keeps it between tests.
     */
    static void rearmClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Waits for ApiService's threads and runs what they post, until no call is left. */
    static void answer() throws InterruptedException {
        // The outer loop repeats because running posted work can start new ApiService calls, which
        // must also end before the test reads the screen.
        do {
            while (busy()) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // a thread may post its answer and end after idle() looked: then the queue holds it
        } while (busy() || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean busy() {
        // Any live thread named ApiService counts as a call in flight, so the check works only
        // while ApiService gives its workers exactly that name.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("ApiService")) {
                return true;
            }
        }
        return false;
    }

    static void click(android.app.Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        answer();
    }

    private PayActivity start() throws InterruptedException {
        // setup() triggers the activity's first server calls, and answer() waits until their
        // results have been applied.
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        answer();
        return controller.get();
    }

    private static int dot(PayActivity a, int id) {
        // Returns the resource the check-mark image was created from, so the selected row can be
        // recognised by R.mipmap.pay_dian.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void priceAndPayRowsFollowTheServer() throws Exception {
        server.price = 990;
        server.payType = 1;
        PayActivity a = start();
        // 990 fen divided by 100 shows as 9.9 yuan.
        assertEquals("￥9.9元", ((TextView) a.findViewById(R.id.pay_price)).getText().toString());
        // payType 1 hides the wx row and leaves only the ali row, which is also the checked one.
        assertEquals(View.GONE, a.findViewById(R.id.wx_pay_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ali_pay_layout).getVisibility());
        assertEquals(R.mipmap.pay_dian, dot(a, R.id.ali_check));
    }

    @Test
    public void unpaidOrderEndsInResultDialogAndPaidOneClosesTheScreen() throws Exception {
        PayActivity a = start();
        click(a, R.id.ali_pay_layout);
        assertEquals(R.mipmap.pay_dian, dot(a, R.id.ali_check));
        click(a, R.id.pay_btn);
        String order = Storage.getString(a, "order_num");
        assertEquals(Arrays.asList(order), Storage.readOrderList(a));
        WebView web = a.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        // pay_type=1 matches the ali row selected above.
        assertEquals(ApiService.baseUrl + "pay_page?order_num=" + order + "&pay_type=1", shadowWeb.getLastLoadedUrl());

        // An ordinary http link is expected to be reloaded with a fixed Referer header.
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/next");
        assertEquals("http://paycenter.example", shadowWeb.getLastAdditionalHttpHeaders().get("Referer"));
        // An alipays: link is handed to the system as an activity intent instead of being loaded.
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp");
        assertEquals("alipays", shadowOf(a).getNextStartedActivity().getData().getScheme());
        // Fifteen seconds of main-looper time in three steps, each followed by answer(), so any
        // status call started in that step completes before the clock moves on.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            answer();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof PayResultDialog && dialog.isShowing());
        // The order is still unpaid on the server, so the result dialog appears without membership
        // and the screen stays open.
        assertFalse(ComUtil.isVip());
        assertFalse(a.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("mqqwpa", shadowOf(a).getNextStartedActivity().getData().getScheme());
        // The negative button opens a link with the mqqwpa scheme and leaves the dialog up for
        // another try.
        assertTrue(dialog.isShowing());

        server.markPaid(order);
        // Once the server marks the order paid, the positive button's check makes the user a
        // member and closes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer();
        assertTrue(ComUtil.isVip());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backButtonLeavesOnlyAfterConfirming() throws Exception {
        PayActivity a = start();
        // its own title row with back_btn, no action bar over it
        assertNull(a.getSupportActionBar());
        click(a, R.id.back_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the confirmation keeps the screen open; accepting it below finishes the
        // activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        answer();
        assertFalse(a.isFinishing());
        click(a, R.id.back_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer();
        assertTrue(a.isFinishing());
    }

    @Test
    public void serverDownOffersRetry() throws Exception {
        server.stop();
        PayActivity a = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加载失败,请检查网络连接状态，是否重试!", shadowOf(dialog).getMessage().toString());
        // dlg is no longer showing once the failure dialog is up.
        assertFalse(a.dlg.isShowing());
    }
}
