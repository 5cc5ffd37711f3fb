/*
 * Sends the pay server's four calls and hands each answer back to a listener on the main thread.
 * Each public method builds a path relative to the base URL and picks a type code (1 to 4), then
 * passes them to request. request opens the connection on a new thread named "ApiService" and
 * reads the whole body of a 200 reply as UTF-8. It then posts either onSuccess with that body or
 * onFailure with an error text through AppApplication.mHandler. The base URL is read again on
 * every call, so changing baseUrl affects only later requests.
 */
package com.wechat.qx.myapp.model;

import android.net.Uri;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The pay server's four calls. Each runs on its own thread; the answer comes back on the main
 * thread through AppApplication.mHandler.
 */
public class ApiService {
    /** Base URL of the pay server; null means R.string.pay_server_url. */
    public static String baseUrl;

    /** type says which call answers: 1 price, 2 pay type, 3 pay request, 4 order state. */
    public interface ApiListener {
        void onSuccess(String result, int type);

        void onFailure(String msg, int type);
    }

    public static void getVipPrice(ApiListener listener) {
        request("GET", "vip_price", 1, listener);
    }

    public static void getPayTypeState(ApiListener listener) {
        request("GET", "pay_type", 2, listener);
    }

    /** payType 0 = 微信, 1 = 支付宝; totalPrice in fen. */
    public static void getPayH5Type(int payType, int totalPrice, ApiListener listener) {
        // Both values travel as query parameters and the POST body stays empty; for example,
        // payType 1 and totalPrice 990 give "pay_h5?pay_type=1&total_price=990".
        request("POST", "pay_h5?pay_type=" + payType + "&total_price=" + totalPrice, 3, listener);
    }

    public static void getPayResult(String orderNum, ApiListener listener) {
        // The order number is caller text, so it is URL-encoded; the integer parameters of
        // getPayH5Type need no encoding.
        request("GET", "pay_result?order_num=" + Uri.encode(orderNum), 4, listener);
    }

    private static void request(final String method, final String path, final int type, final ApiListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error;
                try {
                    // No slash is added here, so base must already end where the path begins.
                    String base = baseUrl != null ? baseUrl : AppApplication.mContext.getString(R.string.pay_server_url);
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod(method);
                    if ("POST".equals(method)) {
                        conn.setDoOutput(true);
                        // With doOutput set, opening and closing the output stream sends the empty
                        // request body before the response is read.
                        conn.getOutputStream().close();
                    }
                    try {
                        int code = conn.getResponseCode();
                        // error is set before the status check so that a non-200 reply, where body
                        // stays null, reports its status, e.g. "HTTP 404".
                        error = "HTTP " + code;
                        if (code == HttpURLConnection.HTTP_OK) {
                            InputStream in = conn.getInputStream();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) != -1; ) {
                                out.write(buf, 0, n);
                            }
                            in.close();
                            body = out.toString("UTF-8");
                        }
                    } finally {
                        // The connection is released even when reading throws; the outer catch
                        // then replaces error with the exception text.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                final String result = body;
                final String message = error;
                AppApplication.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success depends only on body being non-null, so a 200 reply with an
                        // empty body still reaches onSuccess with "".
                        if (result != null) {
                            listener.onSuccess(result, type);
                        } else {
                            listener.onFailure(message, type);
                        }
                    }
                });
            }
        }, "ApiService").start();
    }
}
