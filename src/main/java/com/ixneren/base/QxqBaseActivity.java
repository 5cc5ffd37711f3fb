package com.ixneren.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixneren.R;
import com.ixneren.photopick.MyLoadingDialog;
import com.ixneren.utils.ActivityAnimator;
import com.ixneren.utils.PermissionsCheckerUtil;

import java.lang.reflect.Method;

/**
 *  用途： 手机6.0需要动态获取权限
 */
public abstract class QxqBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds only the most recent dialog; each showLoadingDialog call replaces the reference
     * without dismissing the previous one.
     */
    public MyLoadingDialog dlg = null;

    private PermissionsCheckerUtil mChecker;
    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the subclass hooks run, so initLayout can look up views;
        // initData runs first and must not touch views.
        setContentView(setContentViewId());
        initData();
        initLayout();
        initListener();
    }

    protected abstract int setContentViewId();

    protected abstract void initLayout();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 显示进度条
     *
     */
    public void showLoadingDialog(Context context, String message) {
        // Any inflation or show failure is swallowed, so the caller gets no dialog and no error;
        // the context argument is not used here.
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.loading, null);
            dlg = new MyLoadingDialog(this, view, R.style.MyDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            TextView message_text = (TextView) view.findViewById(R.id.message);
            message_text.setText(message);
        } catch (Exception e) {
        }
    }

    // 检查权限
    public void checkPermission(String[] mPermissions) {
        // Below API 23 permissions are granted at install time, so nothing is checked or requested
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mChecker = new PermissionsCheckerUtil(this);
            if (mChecker.lacksPermissions(mPermissions)) {
                requestPermissions(mPermissions); // 请求权限
            }
        }
    }

    // 请求权限兼容低版本
    private void requestPermissions(String... permissions){
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    // 含有全部的权限
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty result array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // 请求权限结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are passed up first, so a fragment gets its own; a denial of any single
        // permission this class asked for brings up the dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && !hasAllPermissionsGranted(grantResults)) {
            showMissingPermissionDialog();
        }
    }

    //  显示缺失权限提示
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.permission_string);
        // 拒绝， 退出应用
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The activity is finished before the process is ended, so the exit choice closes
                // the app rather than just this screen.
                finish();
                System.exit(0);
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's system settings page so the user can grant the permission by
                // hand; no result is awaited.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * keys and values are paired by index; values must be at least as long as keys, and if either
     * is null no extras are added.
     */
    public void startAnimActivity(Class<?> cla, String[] keys, String[] values) {
        Intent in = new Intent(getApplicationContext(), cla);
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length; i++) {
                in.putExtra(keys[i], values[i]);
            }
        }
        startActivity(in);
        ActivityAnimator activityAnim = new ActivityAnimator();
        // The transition is looked up by name at runtime; if the method is missing or throws, the
        // new activity still starts, just without the animation.
        try {
            Method mt = activityAnim.getClass().getMethod("stackAnimation",
                    Activity.class);
            mt.invoke(activityAnim, QxqBaseActivity.this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 退出Activity动画
     */
    public void backAnimActivity() {
        // finish() comes first so the back transition is applied to this closing activity.
        finish();
        ActivityAnimator anim = new ActivityAnimator();
        try {
            Method mt = anim.getClass().getMethod("stackBackAnimation",
                    Activity.class);
            mt.invoke(anim, QxqBaseActivity.this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 按返回键退出动画
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity and returns true, so the default back handling never
        // runs; every other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            ActivityAnimator anim = new ActivityAnimator();
            try {
                Method mt = anim.getClass().getMethod("stackBackAnimation",
                        Activity.class);
                mt.invoke(anim, QxqBaseActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

}
