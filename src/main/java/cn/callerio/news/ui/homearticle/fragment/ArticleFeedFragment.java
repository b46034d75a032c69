package cn.callerio.news.ui.homearticle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import cn.callerio.news.R;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.listener.OperatListener;
import cn.callerio.news.mob.MobViewUtils;
import cn.callerio.news.model.Article;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.homearticle.adapter.ArticleFeedAdapter;
import cn.callerio.news.ui.homearticle.adapter.annotations.ArticleFeedFootType;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.helper.RefreshDownHelper;
import cn.callerio.news.ui.shortvideo.IShortVideoChange;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.old.NetCheckUtils;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.adapter.OnArticleClickListener;

/**
 * One channel page of the news (or video) feed: loads the channel's articles from the backend
 * (getArticleList: op 0 newer than the top item, op 1 older than the last one), pull to refresh,
 * load more at the end, opens an article on click and drops a disliked one; an item that carries
 * an ad position is an ad row. The pager tells it through {@link #onOperate}: 1 the network
 * changed, 3 its tab was tapped again (back to top and refresh), 4 the page became visible.
 */
public class ArticleFeedFragment extends MyFragment implements OperatListener, IShortVideoChange {

    public static final String ARG_CAT_ID = "catid";
    public static final String ARG_NAME = "name";
    public static final String ARG_IS_VIDEO = "is_video";
    /** The article list path, relative to the server setting (ZQNetUtils.getServerUrl()). */
    public static final String ARTICLE_LIST_PATH = "v3/article/lists.json";

    private static final int OP_NEWER = 0;
    private static final int OP_OLDER = 1;

    private String mCatId;
    private String mName;
    private boolean mIsVideo;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private FrameView mFrameView;
    private ArticleFeedAdapter mAdapter;
    private boolean mLoading;
    private boolean mNoMore;

