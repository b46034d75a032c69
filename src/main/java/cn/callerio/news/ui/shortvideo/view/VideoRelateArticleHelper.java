package cn.callerio.news.ui.shortvideo.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.R;
import cn.callerio.news.helper.CommentHelper;
import cn.callerio.news.listener.CommentLoadListener;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleComment;
import cn.callerio.news.model.Feed;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorContentShowParam;
import cn.callerio.news.ui.homearticle.adapter.NewArticleDetailLocalRelateAdapter;
import cn.callerio.news.utils.ArticleUtils;
import cn.callerio.news.view.adapter.OnArticleClickListener;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The list under a short video (the bottom view of the video detail page, inside its scroll
 * view): the related videos (/v16/api/content/article/relate) under a "related" title, then the
 * comments of the video (first page), which the comment dialog adds to. Reports each related item
 * once when it is fully on screen.
 */
public class VideoRelateArticleHelper {

    private static final int TYPE_TITLE = 39;
    private static final int TYPE_COMMENT_ROW = 45;
    private static final int TYPE_COMMENT_EMPTY = 43;
    private static final int TYPE_COMMENT_ALL = 56;

    private final Activity mActivity;
    private final View mBottomView;
    private final NestedScrollView mScrollView;
    private final CompositeDisposable mDisposables;
    private Article mArticle;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private NewArticleDetailLocalRelateAdapter mAdapter;
    private CommentHelper mCommentHelper;
    private OnArticleClickListener mArticleClickListener;
    private Runnable mOnLoadFinish;
    private Runnable mOnPostCommentSuccess;
    private boolean mHasRelateTitle;

    public VideoRelateArticleHelper(Activity activity, View bottomView, NestedScrollView scrollView,
                                    CompositeDisposable disposables, Article article) {
        mActivity = activity;
        mBottomView = bottomView;
        mScrollView = scrollView;
        mDisposables = disposables;
        mArticle = article;
    }

    public void setArticle(Article article) {
        mArticle = article;
        if (mCommentHelper != null) {
            mCommentHelper.setArticle(article);
        }
    }

