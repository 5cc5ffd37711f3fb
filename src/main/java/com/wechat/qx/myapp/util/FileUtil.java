/*
 * Builds the app's folders under external storage and copies files into them. QxRecover holds a
 * recover folder and a db folder. Backup/WeChat is read from a separate location at the storage
 * root. createAllDir should run before files are written into QxRecover.
 */
package com.wechat.qx.myapp.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static File getRootDir() {
        return new File(Environment.getExternalStorageDirectory(), "QxRecover");
    }

    //恢复的图片和视频
    public static File getRecoverDir() {
        return new File(getRootDir(), "recover");
    }

    //从备份中复制出的微信数据库
    public static File getDbDir() {
        return new File(getRootDir(), "db");
    }

    //手机自带备份中的微信数据
    public static File getBackupDir() {
        return new File(Environment.getExternalStorageDirectory(), "Backup/WeChat");
    }

    public static void createAllDir() {
        // mkdirs also creates the missing QxRecover parent; results are ignored because folders
        // that already exist are fine.
        getRecoverDir().mkdirs();
        getDbDir().mkdirs();
    }

    public static boolean copyFile(File src, File dest) {
        try {
            InputStream in = new FileInputStream(src);
            // An existing dest is truncated and overwritten.
            OutputStream out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            // Any read or write error is logged and returns false, and a partly written dest may
            // remain.
            e.printStackTrace();
            return false;
        }
    }
}
