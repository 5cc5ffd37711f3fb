/*
 * Cycles a list of notices through two stacked rows every 5000 ms: the new text goes into one row,
 * which slides up from below and fades in, while the other row slides up and fades out. initViews
 * inflates and binds the layout and builds the runnable. startScroll fills the list and starts the
 * loop, and stopScroll removes the pending callback. isShow alternates which row receives the next
 * notice, and position walks the list in a circle.
 */
package com.wechat.qx.myapp.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.model.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class ScrollNoticeView extends SimpleLinearLayout {
    @Bind(R.id.point1)
    ImageView point1;
    @Bind(R.id.tv_banner1)
    TextView tvBanner1;
    @Bind(R.id.lay1)
    RelativeLayout lay1;
    @Bind(R.id.point2)
    ImageView point2;
    @Bind(R.id.tv_banner2)
    TextView tvBanner2;
    @Bind(R.id.lay2)
    RelativeLayout lay2;

    @Bind(R.id.tv_message1)
    TextView tvMessage1;
    @Bind(R.id.tv_message2)
    TextView tvMessage2;

    private NoticeBean notice;
    private Runnable runnable;
    /**
     * Starts false, so the first notice is written into the second row, and each tick flips it.
     */
    private boolean isShow;
    private int position = 0;
    private List<NoticeBean> notices = new ArrayList<>();

    public ScrollNoticeView(Context context) {
        super(context);
    }

    public ScrollNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = inflate(mContext, R.layout.layout_home_scroll_notice, this);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Wraps position back to 0 after the last item. The list must not be empty when
                // this runs, because with zero items the check passes and get(0) throws.
                if (position == notices.size()) {
                    position = 0;
                }
                notice = notices.get(position);
                if (isShow) {
                    tvBanner1.setText(notice.phone);
                    tvMessage1.setText(notice.message);

                    // Each animation runs 1000 ms: the incoming row moves translationY from 100 to
                    // 0 and alpha from 0 to 1, and the outgoing row moves from 0 to -100 and fades
                    // from 1 to 0.
                    ObjectAnimator.ofFloat(lay1, "translationY", 100, 0).setDuration(1000).start();
                    ObjectAnimator.ofFloat(lay2, "translationY", 0, -100).setDuration(1000).start();

                    ObjectAnimator.ofFloat(lay1, "alpha", 0, 1).setDuration(1000).start();
                    ObjectAnimator.ofFloat(lay2, "alpha", 1, 0).setDuration(1000).start();
                } else {
                    tvBanner2.setText(notice.phone);
                    tvMessage2.setText(notice.message);

                    ObjectAnimator.ofFloat(lay1, "translationY", 0, -100).setDuration(1000).start();
                    ObjectAnimator.ofFloat(lay2, "translationY", 100, 0).setDuration(1000).start();

                    ObjectAnimator.ofFloat(lay1, "alpha", 1, 0).setDuration(1000).start();
                    ObjectAnimator.ofFloat(lay2, "alpha", 0, 1).setDuration(1000).start();
                }
                isShow = !isShow;
                position++;
                // Posts itself again, so the cycle keeps running until stopScroll or startScroll
                // removes the callback.
                postDelayed(runnable, 5000);
            }
        };
    }

    /**
     * Each call appends the nine entries again, so calling it twice leaves eighteen items, with
     * the sequence repeated.
     */
    public void startScroll() {
        notices.add(new NoticeBean("138****2244", "恢复14张照片   21分钟前"));
        notices.add(new NoticeBean("133****4587", "恢复微信删除记录   32分钟前"));
        notices.add(new NoticeBean("153****1568", "恢复5张照片   7分钟前"));
        notices.add(new NoticeBean("139****2254", "恢复微信删除记录   11分钟前"));
        notices.add(new NoticeBean("171****1324", "恢复13张照片   16分钟前"));
        notices.add(new NoticeBean("177****1953", "恢复微信删除记录   6分钟前"));
        notices.add(new NoticeBean("172****8546", "恢复25张照片   9分钟前"));
        notices.add(new NoticeBean("181****3648", "恢复微信删除记录   15分钟前"));
        notices.add(new NoticeBean("136****7932", "恢复30张照片   25分钟前"));

        // Removing before posting keeps a single loop running however often startScroll is called.
        removeCallbacks(runnable);
        post(runnable);
    }

    /**
     * Does not reset position or the list, so a later startScroll carries on from the current
     * position over the longer list.
     */
    public void stopScroll() {
        removeCallbacks(runnable);
    }
}
