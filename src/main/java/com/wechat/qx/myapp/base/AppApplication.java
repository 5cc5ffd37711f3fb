package com.wechat.qx.myapp.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wechat.qx.myapp.R;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {

    public static Context mContext;
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    //用户选中要恢复的文件路径
    public static List<String> ChooseList = new ArrayList<String>();
    //客服QQ
    public static String QQ;
    //微信数据库
    public static SQLiteDatabase database;

    private static List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        QQ = getString(R.string.support_qq);
    }

    public static void addToActivities(Activity activity) {
        activities.add(activity);
    }

    public static void removeALLActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
