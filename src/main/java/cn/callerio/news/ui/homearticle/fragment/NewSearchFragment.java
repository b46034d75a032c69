/*
 * Runs a keyword search, either by opening a configured web search page or by paging through the
 * search API into a pull-up list. onCreate reads the initial word and the is_local and is_hot
 * flags from the arguments, onViewCreated looks up the views, and onActivityCreated wires the list
 * and search box, then searches at once if a word was passed. searchWord picks the route and
 * records the word in search history, while submitSearch fetches a page, fills or extends
 * HomeListAdapter and maps failures to the status view. mPage, mCurSearchText and mAdapter are
 * shared by these paths, and exposure tracking runs when scrolling stops and after a delay once
 * the first page loads.
 */
package cn.callerio.news.ui.homearticle.fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.SearchHistory;
import cn.callerio.news.model.event.UpdateSearchHistoryEvent;
import cn.callerio.news.network.Kind;
import cn.callerio.news.network.RetrofitException;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.DbHelper;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.service.point.sensors.IFragmentSensorsTrackerListener;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorContentShowParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorSearchParam;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.ArticleUtils;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.view.MultipleStatusView;
import cn.callerio.news.view.SearchView;
import cn.callerio.news.view.adapter.HomeListAdapter;
import cn.callerio.news.view.adapter.OnArticleClickListener;
import cn.callerio.news.view.listview.PullToRefreshBase;
import cn.callerio.news.view.listview.PullToRefreshListView;

import com.component.common.base.BaseFragment;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import ui.keyboard.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 全局搜索
 */

