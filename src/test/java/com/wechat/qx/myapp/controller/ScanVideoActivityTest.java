/*
 * Robolectric tests of the video-scan screen, a subclass of ScanImageActivity since scan() accepts
 * it, and of RecoverActivity's video list and ShowVideoActivity. They reuse the file, scan, tap
 * and membership helpers and the shared controller from ScanImageActivityTest.
 */
package com.wechat.qx.myapp.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.wechat.qx.myapp.controller.ScanImageActivityTest.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ScanVideoActivityTest {

    @After
    public void destroy() {
        // controller is static in ScanImageActivityTest, so any instance's destroy() ends and
        // clears the screen this test started.
        new ScanImageActivityTest().destroy();
    }

    @Test
    public void scan_findsVideosOnly() throws Exception {
        // The .mp4 and the .3gp in a hidden folder are counted, and the .jpg is not, giving 2. The
        // dialog text has the video wording on its first line and the count on its second.
        put("Movies/a.mp4");
        put(".cache/b.3gp");
        put("DCIM/c.jpg");
        Dialog dialog = scan(ScanVideoActivity.class);
        assertEquals(2, ((RecyclerView) controller.get().findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("正在为您扫描视频文件,请稍等...\n已经扫描到2个", text(dialog.findViewById(R.id.dialog_scan_num)));
    }

    @Test
    public void member_recoverCopiesChosenVideos() throws Exception {
        member();
        File video = put("Movies/a.mp4");
        scan(ScanVideoActivity.class);
        ScanImageActivity scan = controller.get();
        tap((RecyclerView) scan.findViewById(R.id.list), 0);
        scan.findViewById(R.id.recover_btn).performClick();
        assertEquals(RecoverActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        // The copy keeps the source's name and bytes.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(FileUtil.getRecoverDir(), "a.mp4").toPath()));
    }

    @Test
    public void tapOnRecoveredVideo_playsIt() throws Exception {
        // Written straight into QxRecover/recover, the folder RecoverActivity lists when started
        // without an intent, so no scan is needed.
        File video = put("QxRecover/recover/a.mp4");
        RecoverActivity recover = Robolectric.buildActivity(RecoverActivity.class).setup().get();
        tap((RecyclerView) recover.findViewById(R.id.video_list), 0);
        Intent play = shadowOf(recover).getNextStartedActivity();
        ShowVideoActivity show = Robolectric.buildActivity(ShowVideoActivity.class, play).setup().get();
        // The screen's content view holds the VideoView as its first child, and the shadow reports
        // the path it was given.
        VideoView view = (VideoView) ((ViewGroup) show.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
        // a long press plays it once: lifting the finger is no second tap
        longPress((RecyclerView) recover.findViewById(R.id.video_list), 0);
        // Exactly one start, because the null check right after shows that lifting the finger
        // started nothing more.
        assertEquals(ShowVideoActivity.class.getName(), shadowOf(recover).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(recover).getNextStartedActivity());
    }
}
