/*
 * Keeps strings and booleans in a private preferences file named "storage". Missing keys read as
 * "" and false. The order numbers are stored as one JSON array string under "order_list".
 */
package com.wechat.qx.myapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Storage {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    //保存订单号, 新的排在最后
    public static void saveOrderList(Context context, String orderNum) {
        // This is a read-modify-write of the whole list, so each saved order is appended after the
        // existing ones.
        List<String> list = readOrderList(context);
        list.add(orderNum);
        saveString(context, "order_list", new Gson().toJson(list));
    }

    public static List<String> readOrderList(Context context) {
        List<String> list = JsonUtil.parseJsonToList(getString(context, "order_list"), new TypeToken<List<String>>() {
        }.getType());
        // An empty or unparsable stored string yields null, which becomes an empty, writable list.
        return list == null ? new ArrayList<String>() : list;
    }
}
