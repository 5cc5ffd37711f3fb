/*
 * Robolectric tests of the home screen's check_pay_btn, which asks the local PayServer about
 * stored order numbers. A paid order among them makes the user a member, and no paid order gives a
 * non-member dialog. With no orders the dialog leads to PayActivity, and a stopped server gives a
 * network-failure toast.
 */
package com.wechat.qx.myapp.controller;

import android.app.AlertDialog;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.model.ApiService;
import com.wechat.qx.myapp.util.ComUtil;
import com.wechat.qx.myapp.util.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

import static com.wechat.qx.myapp.controller.PayActivityTest.answer;
import static com.wechat.qx.myapp.controller.PayActivityTest.click;
import static com.wechat.qx.myapp.controller.PayActivityTest.rearmClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's membership check against the pay server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    private PayServer server;
    private IndexActivity home;

    @Before
    public void setUp() throws Exception {
        // Done before the activity exists, so its first click here is not swallowed.
        rearmClicks();
        // Port 0 lets the server take any free port, and baseUrl is pointed at it before the
        // activity is built, so every call the activity makes goes to this server.
        server = new PayServer(0);
        ApiService.baseUrl = "http://localhost:" + server.getPort() + "/";
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String dialogText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void checkFindsThePaidOrderAmongStoredOnes() throws Exception {
        Storage.saveOrderList(home, "A");
        // Two orders are stored and only the second is marked paid later, so becoming a member
        // requires the check to look past the first stored order.
        Storage.saveOrderList(home, "B");
        click(home, R.id.check_pay_btn);
        assertFalse(ComUtil.isVip());
        assertEquals("您当前为非会员状态，开通会员即可恢复图片 ", dialogText());

        server.markPaid("B");
        click(home, R.id.check_pay_btn);
        assertTrue(ComUtil.isVip());
        assertEquals("您已是会员状态 ", dialogText());
    }

    @Test
    public void checkWithoutOrdersOffersMembership() throws Exception {
        click(home, R.id.check_pay_btn);
        // The non-member dialog's positive button leads to PayActivity; answer() lets any call it
        // triggers finish first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer();
        assertEquals(PayActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ComUtil.isVip());
    }

    @Test
    public void checkWithServerDownSaysSo() throws Exception {
        // Stopped before the click, so the status request cannot connect.
        server.stop();
        Storage.saveOrderList(home, "A");
        click(home, R.id.check_pay_btn);
        assertEquals("加载失败，请检查网络状态后重试.", ShadowToast.getTextOfLatestToast());
        assertFalse(ComUtil.isVip());
    }
}
