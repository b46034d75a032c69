package cn.callerio.news.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.callerio.news.view.listview.internel.FooterView;

/**
 * A pull-to-refresh ListView with a load-more footer: while the footer is shown and the mode
 * allows pulling from the end, scrolling to the last row asks for the next page
 * (onPullUpToRefresh). A failed page can be retried from the footer.
 */
public class PullToRefreshListView extends PullToRefreshBase<PullToRefreshListView.InternalListView> {

    /** The ListView inside the refresh container. */
    public static class InternalListView extends ListView {
        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private FooterView footerView;
    private boolean footerShown;
    private boolean loadingMore;
    private Runnable footerTryListener;
    private AbsListView.OnScrollListener outerScrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) outerScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (outerScrollListener != null) outerScrollListener.onScroll(view, first, visible, total);
                if (total > 0 && first + visible >= total) maybeLoadMore();
            }
        });
    }

    @Override
    protected InternalListView createRefreshableView(Context context, AttributeSet attrs) {
        InternalListView listView = new InternalListView(context, null);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getChildCount() == 0) return true;
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        outerScrollListener = listener;
    }

    private FooterView footer() {
        if (footerView == null) {
            footerView = new FooterView(getContext());
            mRefreshableView.addFooterView(footerView, null, false);
        }
        return footerView;
    }

    /** Shows the loading footer while there are more pages; hides it when there are none. */
    public void setFooterShown(boolean shown) {
        footerShown = shown;
        loadingMore = false;
        if (shown) {
            footer().setState(State.RESET);
        } else if (footerView != null) {
            footerView.setState(State.REFERENCE_DISABLED);
        }
    }

    /** The action the footer's retry button runs after a failed page (also shows the error footer). */
    public void setFooterTryListener(Runnable listener) {
        footerTryListener = listener;
        loadingMore = false;
        FooterView f = footer();
        f.setState(State.REFERENCE_ERROR);
        f.setRepeatListener(v -> {
            loadingMore = true;
            f.setState(State.REFRESHING);
            if (footerTryListener != null) footerTryListener.run();
        });
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        loadingMore = false;
    }

    private void maybeLoadMore() {
        if (!footerShown || loadingMore || !getMode().allowsEnd() || isRefreshing()) return;
        OnRefreshListener<InternalListView> l = getOnRefreshListener();
        if (l == null) return;
        loadingMore = true;
        footer().setState(State.REFRESHING);
        l.onPullUpToRefresh(this);
    }
}
