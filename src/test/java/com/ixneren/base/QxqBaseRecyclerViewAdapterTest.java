/*
 * Robolectric tests of QxqBaseRecyclerViewAdapter's footer rules, its change notifications, its
 * end-of-data footer and its scroll-triggered loading, using a subclass in which every row is a
 * 50-pixel content row. update(list, page) takes the whole list so far plus its page number. The
 * expectations assume a page of ten: 10 items on page 1 or 20 on page 2 count as full and get a
 * loading footer, while 13 on page 2 or 25 on page 3 count as short and get an end footer.
 */
package com.ixneren.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.R;
import com.ixneren.base.adapter_base.OnDataLoadOverListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QxqBaseRecyclerViewAdapterTest {

    /**
     * Every position maps to ITEM_TYPE_CONTENT and every holder is a bare fixed-height view, so
     * any other row type comes from the base adapter's footer logic.
     */
    static class Adapter extends QxqBaseRecyclerViewAdapter<String> {
        Adapter(Context context) {
            super(context);
        }

        @Override
        public int getItemType(int position) {
            return ITEM_TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder getHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // With a fixed 50-pixel height, four rows fit in the 200-pixel list of the scrolling
            // test, so a ten-row page must be scrolled to reach its footer.
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        }
    }

    private static List<String> items(int n) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            list.add("item" + i);
        }
        return list;
    }

    @Test
    public void itemCountAndFooterTypes() {
        Adapter adapter = new Adapter(RuntimeEnvironment.getApplication());
        adapter.update(items(10), 1);
        assertEquals(10, adapter.getItemCount()); // load-more off: no footer
        adapter.setIsLoadMore(true);
        assertEquals(11, adapter.getItemCount()); // full page: loading footer
        assertEquals(QxqBaseRecyclerViewAdapter.ITEM_TYPE_CONTENT, adapter.getItemViewType(9));
        assertEquals(QxqBaseRecyclerViewAdapter.ITEM_TYPE_FOOTER, adapter.getItemViewType(10));
        // A count of 14 shows that the 13 items given are the whole data set plus one footer, not
        // 13 rows added to the earlier 10.
        adapter.update(items(13), 2);             // short page: end footer
        assertEquals(14, adapter.getItemCount());
        assertEquals(QxqBaseRecyclerViewAdapter.ITEM_TYPE_FOOTER_LOAD_OVER, adapter.getItemViewType(13));
        // Turning off the no-data message drops the end footer and leaves only the 13 content
        // rows.
        adapter.setIsShowNoDataMessage(false);
        assertEquals(13, adapter.getItemCount());
    }

    @Test
    public void pagedUpdate_reportsAddedRows_andPageOneStartsOver() {
        Adapter adapter = new Adapter(RuntimeEnvironment.getApplication());
        adapter.setIsLoadMore(true);
        // the row count an attached list keeps from what it is told
        final int[] shown = {adapter.getItemCount()};
        // The observer counts only range inserts and removes, so the check passes only if update
        // reports its changes as exact row ranges; a whole-set change notice would leave shown
        // unchanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                shown[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                shown[0] -= itemCount;
            }
        });
        // Traced: 11 rows after page one, 21 after page two, back to 11 when page one comes again
        // (ten removals), then 14 for the short second page.
        int[][] updates = {{10, 1}, {20, 2}, {10, 1}, {13, 2}}; // {items, page}: the third refreshes
        for (int[] update : updates) {
            adapter.update(items(update[0]), update[1]);
            assertEquals(adapter.getItemCount(), shown[0]);
            if (update[0] == 10) {      // a full first page: the loading footer
                assertEquals(QxqBaseRecyclerViewAdapter.ITEM_TYPE_FOOTER, adapter.getItemViewType(10));
            }
        }
        assertEquals(QxqBaseRecyclerViewAdapter.ITEM_TYPE_FOOTER_LOAD_OVER, adapter.getItemViewType(13));
    }

    @Test
    public void endFooterShowsMessageAndCallsLoadOver() {
        Context context = RuntimeEnvironment.getApplication();
        Adapter adapter = new Adapter(context);
        final int[] over = {0};
        adapter.setOnDataLoadOverListener(new OnDataLoadOverListener() {
            @Override
            public void loadOver() {
                over[0]++;
            }
        });
        adapter.setIsLoadMore(true);
        adapter.update(items(3), 1);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // Position 3 is the footer after three items, and three is short of a full page, so this
        // builds and binds the end footer directly.
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(footer, 3, Collections.emptyList());
        TextView text = (TextView) footer.itemView.findViewById(R.id.load_over_message);
        assertEquals("数据已经全部加载完了!", text.getText().toString());
        text.performClick();
        assertEquals(1, over[0]);
    }

    @Test
    public void loadMoreOncePerFullPageWhileScrollingDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        Adapter adapter = new Adapter(activity);
        adapter.setIsLoadMore(true);
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(-1, 200));
        final int[] loads = {0};
        // loadMore is expected once each time a downward scroll reaches the footer of a full page,
        // and not again until the next update.
        adapter.setLoadMore(list, layoutManager, new QxqBaseRecyclerViewAdapter.RecyclerViewLoadMoreCallBack() {
            @Override
            public void loadMore() {
                loads[0]++;
            }
        });
        int[] pages = {10, 20, 25};
        int[] expected = {1, 2, 2}; // the short third page asks for no more
        for (int page = 1; page <= 3; page++) {
            adapter.update(items(pages[page - 1]), page);
            // Jump to the footer, then idle so the requested layout runs before the small scrolls
            // below.
            list.scrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollBy(0, -10);   // scrolling up at the footer never loads
            // Still the previous page's count: neither the jump nor the upward scroll called
            // loadMore.
            assertEquals(page - 1, loads[0]);
            list.scrollBy(0, 10);    // down to the footer
            list.scrollBy(0, -10);
            list.scrollBy(0, 10);    // down again before the next update
            // Two downward scrolls to the footer add only one load for a full page, and the short
            // third page adds none, so the count stays at 2.
            assertEquals(expected[page - 1], loads[0]);
        }
    }
}