    public void setArticleClickListener(OnArticleClickListener listener) {
        mArticleClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnArticleClickListener(listener);
        }
    }

    public void setOnLoadFinishListener(Runnable onLoadFinish) {
        mOnLoadFinish = onLoadFinish;
    }

    public void setOnPostCommentSuccess(Runnable onPostCommentSuccess) {
        mOnPostCommentSuccess = onPostCommentSuccess;
    }

    public NewArticleDetailLocalRelateAdapter getAdapter() {
        return mAdapter;
    }

    /** Whether the related list (its title row) is shown. */
    public boolean getRelateTitleItemState() {
        return mHasRelateTitle;
    }

    /** Sets up the list in the bottom view; the data comes with {@link #httpLoadData}. */
    public void init() {
        mRecyclerView = mBottomView.findViewById(R.id.lv_comment_list);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new NewArticleDetailLocalRelateAdapter(mActivity, new ArrayList<>());
        mAdapter.setArticleId(mArticle == null ? null : mArticle.id);
        mAdapter.setOnArticleClickListener(mArticleClickListener);
        mAdapter.insertLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mCommentHelper = new CommentHelper(mArticle, mActivity, mDisposables, new CommentLoadListener() {
            @Override
            public void onLoadSuccess(ArrayList<ArticleComment> comments, boolean isMore) {
                if (mAdapter == null || comments == null || comments.isEmpty()) {
                    return;
                }
                List<Article> rows = new ArrayList<>();
                List<ArticleComment> shown = CommentHelper.initComments(comments);
                if (shown != null) {
                    for (ArticleComment comment : shown) {
                        rows.add(new Article(TYPE_COMMENT_ROW, comment));
                    }
                }
                mAdapter.addData(rows);
            }

            @Override
            public void onLoadFail(Throwable e) {
            }

            @Override
            public void onPostCommentSuccess(ArticleComment comment) {
                if (mOnPostCommentSuccess != null) {
                    mOnPostCommentSuccess.run();
                }
                addPostedComment(comment);
            }

            @Override
            public void onPostChildCommentSuccess(String id, ArticleComment comment) {
                if (mOnPostCommentSuccess != null) {
                    mOnPostCommentSuccess.run();
                }
                addPostedComment(comment);
            }
        });
        mAdapter.setCommentListener(mCommentHelper.getListener());
        if (mScrollView != null) {
            mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> sensorShow());
        }
    }

    /** A posted comment goes right under the comments title (replacing the empty row). */
    private void addPostedComment(ArticleComment comment) {
        if (mAdapter == null || comment == null) {
            return;
        }
        List<Article> data = mAdapter.getData();
        int position = data.size();
        for (int i = 0; i < data.size(); i++) {
            Article row = data.get(i);
            if (row.item_type == TYPE_COMMENT_ROW && row.articleComment != null
                    && row.articleComment.item_type == TYPE_TITLE) {
                position = i + 1;
                break;
            }
        }
        if (position < data.size() && mAdapter.getItemViewType(position) == TYPE_COMMENT_EMPTY) {
            mAdapter.removeAt(position);
            mAdapter.addData(position, new Article(TYPE_COMMENT_ROW, new ArticleComment("已显示全部评论", TYPE_COMMENT_ALL)));
        }
        mAdapter.addData(position, new Article(TYPE_COMMENT_ROW, comment));
    }

    /**
     * Loads the related videos (and then the comments): the loading view shows meanwhile, the
     * title layout once there is something. {@code showAll} reloads a list already shown.
     */
    public void httpLoadData(View loadingView, View titleLayout, boolean showAll) {
        if (mAdapter == null || mArticle == null) {
            return;
        }
        if (!showAll && !mAdapter.getData().isEmpty()) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        String url = ZQNetUtils.getServerV16Url() + "/v16/api/content/article/relate";
        mDisposables.add(ApiService.Companion.getInstance()
                .articleRelated(url, mArticle.id, 1, 8)
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    ArrayList<Article> related = new ArrayList<>();
                    if (model.getItems() != null) {
                        for (Feed feed : model.getItems()) {
                            Article article = feed.convertToArticle();
                            if (article != null && article.redPackage == null && article.adPosition == null) {
                                related.add(article);
                            }
                        }
                    }
                    List<Article> rows = new ArrayList<>();
                    mHasRelateTitle = !related.isEmpty();
                    if (mHasRelateTitle) {
                        Article title = new Article(TYPE_TITLE);
                        title.title = "相关推荐";
                        rows.add(title);
                        rows.addAll(ArticleUtils.initArticleType(related));
                    }
                    mAdapter.setList(rows);
                    if (titleLayout != null) {
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                    mCommentHelper.initArticleComment(mArticle.id);
                    if (mOnLoadFinish != null) {
                        mOnLoadFinish.run();
                    }
                }, throwable -> {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    mCommentHelper.initArticleComment(mArticle.id);
                    if (mOnLoadFinish != null) {
                        mOnLoadFinish.run();
                    }
                }));
    }

    /** "Not interested" on a related item: it leaves the list. */
    public void deleteItem(View view, int position, Article article) {
        if (mAdapter == null) {
            return;
        }
        int index = mAdapter.getData().indexOf(article);
        if (index < 0) {
            index = position;
        }
        if (index >= 0 && index < mAdapter.getData().size()) {
            mAdapter.removeAt(index);
        }
    }

    public void notifyTextSize() {
        if (mAdapter != null) {
            mAdapter.notifyTextSize();
        }
    }

    /** Reports each related item fully on screen once (scene "article_relevant_items"). */
    public void sensorShow() {
        if (mLayoutManager == null || mAdapter == null) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            int first = mLayoutManager.findFirstVisibleItemPosition();
            int last = mLayoutManager.findLastVisibleItemPosition();
            if (first < 0) {
                return;
            }
            for (int i = first; i <= last; i++) {
                View child = mLayoutManager.findViewByPosition(i);
                Article item = mAdapter.getItem(i);
                if (child == null || item == null || item.isSensor || item.articleComment != null
                        || item.item_type == TYPE_TITLE || item.mobMaterial != null) {
                    continue;
                }
                Rect rect = new Rect();
                if (child.getGlobalVisibleRect(rect) && rect.height() >= child.getHeight()) {
                    item.scene_id = "article_relevant_items";
                    item.isSensor = true;
                    SensorsUtils.track(new SensorContentShowParam(item));
                }
            }
        });
    }

    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.clearMemory();
        }
        mOnLoadFinish = null;
        mOnPostCommentSuccess = null;
        mArticleClickListener = null;
    }
}
