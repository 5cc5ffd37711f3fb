/*
 * Splash screen that makes sure the listed runtime permissions are granted before opening the home
 * screen. On Android 6.0 and later, initData requests any missing permission and continues from
 * onRequestPermissionsResult only if every one is granted. When nothing is missing, or on older
 * versions, it waits two seconds, then creates the app's directories, opens IndexActivity and
 * finishes. The delayed start is posted on a handler that onDestroy clears.
 */
package com.wechat.qx.myapp.controller;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.ixneren.base.QxqBaseActivity;
import com.ixneren.utils.PermissionsCheckerUtil;
import com.umeng.analytics.MobclickAgent;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.util.ActivityUtil;
import com.wechat.qx.myapp.util.FileUtil;

public class LoadingActivity extends QxqBaseActivity {

    PermissionsCheckerUtil mChecker;
    private Handler handler = new Handler();
    /**
     * Requested together with request code 0, which onRequestPermissionsResult checks to recognise
     * the reply.
     */
    public static String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected int setContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData() {
        // Runtime permission requests exist only from API 23; older versions grant them at
        // install, so those devices go straight to the delayed start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mChecker = new PermissionsCheckerUtil(this);
            if (mChecker.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 0); //申请权限
            } else {
                startIndexActivity();
            }
        } else {
            startIndexActivity();
        }


    }

    private void startIndexActivity() {
        // After 2000 ms the runnable runs on the main thread. It creates the directories, opens
        // the home screen and finishes the splash, so back does not return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FileUtil.createAllDir();
                ActivityUtil.intentActivity(LoadingActivity.this, IndexActivity.class);
                LoadingActivity.this.finish();
            }
        }, 2000);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // A full grant opens the home screen at once, without the delay used elsewhere. A
            // single denial leaves the app on the splash with no further action.
            if (hasAllPermissionsGranted(grantResults)) {
                FileUtil.createAllDir();
                ActivityUtil.intentActivity(LoadingActivity.this, IndexActivity.class);
                finish();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    // The splash's delayed start goes with the screen, so a back press during it ends the app.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false at the first denied result and true when none is denied.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