public class NewSearchFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<PullToRefreshListView.InternalListView>,
        IFragmentSensorsTrackerListener {

    public PullToRefreshListView mListView;
    public HomeListAdapter mAdapter;
    public MultipleStatusView mStatusView;
    /**
     * The word as typed or passed in; the clear button sets it to an empty string, and pull-up
     * paging reuses it.
     */
    public String mSearchText;
    public SearchView mSearchView;
    /**
     * When true, config mode 1 skips the web search and the in-app API search is used; it is also
     * sent with the search analytics.
     */
    public boolean is_local;
    public boolean isHot = false;
    /**
     * The last page loaded; pull-up asks for mPage + 1 and only a successful append moves it
     * forward, so with mPage 1 a failed page 2 request leaves it at 1 and a later pull asks for
     * page 2 again.
     */
    public int mPage = 1;
    /**
     * The word of the last search started, compared against mSearchText to skip repeated in-app
     * submissions.
     */
    public String mCurSearchText;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only pulling at the end triggers a load, which reaches onPullUpToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setDividerHeight(0);
        mSearchView.setSubmitShow(true);
        if (!TextUtils.isEmpty(mSearchText)) {
            searchWord();
        } else {
            // With no initial word the footer is hidden and an adapter with no items is set, so
            // the list exists before any search.
            mListView.setFooterShown(false);
            mStatusView.showContent();
            if (mAdapter == null)
                initAdapter(null);
        }
        initListener();
        mSearchView.setOnClearListener(() -> {
            // 清空搜索词
            mSearchText = "";
        });
        // Each time scrolling settles, the rows visible at that moment are reported as shown.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        sensorShow();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initListener() {
        mSearchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onQuery(CharSequence text) {
                // Emptying the query calls finish rather than showing an empty list.
                if (TextUtils.isEmpty(text)) {
                    finish();
                }
            }

            @Override
            public void onSubmit(CharSequence text) {
                // The submitted text is trimmed first, so " abc " searches for "abc".
                mSearchText = text.toString().trim();
                searchWord();
                SensorsUtils.trackElementClickEvent("home_search_page", "home_search_button", "搜索");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys leave the defaults, because getString returns null and getBoolean
            // returns false for an absent key.
            mSearchText = bundle.getString("search_text");
            is_local = bundle.getBoolean("is_local");
            isHot = bundle.getBoolean("is_hot");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchView = view.findViewById(com.xzkj.sharewifimanage.R.id.agp);
        mStatusView = view.findViewById(R.id.status_view);
        mListView = view.findViewById(R.id.lv_list);
        // The back view hides the keyboard before closing.
        view.findViewById(com.xzkj.sharewifimanage.R.id.vt).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(getActivity());
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checks that onViewCreated has run before hiding the keyboard.
        if (mSearchView != null) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    private void searchWord() {
        // Mode 2 always opens the first configured web search URL, mode 1 opens the second unless
        // is_local is set, and any other case searches in-app.
        if (AppConfigHelper.getConfig().getSearch_by_wap() == 2) {
            mCurSearchText = mSearchText;
            mSearchView.setEditTextFocus(false);
            KeyboardUtils.hideSoftInput(getActivity());
            Bundle bundle = new Bundle();
            // The word is percent-encoded and appended to the configured base URL, so "a b" is
            // added as "a%20b".
            String url = AppConfigHelper.getConfig().getSearch_tou_tiao_wap() + Uri.encode(mCurSearchText);
            bundle.putString(AppCons.WEBVIEW_TITLE, mCurSearchText);
            bundle.putString("url", url);
            MoreActivity.toActivity(getActivity(), WebViewAdFragment.class, bundle);
            // The web routes record history on every submit, even when the same word is submitted
            // again.
            addHistoryRecord(mCurSearchText);
        } else if (AppConfigHelper.getConfig().getSearch_by_wap() == 1 && !is_local) {
            mCurSearchText = mSearchText;
            mSearchView.setEditTextFocus(false);
            KeyboardUtils.hideSoftInput(getActivity());
            Bundle bundle = new Bundle();
            String url = AppConfigHelper.getConfig().getSearch_sou_gou_wap() + Uri.encode(mCurSearchText);
            bundle.putString(AppCons.WEBVIEW_TITLE, mCurSearchText);
            bundle.putString("url", url);
            MoreActivity.toActivity(getActivity(), WebViewAdFragment.class, bundle);
            addHistoryRecord(mCurSearchText);
        } else {
            mListView.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftInput(getActivity());
            // mSearchText must be non-null here. Resubmitting the current word does nothing, and
            // a new word starts again from page 1.
            if (!mSearchText.equals(mCurSearchText)) {
                mCurSearchText = mSearchText;
                mPage = 1;
                mSearchView.setEditText(mCurSearchText);
                mStatusView.showLoading();
                mListView.setFooterShown(true);
                mSearchView.setEditTextFocus(false);
                // The API receives the word with emoji filtered out, while history stores the
                // unfiltered word.
                submitSearch(true, StringUtils.emojiFilter(mSearchText), mPage);
                addHistoryRecord(mCurSearchText);
            }
        }
    }

    /**
     * Builds a new adapter and attaches it with a divider inset 15 dp on both sides and 0.5 dp
     * high, replacing any previous adapter and its rows.
     */
    private void initAdapter(ArrayList<Article> items) {
        mAdapter = new HomeListAdapter(getActivity(), items, "feed_news_home", 1, "", null);
        int insetLeft = SizeUtils.dp2px(15.0f);
        Drawable dr = DeviceScreenUtils.getDrawable(R.drawable.divider);
        InsetDrawable id = new InsetDrawable(dr, insetLeft, 0, insetLeft, 0);
        mListView.setAdapter(mAdapter);
        mListView.getRefreshableView().setDivider(id);
        mListView.getRefreshableView().setDividerHeight(SizeUtils.dp2px(0.5f));
        mAdapter.setOnArticleClickListener(new OnArticleClickListener() {
            @Override
            public void onArticleClick(View v, Article item, int position) {
                // The article opens only when NClick.isFastClick returns true, and the item is
                // then tagged with the search scene and category before the detail screen starts.
                if (NClick.isFastClick()) {
                    item.scene_id = "search";
                    item.catname = "搜索";
                    ContentCommonActivity.newInstanceForArticle(mAct, item);
                }
            }

            @Override
            public void delete(View view, int position, Article article, int viewType, int f_id, String tag, String ext) {

            }
        });

    }

    private void addHistoryRecord(@NonNull String text) {
        // The lookup and write run on the database thread. An existing row for the word only gets
        // a new ut, while a new word gets a row with type 0 and ct and ut set to the current time.
        // Both paths post UpdateSearchHistoryEvent from the replace callback, and the word=? match
        // keeps a single row per word.
        RunUtils.runByDbThread(() -> {
            DbHelper.queryItems(new SearchHistory(),
                    "word=?",
                    new String[]{text}
                    , null,
                    items -> {
                        if (items != null && items.size() > 0) {
                            SearchHistory history = items.get(0);
                            if (history != null) {
                                history.ut = System.currentTimeMillis();
                                DbHelper.replaceItem(history, "word=?", new String[]{text},
                                        () -> BusProvider.post(new UpdateSearchHistoryEvent()));
                            }
                        } else {
                            SearchHistory saveHistory = new SearchHistory();
                            saveHistory.word = text;
                            saveHistory.type = 0;
                            saveHistory.ct = System.currentTimeMillis();
                            saveHistory.ut = System.currentTimeMillis();
                            DbHelper.replaceItem(saveHistory, "word=?", new String[]{text},
                                    () -> BusProvider.post(new UpdateSearchHistoryEvent()));
                        }
                    });
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {
        // Nothing is fetched before an adapter exists.
        if (mAdapter != null) {
            submitSearch(false, StringUtils.emojiFilter(mSearchText), mPage + 1);
        }
    }

    private void submitSearch(final boolean startLoading, final String key, final int page) {
        // A new search clears the current rows before the request is sent.
        if (startLoading) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
        }
        Disposable disposable = ApiService.Companion.getInstance()
                .search(key, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A response that arrives after the fragment is detached is dropped without
                    // touching views.
                    if (getActivity() == null) {
                        return;
                    }
                    ArrayList<Article> items = result.getItems();
                    if (items != null && items.size() > 0) {
                        // Each item gets its view type and its index within this page for
                        // analytics, so the index restarts at 0 on every page.
                        for (int i = 0; i < items.size(); i++) {
                            Article item = items.get(i);
                            item.item_type = ArticleUtils.getItemType(item);
                            item.statisticsPosition = i;
                        }
                        // With no adapter or no rows, a new adapter is built from this page, the
                        // search is reported as successful, and exposure is reported with a delay
                        // argument of 3.
                        if (mAdapter == null || mAdapter.isEmpty()) {
                            initAdapter(items);
                            sensorSearch(true);
                            mCompositeDisposable.add(RunUtils.runByRxSingleDelayedThread(() -> {
                                sensorShow();
                            }, 3)); //延迟后上报曝光
                        } else {
                            // With rows already present, a new search replaces them, while a page
                            // load appends its items and advances mPage.
                            if (startLoading) {
                                mAdapter.swrpDatas(items);
                                sensorSearch(true);
                            } else {
                                mAdapter.addFootData(items);
                                mPage++;
                            }
                        }
                    }
                    // The footer follows hasNext, and the list and status view leave their loading
                    // state even when the page came back with no items.
                    mListView.setFooterShown(result.hasNext());
                    mListView.onRefreshComplete();
                    mStatusView.showContent();
                }, throwable -> {
                    // Every failure is reported as an unsuccessful search, including failed page
                    // loads.
                    sensorSearch(false);
                    Logcat.t("jdoe").e("throwable : " + throwable.getMessage());
                    mListView.onRefreshComplete();
                    mListView.setFooterShown(false);
                    // Exceptions that are neither RetrofitException nor ApiError only end the
                    // refresh and hide the footer.
                    if (throwable instanceof RetrofitException) {
                        RetrofitException rException = (RetrofitException) throwable;
                        // A network failure shows the retry screen only while the list has no
                        // rows; with rows, the footer is hidden and no retry is offered.
                        if (rException.getKind() == Kind.NETWORK) {
                            if (mAdapter == null || mAdapter.isEmpty()) {
                                //断网情况直接显示无网络
                                mStatusView.setOnNoNetworkClickListener(v -> {
                                    // The retry repeats the exact same request, with the same
                                    // flag, key and page.
                                    submitSearch(startLoading, key, page);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                });
                                mStatusView.showNoNetwork();
                            }
                        }
                    } else if (throwable instanceof ApiError) {
                        ApiError apiError = (ApiError) throwable;
                        int errorCode = apiError.getCode();
                        switch (errorCode) {
                            case 4: // 下面4种状态都显示空白页
                            case 100004:
                            case 200001:
                            case 200502:
                                if (mAdapter == null || mAdapter.isEmpty()) {
                                    mStatusView.showEmpty();
                                }
                                break;
                            // Code -1 changes nothing beyond the hidden footer.
                            case -1:
                                break;
                            default:
                                // Other codes offer a retry, on the full no-network screen when
                                // the list is empty and otherwise through a footer retry listener.
                                if (mAdapter == null || mAdapter.isEmpty()) {
                                    mStatusView.setOnNoNetworkClickListener(v -> {
                                        submitSearch(startLoading, key, page);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    });
                                    mStatusView.showNoNetwork();
                                } else {
                                    mListView.setFooterTryListener(() -> submitSearch(startLoading, key, page));
                                }
                                break;
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    private void sensorShow() {
        // Runs on the main thread after a post, and the view may already be gone, hence the null
        // checks. Ad rows, marked by adPosition or mobMaterial, are skipped.
        RunUtils.runByMainThread(() -> {
            if (mListView == null) {
                return;
            }
            PullToRefreshListView.InternalListView internalListView = mListView.getRefreshableView();
            if (internalListView == null) {
                return;
            }
            // Every row from the first to the last visible position is checked, inclusive, so
            // positions 3 to 7 give five rows; rows for which getItem returns null are skipped.
            int start = internalListView.getFirstVisiblePosition();
            int end = internalListView.getLastVisiblePosition();
            if (mAdapter != null) {
                for (int i = start; i <= end; i++) {
                    Article item = mAdapter.getItem(i);
                    if (item != null && item.adPosition == null && item.mobMaterial == null) {
                        item.scene_id = "search";
                        SensorsUtils.track(new SensorContentShowParam(item));
                    }
                }
            }
        });
    }

    private void sensorSearch(boolean result) {
        // Sends a new Article together with the current mSearchText, the outcome and the is_local
        // and isHot flags, so the raw word is reported rather than the emoji-filtered key.
        SensorsUtils.track(new SensorSearchParam(new Article(), mSearchText, result, is_local, isHot));
    }

    @Override
    public String getSensorsPageName() {
        return "home_search_page";
    }

    @Override
    public String getSensorsPageTitle() {
        return "搜索页";
    }
}
