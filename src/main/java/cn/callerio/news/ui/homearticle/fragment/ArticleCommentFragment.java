package cn.callerio.news.ui.homearticle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import cn.callerio.news.R;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.helper.CommentHelper;
import cn.callerio.news.listener.CommentLoadListener;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleComment;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.listview.PullToRefreshBase;
import cn.callerio.news.view.listview.PullToRefreshListView;

/**
 * The full comment list of an article, opened in MoreActivity with the "article" (JSON) and
 * "articleid" arguments: newest comments page by page (v2/comment/lists/get.json, the next page
 * after the last comment's id), pull down to reload, pull up for more; the comment bar (and the
 * empty view) opens the comment dialog, and a posted comment goes to the top of the list.
 */
public class ArticleCommentFragment extends MyFragment
        implements PullToRefreshBase.OnRefreshListener<PullToRefreshListView.InternalListView> {

    @BindView(R.id.tv_comment_info)
    public TextView tvCommentInfo;
    @BindView(R.id.rl_comment_layout)
    public RelativeLayout rlCommentLayout;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.listview_articlecomment)
    public PullToRefreshListView mListView;
    @BindView(R.id.fv_comment_layout)
    public FrameView mFrameView;
    @BindView(R.id.ll_comment_title_joker)
    public LinearLayout mTitleJoker;
    @BindView(R.id.iv_close_comment)
    public ImageView mIvClose;
    @BindView(R.id.tv_comment_counts)
    public TextView mTvComment;

    private Unbinder mUnbinder;
    private String mArticleId;
    private Article mArticle;
    private CommentHelper mCommentHelper;
    private final CommentListAdapter mAdapter = new CommentListAdapter();
    private boolean mHasNext;
    private boolean mLoading;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_comment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mArticleId = args.getString("articleid");
            String json = args.getString("article");
            if (!TextUtils.isEmpty(json)) {
                mArticle = JsonUtils.fromJson(json, Article.class);
            }
        }
        if (TextUtils.isEmpty(mArticleId) && mArticle != null) {
            mArticleId = mArticle.id;
        }
        mIvClose.setOnClickListener(v -> finish());
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setAdapter(mAdapter);
        mFrameView.setErrorListener(v -> loadComments(null));

        mCommentHelper = new CommentHelper(mArticle, getActivity(), mCompositeDisposable, new CommentLoadListener() {
            @Override
            public void onLoadSuccess(ArrayList<ArticleComment> comments, boolean isMore) {
            }

            @Override
            public void onLoadFail(Throwable e) {
            }

            @Override
            public void onPostCommentSuccess(ArticleComment comment) {
                if (comment == null) {
                    return;
                }
                mAdapter.comments.add(0, comment);
                mAdapter.notifyDataSetChanged();
                showCount();
                mFrameView.setContainerShown(true);
            }

            @Override
            public void onPostChildCommentSuccess(String id, ArticleComment comment) {
                // A reply refreshes the first page, where its thread is shown.
                loadComments(null);
            }
        });
        mFrameView.setProgressShown(true);
        loadComments(null);
    }

    /** Loads the first page ({@code maxId} null) or the page after the comment {@code maxId}. */
    private void loadComments(final String maxId) {
        if (mLoading || TextUtils.isEmpty(mArticleId)) {
            return;
        }
        mLoading = true;
        mCompositeDisposable.add(ApiService.Companion.getInstance()
                .getComment(mArticleId, null, maxId, 1)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    mLoading = false;
                    if (getActivity() == null) {
                        return;
                    }
                    List<ArticleComment> list = response.getNew_comment();
                    if (maxId == null) {
                        mAdapter.comments.clear();
                    }
                    if (list != null) {
                        mAdapter.comments.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                    mHasNext = response.hasnext == 1;
                    mListView.setFooterShown(mHasNext);
                    mListView.onRefreshComplete();
                    showCount();
                    if (mAdapter.comments.isEmpty()) {
                        mFrameView.setEmptyShown(true);
                    } else {
                        mFrameView.setContainerShown(true);
                    }
                }, throwable -> {
                    mLoading = false;
                    if (getActivity() == null) {
                        return;
                    }
                    mListView.onRefreshComplete();
                    if (mAdapter.comments.isEmpty()) {
                        mFrameView.setErrorShown(true);
                    }
                }));
    }

    private void showCount() {
        mTvComment.setText(String.valueOf(mAdapter.comments.size()));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {
        loadComments(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {
        if (mHasNext && !mAdapter.comments.isEmpty()) {
            loadComments(mAdapter.comments.get(mAdapter.comments.size() - 1).id);
        } else {
            mListView.onRefreshComplete();
        }
    }

    /** The comment bar and the empty view open the comment dialog (after sign-in). */
    @OnClick({R.id.rl_comment_layout, R.id.empty_container})
    public void onClick(View view) {
        if (!NClick.isFastClick() || mCommentHelper == null) {
            return;
        }
        mCommentHelper.getListener().onOpenCommentDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /** Rows of the comment list: the author's name over the comment. */
    private static class CommentListAdapter extends BaseAdapter {
        final List<ArticleComment> comments = new ArrayList<>();

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public ArticleComment getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            ArticleComment comment = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(comment.nickname);
            ((TextView) view.findViewById(android.R.id.text2)).setText(comment.content);
            return view;
        }
    }
}
