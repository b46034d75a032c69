package cn.callerio.news.ui.usercenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import cn.callerio.news.model.ExchangeMallInfo;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.usercenter.adapter.WithDrawExchangeMallAdapter;

/**
 * The exchange mall under the withdraw page: its title and a two-column grid of goods
 * (v17/goods/getList.json, page by page with the shop token the first page gives); the next page
 * loads when the grid reaches its end.
 */
public class WithDrawExchangeMallLayout extends LinearLayout {

    private final TextView mTitle;
    private final RecyclerView mRecyclerView;
    private final WithDrawExchangeMallAdapter mAdapter = new WithDrawExchangeMallAdapter();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private String mToken = "";
    private int mPage = 1;
    private boolean mLoading;
    private boolean mHasMore = true;

    public WithDrawExchangeMallLayout(Context context) {
        this(context, null);
    }

    public WithDrawExchangeMallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextSize(16);
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        mTitle.setPadding(padding, padding, padding, padding);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /** Loads the first page again. */
    public void loadData() {
        mPage = 1;
        mToken = "";
        mHasMore = true;
        mLoading = false;
        mDisposables.clear();
        request(1);
    }

    public void loadMore() {
        if (!mLoading && mHasMore) {
            request(mPage + 1);
        }
    }

    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    private void request(int page) {
        mLoading = true;
        mDisposables.add(ApiService.Companion.getInstance()
                .getWithDrawExchangeMallList(page, mToken == null ? "" : mToken)
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    mLoading = false;
                    ExchangeMallInfo info = model.getItems();
                    if (info == null || info.getList().isEmpty()) {
                        mHasMore = false;
                        if (page == 1) {
                            setVisibility(GONE);
                        }
                        return;
                    }
                    mPage = page;
                    if (!TextUtils.isEmpty(info.getToken())) {
                        mToken = info.getToken();
                    }
                    if (page == 1) {
                        mTitle.setText(info.getTitle());
                        mAdapter.setMType(info.getType());
                        mAdapter.setMDetailUrl(info.getDetail_url() == null ? "" : info.getDetail_url());
                        mAdapter.setList(info.getList());
                        setVisibility(VISIBLE);
                    } else {
                        mAdapter.addData(info.getList());
                    }
                }, throwable -> mLoading = false));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDisposables.clear();
    }
}