    public static ArticleFeedFragment newInstance(String catId, String name, boolean isVideo) {
        ArticleFeedFragment fragment = new ArticleFeedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAT_ID, catId);
        args.putString(ARG_NAME, name);
        args.putBoolean(ARG_IS_VIDEO, isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_feed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCatId = args.getString(ARG_CAT_ID, "0");
            mName = args.getString(ARG_NAME, "");
            mIsVideo = args.getBoolean(ARG_IS_VIDEO, false);
        }
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mFrameView = view.findViewById(R.id.frame_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ArticleFeedAdapter(getActivity(), new ArrayList<>(), 0, mCatId);
        mAdapter.setVideoList(mIsVideo);
        mAdapter.insertLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnArticleClickListener(new OnArticleClickListener() {
            @Override
            public void onArticleClick(View v, Article item, int position) {
                if (item == null || !NClick.isFastClick()) {
                    return;
                }
                item.catname = mName;
                if (item.isVideo()) {
                    ContentCommonActivity.newInstanceForVideo(getActivity(), item, false, null);
                } else {
                    ContentCommonActivity.newInstanceForArticle(getActivity(), item);
                }
            }

            @Override
            public void delete(View view, int position, Article article, int viewType, int f_id, String tag, String ext) {
                // "Not interested": the article leaves the list.
                if (position >= 0 && position < mAdapter.getData().size()) {
                    mAdapter.removeOne(position);
                }
            }
        });
        mAdapter.setOnClickReloadListener(v -> loadMore());

        mRefreshLayout.setOnRefreshListener(layout -> refresh(false));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                mAdapter.insertScrollState(newState);
                mAdapter.setFling(newState == RecyclerView.SCROLL_STATE_SETTLING);
                if (HomeFragmentModel.mListener != null) {
                    HomeFragmentModel.mListener.onScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.refreshMaterialPosition();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (HomeFragmentModel.mListener != null) {
                    HomeFragmentModel.mListener.onScrolled(dy);
                }
                int last = layoutManager.findLastVisibleItemPosition();
                if (dy > 0 && last >= mAdapter.getItemCount() - 3) {
                    loadMore();
                }
            }
        });
        mFrameView.setErrorListener(v -> refresh(true));
        mFrameView.setEmptyListener(v -> refresh(true));
        refresh(true);
    }

    private String[] catParams() {
        // A video channel is asked by video_catid, a news channel by catid.
        return mIsVideo ? new String[]{null, mCatId} : new String[]{mCatId, null};
    }

    /** Loads the articles newer than the top one; the first load shows the progress view. */
    private void refresh(boolean showProgress) {
        if (mLoading || mAdapter == null) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            return;
        }
        boolean empty = mAdapter.getData().isEmpty();
        if (!NetCheckUtils.isNetworkAvailable(getActivity())) {
            mRefreshLayout.finishRefresh();
            if (empty) {
                mFrameView.setErrorShown(true);
            }
            return;
        }
        if (showProgress && empty) {
            mFrameView.setProgressShown(true);
        }
        mLoading = true;
        String[] cat = catParams();
        long topTime = empty ? 0 : mAdapter.getTopTime();
        mCompositeDisposable.add(ApiService.Companion.getInstance()
                .getArticleList(ARTICLE_LIST_PATH, cat[0], OP_NEWER, topTime, mAdapter.getFirstId(), cat[1])
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    mLoading = false;
                    mRefreshLayout.finishRefresh();
                    ArrayList<Article> items = withAds(model.getItems());
                    int count = items == null ? 0 : items.size();
                    if (count > 0) {
                        mAdapter.addHeaderData(items);
                        mRecyclerView.scrollToPosition(0);
                    }
                    if (mAdapter.getData().isEmpty()) {
                        mFrameView.setEmptyShown(true);
                    } else {
                        mFrameView.setContainerShown(true);
                        View root = getView();
                        if (root != null && !empty) {
                            FrameLayout tipLayout = root.findViewById(R.id.fl_refresh_data_layout);
                            TextView tipText = root.findViewById(R.id.tv_refresh_content);
                            RefreshDownHelper.show(tipLayout, tipText,
                                    count > 0 ? "为您推荐了" + count + "条新内容" : "暂无新内容");
                        }
                    }
                    if (HomeFragmentModel.mListener != null) {
                        HomeFragmentModel.mListener.getStatus(true);
                    }
                }, throwable -> {
                    mLoading = false;
                    mRefreshLayout.finishRefresh();
                    if (mAdapter.getData().isEmpty()) {
                        mFrameView.setErrorShown(true);
                    }
                    if (HomeFragmentModel.mListener != null) {
                        HomeFragmentModel.mListener.getStatus(false);
                    }
                }));
    }

    /** Loads the articles older than the last one, with the footer showing the state. */
    private void loadMore() {
        if (mLoading || mNoMore || mAdapter == null || mAdapter.getData().isEmpty()) {
            return;
        }
        if (!NetCheckUtils.isNetworkAvailable(getActivity())) {
            mAdapter.setFootType(ArticleFeedFootType.NO_NETWORK);
            return;
        }
        mLoading = true;
        mAdapter.setFootType(ArticleFeedFootType.LOADING);
        String[] cat = catParams();
        mCompositeDisposable.add(ApiService.Companion.getInstance()
                .getArticleList(ARTICLE_LIST_PATH, cat[0], OP_OLDER, mAdapter.getLastTime(), mAdapter.getLastId(), cat[1])
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    mLoading = false;
                    ArrayList<Article> items = withAds(model.getItems());
                    if (items == null || items.isEmpty()) {
                        mNoMore = true;
                        mAdapter.setFootType(ArticleFeedFootType.NO_MORE);
                    } else {
                        mAdapter.addFootData(items);
                        mAdapter.setFootType(ArticleFeedFootType.CLICK_LOAD);
                    }
                }, throwable -> {
                    mLoading = false;
                    mAdapter.setFootType(ArticleFeedFootType.LOAD_ERROR);
                }));
    }

    /** An item that carries an ad position becomes an ad row (dropped while the config turns feed ads off). */
    private ArrayList<Article> withAds(ArrayList<Article> items) {
        if (items == null) {
            return null;
        }
        ArrayList<Article> rows = new ArrayList<>();
        for (Article item : items) {
            if (item.adPosition != null) {
                if (!(mIsVideo ? AppConfigHelper.loadInsertHomeVideoFeedMedia() : AppConfigHelper.loadInsertHomeArticleFeedMedia())) {
                    continue;
                }
                if (mIsVideo) {
                    MobViewUtils.INSTANCE.homeVideoFeedItem(item);
                } else {
                    MobViewUtils.INSTANCE.homeArticleFeedItem(item);
                }
            }
            rows.add(item);
        }
        return rows;
    }

    @Override
    public void onOperate(int operate, Bundle bundle) {
        if (mAdapter == null || mRecyclerView == null) {
            return;
        }
        switch (operate) {
            case NET_WORK_CHANGE:
                // The network changed: an empty or failed page loads again.
                if (mAdapter.getData().isEmpty()) {
                    refresh(true);
                }
                break;
            case HOME_LIST_REFRESH_FROM_TAB:
                // The tab was tapped again: back to the top and refresh.
                mRecyclerView.scrollToPosition(0);
                mNoMore = false;
                if (mAdapter.getData().isEmpty()) {
                    refresh(true);
                } else {
                    mRefreshLayout.autoRefresh();
                }
                break;
            case SENSOR_SHOW:
                mAdapter.resumeAd();
                if (mAdapter.getData().isEmpty()) {
                    refresh(true);
                }
                break;
            default:
                break;
        }
    }

    /** The page set changed: the inline video of this page stops. */
    @Override
    public void onChange() {
        if (mAdapter != null) {
            mAdapter.resetVideoPlayStatus();
        }
    }

    /** The video page left the screen (false): playback in this list pauses. */
    @Override
    public void onShowReward(boolean isShow) {
        if (mAdapter != null && !isShow) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            mAdapter.destory();
        }
        super.onDestroyView();
    }
}
