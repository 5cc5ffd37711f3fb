package com.ixneren.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixneren.R;
import com.ixneren.base.adapter_base.FooterHolder;
import com.ixneren.base.adapter_base.FooterNoDataHolder;
import com.ixneren.base.adapter_base.OnDataLoadOverListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  用途： 继承后需要实现getHolder、getItemType 和 onMyBindViewHolder方法
 *  此adapter 当数据不满一页时, 底部没有加载更多功能
 */
public abstract class QxqBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; subclasses' getItemType must avoid 222 and 333 so their rows are not
     * mistaken for footers.
     */
    public static final int ITEM_TYPE_CONTENT = 111;
    public static final int ITEM_TYPE_FOOTER = 222;           // 脚布局
    public static final int ITEM_TYPE_FOOTER_LOAD_OVER = 333; // 加载完毕

    private OnDataLoadOverListener onDataLoadOverListener;
    public List<T> list = new ArrayList<T>();
    /**
     * Number of items added by the last paged update; a value equal to mPageCount means a full
     * page arrived and more may follow.
     */
    private int data_size = 0;
    private boolean mIsLoadMore = false;          // 是否需要加载更多功能
    private boolean mIsLoadMoreOk = true;
    private int mPageCount = 10;                  // 每页的条数 (数据为此值时现实加载更多, 小于此值时表示数据全部加载)
    private boolean isNoData = false;             // 数据是否全部加载完
    private boolean mIsShowNoDataMessage = true;  // 当数据全部加载后 是否显示数据全部加载完成
    private String no_data_message = "数据已经全部加载完了!";
    private int no_data_text_color = R.color.black;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public QxqBaseRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.mIsLoadMore = isLoadMore;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    public void setIsShowNoDataMessage(boolean isShowNoDataMessage) {
        this.mIsShowNoDataMessage = isShowNoDataMessage;
    }

    public void setDataLoadOver(String message) {
        this.no_data_message = message;
    }

    public void setNoDataTextColor(int res) {
        this.no_data_text_color = res;
    }

    public void setOnDataLoadOverListener(OnDataLoadOverListener onDataLoadOverListener) {
        this.onDataLoadOverListener = onDataLoadOverListener;
    }


    @SuppressWarnings("unchecked")
    public void update(List<T> messages, int page) {
        // Uses the size from before the clear, so messages is expected to hold every page loaded
        // so far, e.g. 20 items after 10 gives 10; page 1 starts over, so all of it is new.
        int oldCount = getItemCount();
        data_size = messages.size() - (page == 1 ? 0 : list.size());
        mIsLoadMoreOk = true;
        list.clear();
        list.addAll(messages);
        // Index of the first item of this page: for page 3 with 10 per page, 2 + 2 * 9 = 20.
        int pageStart = (page - 1) + (page - 1) * (mPageCount - 1);
        int newCount = getItemCount();
        // The rows shown from this page's start on (the old footer among them) changed; the rest
        // were inserted, or removed when there are fewer rows now.
        notifyItemRangeChanged(pageStart, oldCount - pageStart);
        if (newCount > oldCount) {
            notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else {
            notifyItemRangeRemoved(newCount, oldCount - newCount);
        }
    }

    @SuppressWarnings("unchecked")
    public void update(List<T> messages) {
        list.clear();
        list.addAll(messages);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void update(int position, T message) {
        list.remove(position);
        list.add(position, message);
        notifyItemChanged(position);
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // Out-of-range positions such as the footer row return null instead of throwing; negative
        // positions still throw.
        return (list != null && position < list.size()) ? list.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //此处使用空实现
    }

    @Override
    public int getItemCount() {
        // With load-more enabled, one footer row follows the data: a loading footer after a full
        // page, or an end message when the last page was short and the message is enabled.
        int count;
        if (mIsLoadMore) {
            // Also updates isNoData, which getItemViewType reads, so the item count must be
            // computed before the view types are asked for.
            if (data_size == mPageCount) {
                isNoData = false;
                count = list.size() + 1;
            } else {
                isNoData = true;
                count = (mIsShowNoDataMessage ? list.size() + 1 : list.size());
            }
        } else {
            count = list.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the data is a footer; all other positions are delegated to
        // the subclass.
        return mIsLoadMore ? ((position == list.size()) ? (isNoData ? ITEM_TYPE_FOOTER_LOAD_OVER : ITEM_TYPE_FOOTER) : getItemType(position)) : getItemType(position);
    }

    /**
     * 更多功能
     */
    public void setLoadMore(final RecyclerView mRecyclerView, final RecyclerView.LayoutManager layoutManager, final RecyclerViewLoadMoreCallBack callBack) {
        if (!mIsLoadMore) {
            Toast.makeText(mContext, "如需加载更多,请设置adapter.setIsLoadMore(ture)", Toast.LENGTH_LONG).show();
        } else {
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int spanSize = 1;
                        // The last row spans every column when it is a footer, so the footer is
                        // not squeezed into one cell.
                        if (position == getItemCount() - 1) {
                            if (mIsShowNoDataMessage) {
                                spanSize = gridLayoutManager.getSpanCount();//如果是底部的一项 占用的列数 = spanCount
                            } else if (data_size == mPageCount) {
                                spanSize = gridLayoutManager.getSpanCount();//如果是底部的一项 占用的列数 = spanCount
                            }
                        }
                        return spanSize;
                    }
                });
            }
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastVisibleItem = 0;
                    int[] lastVisiblePositions;
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        lastVisiblePositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()]);
                        // For staggered grids the furthest of the per-column last positions counts
                        // as the last visible item.
                        lastVisibleItem = getMaxElem(lastVisiblePositions);
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    int totalItemCount = layoutManager.getItemCount();
                    // More data is requested only when the last row is visible, the user is
                    // scrolling down, no request is pending and the last page was full.
                    if (lastVisibleItem >= totalItemCount - 1) {
                        if (dy > 0) {
                            if (mIsLoadMoreOk) {// 表示允许加载更多
                                if (data_size == mPageCount) {
                                    // Blocks further requests until the next paged update clears
                                    // it, so repeated scroll events trigger a single loadMore.
                                    mIsLoadMoreOk = false;
                                    callBack.loadMore();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
        }
    }

    /**
     * 瀑布流中最后一个Item占满一行
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // In staggered layouts only the footer, the position just past the data, spans every
            // column.
            staggeredParams.setFullSpan(holder.getLayoutPosition() == list.size());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {//底部向上拉加载更多
            return new FooterHolder(mLayoutInflater.inflate(R.layout.xlistview_footer, parent, false));
        } else if (viewType == ITEM_TYPE_FOOTER_LOAD_OVER) {//没有更多
            return new FooterNoDataHolder(mContext, parent, R.layout.xlistview_footer_load_over, null, no_data_message, no_data_text_color, onDataLoadOverListener);
        } else {// 正常
            return getHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // 数据加载完毕
        if (holder instanceof FooterNoDataHolder) {
            FooterNoDataHolder footerNoDataHolder = (FooterNoDataHolder) holder;
            // The end-of-data footer gets no item data; its message and colour were fixed when the
            // holder was created.
            footerNoDataHolder.bindData(null);
        } else {
            onMyBindViewHolder(holder, position, payloads);
        }
    }


    public interface RecyclerViewLoadMoreCallBack {
        void loadMore();
    }


    private int getMaxElem(int[] arr) {
        int size = arr.length;
        // Returns Integer.MIN_VALUE for an empty array.
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal) {
                maxVal = arr[i];
            }
        }
        return maxVal;
    }

    public abstract int getItemType(int position);

    public abstract RecyclerView.ViewHolder getHolder(ViewGroup parent, int viewType);

    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads);
}
