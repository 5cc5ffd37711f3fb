/*
 * Shows a loading layout whose percentage text advances on a timer that reposts itself, while
 * setLimit steers the pace and where the count stops. initViews inflates the layout, binds the
 * views and posts the first tick after the initial time_speed of 2000 ms. Each tick picks a step
 * and a delay from current and limit, shows the percentage, and reposts only while the view is
 * shown. Once current reaches 100, the tick shows 100% and sends a BusBean with code 111 through
 * EventBusUtil.
 */
package com.wechat.qx.myapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.model.bean.BusBean;
import com.wechat.qx.myapp.util.EventBusUtil;

public class ProgressView extends SimpleLinearLayout {

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.progress_tv)
    TextView progressTv;
    @Bind(R.id.message_tv)
    TextView messageTv;
    /**
     * current is the shown percentage, limit is the target, num_speed is the step per tick and
     * time_speed is the delay in ms before the next tick.
     */
    private int current = 0;
    private int limit = 0;
    private int num_speed = 1;
    private int time_speed = 2000;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = inflate(mContext, R.layout.dialog_loading, this);
        ButterKnife.bind(this);

        // The runnable posts itself again with whatever delay the current tick chose, so a single
        // post drives the whole count.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The text shows current before it is incremented, so the label trails the count
                // by one tick.
                if (current < 100) {
                    progressTv.setText(current + "%");
                    // Order matters: once current passes limit, the slow 1-per-4000 ms pace wins.
                    // Example: with limit 55 the count steps 4 every 200 ms until it reaches 56,
                    // then 1 every 4000 ms.
                    if (current > limit) {
                        time_speed = 4000;
                        num_speed = 1;
                    } else if (limit == 100) {
                        time_speed = 100;
                        num_speed = 1;
                    } else if (limit == 55) {
                        time_speed = 200;
                        num_speed = 4;
                    } else {
                        time_speed = 200;
                        num_speed = 2;
                    }
                    // 停到98
                    if (current > 98 && limit < 98) {
                        // With limit below 98, the count climbs one step at a time to 99 and then
                        // holds there, retrying every 3000 ms, so the 100% branch is never
                        // reached.
                        time_speed = 3000;
                        current += 0;
                    } else
                        current += num_speed;

                    // Limit 60 is rewritten on the next tick: current jumps to 60 and limit to 61,
                    // so the count steps 2 every 200 ms to 62 and then slows to 1 every 4000 ms.
                    if (limit == 60) {
                        current = 60;
                        limit = 61;
                    }
                    // Once the view is no longer shown, the loop ends for good, because nothing
                    // here posts it again.
                    if (isShown())
                        postDelayed(this, time_speed);
                } else {
                    progressTv.setText("100%");
                    EventBusUtil.sendEvent(new BusBean(111, ""));
                }
            }
        }, time_speed);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * Limit 100 also jumps current to 95, so the count moves 1 every 100 ms and reaches the 100%
     * branch within a few ticks.
     */
    public void setLimit(int limit) {
        this.limit = limit;
        if (limit == 100)
            current = 95;
    }
}
