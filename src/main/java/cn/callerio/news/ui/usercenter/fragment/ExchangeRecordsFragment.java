package cn.callerio.news.ui.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.model.ExchangeRecords;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.view.adapter.ExchangeRecordsAdapter;

/**
 * The user's exchange (withdraw) records, page by page (v2/user/exchange/lists.json); the "name"
 * argument is the record type asked for. The next page loads at the end of the list.
 */
public class ExchangeRecordsFragment extends TitleBarFragment {

    private ListView mListView;
    private ExchangeRecordsAdapter mAdapter;
    private int mType;
    private int mPage = 1;
    private boolean mLoading;
    private boolean mHasNext = true;
    private boolean mLoadFailed;

    @Nullable
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mListView = new ListView(context);
        return mListView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        mType = args != null ? args.getInt("name", 2) : 2;
        setTitle("兑换记录");
        mAdapter = new ExchangeRecordsAdapter(getActivity(), new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    mLoadFailed = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!mLoadFailed && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    load(mPage + 1);
                }
            }
        });
        load(1);
    }

    private void load(int page) {
        if (mLoading || (page > 1 && !mHasNext)) {
            return;
        }
        mLoading = true;
        mCompositeDisposable.add(ApiService.Companion.getInstance()
                .getExchangeRecords(mType, page)
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    mLoading = false;
                    if (getActivity() == null) {
                        return;
                    }
                    ArrayList<ExchangeRecords> items = model.getItems();
                    mHasNext = model.hasnext == 1 && items != null && !items.isEmpty();
                    if (items != null) {
                        if (page == 1) {
                            mAdapter.swrpDatas(items);
                        } else {
                            mAdapter.addFootData(items);
                        }
                        mPage = page;
                    }
                }, throwable -> {
                    mLoading = false;
                    mLoadFailed = true;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
