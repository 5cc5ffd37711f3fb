/*
 * Robolectric tests of QxqLoginShareUtil bound to a plain activity: a login that takes two
 * activity-for-result round trips, a cancelled login, a link share sent as a single ACTION_SEND
 * intent, and the target apps chosen for two share types. Every callback is recorded in calls as
 * its kind plus its message, so each test checks both the order and the wording of what the util
 * reported.
 */
package com.ixneren.login_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixneren.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QxqLoginShareUtilTest {
    private Activity activity;
    private QxqLoginShareUtil util;
    /**
     * JUnit builds a new test instance for each test, so each test sees only its own callbacks.
     */
    private final List<String> calls = new ArrayList<String>();
    private final QxqLoginShareCallBack callBack = new QxqLoginShareCallBack() {
        public void onStart(String message) {
            calls.add("start " + message);
        }

        public void onComplete(String message) {
            calls.add("complete " + message);
        }

        public void onError(String message) {
            calls.add("error " + message);
        }

        public void onCancel(String message) {
            calls.add("cancel " + message);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tests read the util's started intents from this activity's shadow.
        util = QxqLoginShareUtil.onBind(activity);
    }

    // The platform's app answers; the bound activity forwards its result as onActivityResult would.
    private Intent answer(int resultCode, Intent data) {
        // Takes the oldest unanswered for-result start, so successive calls answer requests in the
        // order they were made.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        util.onActivityResult(request.requestCode, resultCode, data);
        return request.intent;
    }

    @Test
    public void qqLoginCompletesWithProfileJson() throws Exception {
        util.loginToQQ(callBack);
        // The first answer carries only a uid and completes the authorization step, which then
        // starts a second for-result request for the profile.
        assertEquals("com.tencent.mobileqq", answer(Activity.RESULT_OK, new Intent().putExtra("uid", "1")).getPackage());
        // These four extras are what the completion JSON is expected to echo back.
        answer(Activity.RESULT_OK, new Intent().putExtra("openid", "o1").putExtra("accessToken", "t1")
                .putExtra("profile_image_url", "http://localhost/p.png").putExtra("name", "小明"));
        assertEquals(Arrays.asList("start 授权开始", "start 获取用户信息开始"), calls.subList(0, 2));
        assertEquals(3, calls.size());
        JSONObject json = new JSONObject(calls.get(2).substring("complete ".length()));
        assertEquals("o1", json.getString("openid"));
        assertEquals("t1", json.getString("accessToken"));
        assertEquals("http://localhost/p.png", json.getString("profile_image_url"));
        assertEquals("小明", json.getString("name"));
    }

    @Test
    public void cancelledLoginReportsCancel() {
        util.loginToQQ(callBack);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("start 授权开始", "cancel 授权取消"), calls);
        // Nothing was started after the cancel, so no profile request follows.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void linkShareSendsOneIntentWithUrlAndCompletes() {
        util.shareToUrl(SHARE_TYPE.QQ, "http://localhost/a", "标题", "说明", R.drawable.thumb, callBack);
        // Read with getNextStartedActivity rather than the for-result form: completion is reported
        // without any answer coming back.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost/a"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Arrays.asList("start 分享开始", "complete 分享成功"), calls);
    }

    @Test
    public void qzoneAndNullShareTypesReachQzoneAndMoments() {
        util.shareToText(SHARE_TYPE.QZONE, "hi", callBack);
        assertEquals("com.qzone", shadowOf(activity).getNextStartedActivity().getPackage());
        // A null share type does not fail; it goes to the timeline share screen named below.
        util.shareToText(null, "hi", callBack);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
