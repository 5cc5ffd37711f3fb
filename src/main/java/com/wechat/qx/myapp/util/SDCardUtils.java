/*
 * Reports external storage capacity in bytes. Each method builds a fresh StatFs and multiplies a
 * block count by the block size in long arithmetic.
 */
package com.wechat.qx.myapp.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * 手机存储的容量(字节)。已用 = 总容量 - 可用容量, 所以已用与可用两部分合起来正好是总容量。
 */
public class SDCardUtils {

    private static StatFs statFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    //已用容量
    public static long getSDUsedSize() {
        StatFs sf = statFs();
        // Example: 1000 blocks with 400 available and 4096-byte blocks gives (1000 - 400) × 4096 =
        // 2,457,600 bytes used.
        return (sf.getBlockCountLong() - sf.getAvailableBlocksLong()) * sf.getBlockSizeLong();
    }

    //总容量
    public static long getSDTotalSize() {
        StatFs sf = statFs();
        return sf.getBlockCountLong() * sf.getBlockSizeLong();
    }

    //余下的可用容量(饼图中与已用容量并列的另一块)
    public static long getSDAvailableSize() {
        StatFs sf = statFs();
        return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
    }
}
