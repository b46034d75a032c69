/*
 * Shows the user's favorite articles in a list that loads more pages on pull-up and reports which
 * articles were on screen. initMyFavoriteData asks ApiService for one page of favorites filtered
 * by mType. The first success creates the adapter; later results either replace its rows (refresh)
 * or are appended (next page), and mPage advances only when a page is appended. Exposure tracking
 * runs when scrolling stops and a few moments after the fragment becomes visible, using
 * isVisibleToUser and the current adapter. Deleting an item posts FavoriteEvent(true), and
 * favoriteEvent reloads page 1 when such an event arrives here.
 */
package cn.callerio.news.ui.usercenter.fragment;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.event.FavoriteEvent;
import cn.callerio.news.model.event.RemoveCollectEvent;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorContentShowParam;
import cn.callerio.news.utils.ArticleUtils;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.TitleBar;
import cn.callerio.news.view.adapter.HomeListAdapter;
import cn.callerio.news.view.adapter.OnArticleClickListener;
import cn.callerio.news.view.listview.PullToRefreshBase;
import cn.callerio.news.view.listview.PullToRefreshListView;

import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏
 */
public class MyFavoriteFragment extends TitleBarFragment
        implements PullToRefreshBase.OnRefreshListener<PullToRefreshListView.InternalListView> {

    /**
     * 标题栏
     */
    public TitleBar mTitleBar;

    @BindView(R.id.fv_frame)
    public FrameView mFrameView;
    @BindView(R.id.lv_home_list)
    public PullToRefreshListView mListview;

    /**
     * 页码
     */
    public int mPage;
    /**
     * Null until the first successful load creates it, and kept after that. onPullUpToRefresh and
     * the error paths test for null or empty to tell whether anything is on screen yet.
     */
    public HomeListAdapter adapter;
    /**
     * Passed to the HomeListAdapter constructor when the adapter is first created.
     */
    public String mFrom = "my_favorite";

    /**
     * 类型
     */
    public int mType = 0;

    /**
     * The type stored under "type" is read back into mType by onCreate and sent as the second
     * argument of getMyCollection.
     */
    public static MyFavoriteFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyFavoriteFragment fragment = new MyFavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_refreshlist, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitleBar = getTitleBar();
        mTitleBar.setTitle(R.string.wx_myfavorite_title);
        mTitleBar.setVisibility(View.GONE);
        // Only pulling from the end triggers a load, which is why onPullDownToRefresh is empty.
        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListview.setOnRefreshListener(this);
        mListview.getRefreshableView().setDividerHeight(0);
        mFrameView.setEmptyIcon(R.drawable.no_favorite_filter);
        mFrameView.setEmptyInfo(R.string.no_favorite_info);
        mFrameView.setEmptySubtitle(R.string.no_favorite_sub_info);
        // The progress view stays up until the first successful load calls
        // setContainerShown(true).
        mFrameView.setProgressShown(true);
        mPage = 1;
        initMyFavoriteData(true, false, 1);
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // Exposures are reported once scrolling stops rather than on every onScroll
                // callback.
                if (state == SCROLL_STATE_IDLE) sensorShow();
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // The delay 3 is passed as is to RunUtils. The disposable goes into
            // mCompositeDisposable alongside the request subscriptions.
            mCompositeDisposable.add(RunUtils.runByRxSingleDelayedThread(() -> sensorShow(), 3));
        }
    }

    /**
     * Written by setUserVisibleHint and checked on the main thread by sensorShow. While it is
     * false, no exposure is sent.
     */
    public boolean isVisibleToUser = false;

    /**
     * Reads the visible rows on the main thread and tracks one content-show event per row on the
     * point thread, tagging each article with scene_id "my_favorite". Nothing is sent while hidden,
     * before the view is bound, or before the adapter exists.
     */
    private void sensorShow() {
        // A local copy, so the posted runnable uses the view that existed when sensorShow was
        // called.
        PullToRefreshBase mListview = this.mListview;
        if (mListview == null) return;
        mListview.post(() -> {
            // Visibility is read when the posted runnable runs, not when it was posted.
            if (!isVisibleToUser) return;
            ListView abslistview = (PullToRefreshListView.InternalListView) mListview.getRefreshableView();
            if (abslistview == null) return;
            int first = abslistview.getFirstVisiblePosition();
            int last = abslistview.getLastVisiblePosition();
            Logcat.t("lm").d( "firstPos -->" + first);
            Logcat.t("lm").d( "lastPos -->" + last);
            if (adapter != null) {
                ArrayList<SensorContentShowParam> params = new ArrayList<>();
                // Both ends are inclusive. For example, first 2 and last 5 give rows 2, 3, 4 and
                // 5.
                for (int i = first; i <= last; i++) {
                    Logcat.t("lm").d( "i -->" + i);
                    Article adapterItemT = adapter.getItem(i);
                    if (adapterItemT != null) {
                        // This sets scene_id on the adapter's own Article object, not on a copy.
                        adapterItemT.scene_id = "my_favorite";
                        params.add(new SensorContentShowParam(adapterItemT));
                    }
                }
                // The params list is filled on the main thread before this is queued, so the point
                // thread only reads it.
                RunUtils.runByPointThread(() -> {
                    for (SensorContentShowParam param : params) {
                        SensorsUtils.track(param);
                    }
                });
            }
        });
    }

    /**
     * 我收藏的文章 事件
     */
    @Subscribe
    public void favoriteEvent(FavoriteEvent event) {
        // An event with update false is ignored.
        if (event.update) {
            mPage = 1;
            initMyFavoriteData(true, true, 1);
        }
    }

    /**
     * 我收藏的列表数据
     *
     * @param isRefresh 是否刷新
     * @param pullDown  是否下拉刷新
     * @param page      请求页码
     */
    private void initMyFavoriteData(final boolean isRefresh, final boolean pullDown, final int page) {
        // Hidden again in both the success and error handlers, but only while getActivity() is
        // non-null.
        mTitleBar.showIndeterminate(true);
        Disposable disposable = ApiService.Companion.getInstance().getMyCollection(page, mType)
                .flatMap(arrayListBaseResponseModel -> {
                    ArrayList<Article> articleList = arrayListBaseResponseModel.items;
                    if (!ListUtils.isEmpty(articleList)) {
                        for (int i = 0; i < articleList.size(); i++) {
                            // statisticsPosition is the index within this page only, so the first
                            // item of page 2 also gets 0.
                            articleList.get(i).statisticsPosition = i;
                        }
                    }
                    arrayListBaseResponseModel.items = articleList;
                    // Re-emits the same response object as a single item and then completes.
                    return Observable.create(new ObservableOnSubscribe<BaseResponseModel<ArrayList<Article>>>() {
                        @Override
                        public void subscribe(ObservableEmitter<BaseResponseModel<ArrayList<Article>>> emitter) throws Exception {
                            emitter.onNext(arrayListBaseResponseModel);
                            emitter.onComplete();
                        }
                    });
                })
                .subscribe(arrayListBaseResponseModel -> {
                    // When the fragment is detached, the result is dropped and the title bar
                    // spinner is left as it is.
                    if (getActivity() == null)
                        return;
                    mTitleBar.showIndeterminate(false);

                    ArrayList<Article> items = ArticleUtils.initArticleType(arrayListBaseResponseModel.items);
                    // The first success ignores isRefresh and leaves mPage alone. This matches the
                    // initial call, which requests page 1 with mPage already set to 1.
                    if (adapter == null) {
                        adapter = new HomeListAdapter(getActivity(), items, mFrom, 3);
                        mListview.setAdapter(adapter);
                        adapter.setOnArticleClickListener(new OnArticleClickListener() {
                            @Override
                            public void onArticleClick(View view, Article article, int position) {
                                ArticleUtils.readArticle(article, position);
                            }

                            @Override
                            public void delete(View view, int position, Article article, int from, int more, String keyword, String reason) {
                                deleteFavoriteArticle(position, article);
                            }
                        });
                        mFrameView.setContainerShown(true);
                    } else {
                        if (isRefresh) {
                            // Replaces all rows and leaves mPage unchanged. favoriteEvent resets
                            // mPage to 1 before calling.
                            adapter.swrpDatas(items);
                        } else {
                            // mPage advances only after a successful append, so a failed pull-up
                            // asks for the same page again. For example, mPage 1 requests 2, and
                            // success sets mPage to 2.
                            mPage++;
                            adapter.addFootData(items);
                        }
                    }
                    // The footer stays visible only while the response reports a next page.
                    mListview.setFooterShown(arrayListBaseResponseModel.hasNext());
                    mListview.onRefreshComplete();
                }, throwable -> {
                    if (getActivity() == null)
                        return;
                    mTitleBar.showIndeterminate(false);
                    // A throwable that is not an ApiError only ends the refresh below.
                    if (throwable instanceof ApiError) {
                        int code = ((ApiError) throwable).getCode();
                        switch (code) {
                            // A retry runnable is set only when nothing is shown. With rows
                            // already listed, the list is left as it is.
                            case -1:
                                if (adapter == null || adapter.isEmpty()) {
                                    mFrameView.setRepeatRunnable(() -> {
                                        initMyFavoriteData(isRefresh, pullDown, page);
                                    });
                                }
                                break;
                            case 200001:
                            case 4:
                                // Every retry listener here reuses the original isRefresh,
                                // pullDown and page values.
                                if (adapter == null || adapter.isEmpty()) {
                                    mFrameView.setEmptyShown(true);
                                    mFrameView.setEmptyListener(v -> {
                                        initMyFavoriteData(isRefresh, pullDown, page);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    });
                                } else {
                                    ArrayList<Article> items = adapter.getItems();
                                    // The empty view is shown only for a page-1 reload with
                                    // pullDown true and fewer than two rows. For example, one row
                                    // left after a FavoriteEvent reload shows the empty state,
                                    // while three rows just hide the footer.
                                    if (!pullDown || mPage != 1 || items == null || items.size() >= 2) {
                                        mListview.setFooterShown(false);
                                    } else {
                                        mFrameView.setEmptyShown(true);
                                        mFrameView.setEmptyListener(v -> {
                                            initMyFavoriteData(isRefresh, pullDown, page);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        });
                                    }
                                }
                                break;
                            default:
                                if (adapter == null || adapter.isEmpty()) {
                                    mFrameView.setRepeatRunnable(() -> {
                                        initMyFavoriteData(isRefresh, pullDown, page);
                                    });
                                } else {
                                    // With rows on screen, the retry is offered from the list
                                    // footer instead of the frame view.
                                    mListview.setFooterTryListener(() -> {
                                        initMyFavoriteData(isRefresh, pullDown, page);
                                    });
                                }
                                break;
                        }
                    }
                    // Reached for every error, including throwables that are not ApiError, so the
                    // pull indicator always resets.
                    mListview.onRefreshComplete();
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 删除我收藏的文章
     */
    final void deleteFavoriteArticle(int position, Article article) {
        // A null article makes this return before any request or event.
        if (article == null) {
            return;
        }
        // Runs only after collectArticle reports back. FavoriteEvent(true) starts a page-1 reload,
        // then the row at position is removed at once without waiting for it.
        ArticleUtils.collectArticle(article.id, articleDelete -> {
            BusProvider.post(new FavoriteEvent(true));
            BusProvider.post(new RemoveCollectEvent(article, false));
            // The row is removed by position right after both events are posted.
            adapter.remove(position);
        });
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared before super.onDestroyView so that no retry or refresh callback
        // reaches this fragment after its views are gone.
        if (mListview != null) {
            mListview.setOnRefreshListener(null);
        }
        if (mFrameView != null) {
            mFrameView.setEmptyListener(null);
            mFrameView.setErrorListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {
        // With no adapter yet, the first load has not succeeded, so a pull-up does nothing.
        // Otherwise it requests the page after mPage as an append.
        if (adapter != null)
            initMyFavoriteData(false, false, mPage + 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mType stays 0.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
    }
}
