/*
 * Parses JSON with one shared Gson instance and returns null instead of throwing on malformed
 * input.
 */
package com.wechat.qx.myapp.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtil {
    private static Gson gson = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> cla) {
        try {
            return gson.fromJson(json, cla);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parseJsonToList(String json, Type type) {
        try {
            // type carries generic information that a Class cannot hold, e.g. a TypeToken for
            // List<String> as Storage passes.
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
