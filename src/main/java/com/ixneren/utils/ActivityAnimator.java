package com.ixneren.utils;

import android.app.Activity;

/**
 * Slide transitions for a stack of screens: a new screen slides in over the old one, a closing
 * screen slides out to uncover the one below.
 */
public class ActivityAnimator {

    public void stackAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public void stackBackAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
