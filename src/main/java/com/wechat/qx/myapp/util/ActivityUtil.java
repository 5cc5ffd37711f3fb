/*
 * Starts activities, optionally with one string extra, and plays the stacking transitions of
 * com.ixneren's ActivityAnimator.
 */
package com.wechat.qx.myapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    public static void intentActivity(Context context, Class<?> cla) {
        // Starts without a transition, unlike intentExtraActivity.
        context.startActivity(new Intent(context, cla));
    }

    public static void intentExtraActivity(Context context, Class<?> cla, String key, String value) {
        Intent intent = new Intent(context, cla);
        intent.putExtra(key, value);
        context.startActivity(intent);
        // Runs after startActivity so that the forward transition applies to this launch.
        ActivityAnimator(context, 1);
    }

    /**
     * kind 1 is the forward transition, any other the back one; only an Activity can animate.
     */
    public static void ActivityAnimator(Context context, int kind) {
        // With a non-Activity context there is nothing to animate, and the call does nothing.
        if (context instanceof Activity) {
            com.ixneren.utils.ActivityAnimator animator = new com.ixneren.utils.ActivityAnimator();
            if (kind == 1) {
                animator.stackAnimation((Activity) context);
            } else {
                animator.stackBackAnimation((Activity) context);
            }
        }
    }
}
