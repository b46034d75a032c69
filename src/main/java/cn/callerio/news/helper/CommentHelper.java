/*
 * Loads an article's comments from the API and turns them into one display list, and posts new
 * comments and replies through a dialog. initArticleComment builds that list: a header on the
 * first page, the returned comments, an optional ad entry and a footer, all handed to the
 * CommentLoadListener. getListener routes reply clicks to replyComment, which opens the dialog
 * once the login model's wxLogin callback succeeds; the dialog's send action calls postComment.
 * Every subscription goes into the shared CompositeDisposable, so the owner can cancel pending
 * requests. initComments separately flattens grouped comments and their replies into one list.
 */
package cn.callerio.news.helper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import app.media.bean.PositionConfig;
import app.ad.material.MaterialWrapper;

import cn.callerio.news.R;
import cn.callerio.news.listener.CommentLoadListener;
import cn.callerio.news.listener.OnCommentListener;
import cn.callerio.news.mob.MobViewUtils;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleComment;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.event.ButtonStateEvent;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.network.Kind;
import cn.callerio.news.network.RetrofitException;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorPostContentCommentParam;
import cn.callerio.news.utils.RxStickyBus;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.view.dialog.CommentDialog;

import com.blankj.utilcode.util.LogUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.youth.mob.YouthMob;

import java.util.ArrayList;
import java.util.List;

public class CommentHelper {

    /**
     * Can be replaced through setArticle; postComment reads its id for the request and passes it
     * to tracking.
     */
    public Article article;
    public final Activity activity;
    public final CompositeDisposable mCompositeDisposable;
    public final CommentLoadListener commentLoadListener;
    /**
     * Holds the comment load in flight, so initArticleComment can skip a second request while one
     * is still running.
     */
    public Disposable disposable;

    public CommentHelper(Article article, Activity activity, CompositeDisposable mCompositeDisposable, CommentLoadListener commentLoadListener) {
        this.article = article;
        this.activity = activity;
        this.mCompositeDisposable = mCompositeDisposable;
        this.commentLoadListener = commentLoadListener;
    }

    /**
     * Flattens each group into the group followed by its replies, marking positions on the items
     * themselves. Example: a group with 3 replies, display == 1 and last reply floor 5 gives each
     * child floorCount 5, currentFloor 1 to 3 and currentCount 3, with isLast set only on the
     * third. With display != 1, floorCount would be 3 instead. Returns null, not an empty list,
     * when the input is null or empty.
     */
    public static ArrayList<ArticleComment> initComments(List<ArticleComment> originData) {
        ArrayList<ArticleComment> articleComments = null;
        if (originData != null && !originData.isEmpty()) {
            int size = originData.size();
            articleComments = new ArrayList<>();
            for (int position = 0; position < size; position++) {
                ArticleComment originGroup = originData.get(position);
                articleComments.add(originGroup);
                List<ArticleComment> reply = originGroup.reply;
                // A group with no replies is both the first and the last row of its block.
                if (reply == null || reply.isEmpty()) {
                    originGroup.isHeader = true;
                    originGroup.isBottom = true;
                } else {
                    originGroup.isHeader = true;
                    int replySize = reply.size();
                    boolean display = 1 == originGroup.display;
                    int nextNeedLoadFloor = display ? reply.get(reply.size() - 1).floor : replySize;
                    for (int replyNumber = 1; replyNumber <= replySize; replyNumber++) {
                        ArticleComment child = reply.get(replyNumber - 1);
                        child.parent = originGroup;
                        // 每个分组的楼层为 index+1 注意自己的楼层是二级楼层
                        child.floorCount = nextNeedLoadFloor;
                        child.currentFloor = replyNumber;
                        child.currentCount = replySize;
                        // Only when display is 1 is a child with floor 2 flagged isLoad.
                        if (display && 2 == child.floor) {
                            child.isLoad = true;
                        }
                        child.isLast = replyNumber == replySize;
                        articleComments.add(child);
                    }
                }
            }
        }
        return articleComments;
    }

    private void postComment(final CommentDialog dialog, final ProgressBar progressBar, ArticleComment articleComment, String post, Boolean isChild) {
        if (dialog == null) {
            return;
        }
        final boolean isReply = articleComment != null && articleComment.isReplay;
        final String pid;
        // A reply to a child is attached to the child's top-level group, so the parent's id is
        // used; a top-level post with no target sends an empty pid.
        if (isChild && articleComment != null && articleComment.parent != null) {
            pid = articleComment.parent.id;
        } else {
            pid = articleComment != null ? articleComment.id : "";
        }
        Disposable subscribe = ApiService.Companion.getInstance().postComment(article.id, pid, post, 1).subscribe(model -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            ToastUtils.showCommentDialog(model.getScore());
            final ArticleComment comment = model.items;
            // The dialog is dismissed and the listener told only when the response carries a
            // comment; otherwise the dialog stays open.
            if (comment != null) {
                // Tracking is skipped when ban_comment is 1; isReply picks the event label, using
                // the isReplay flag that replyComment sets before posting.
                if (comment.ban_comment != 1) {
                    SensorsUtils.track(new SensorPostContentCommentParam(article, comment.id, isReply ? "回复评论" : "内容评论"));
                }
                if (isChild) {
                    commentLoadListener.onPostChildCommentSuccess(pid, comment);
                } else {
                    commentLoadListener.onPostCommentSuccess(comment);
                }
                dialog.dismiss();
            }
        }, e -> {
            if (e != null) {
                e.printStackTrace();
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // ApiError and network failures both post a ButtonStateEvent and leave the dialog
            // open. Other RetrofitException kinds only show a toast. Any other error dismisses the
            // dialog without a toast.
            if (e instanceof ApiError) {
                RxStickyBus.getInstance().post(new ButtonStateEvent());
                ToastUtils.toast(R.string.comment_fail);
                return;
            }
            if (e instanceof RetrofitException) {
                RetrofitException re = (RetrofitException) e;
                if (re.getKind() == Kind.NETWORK) {
                    RxStickyBus.getInstance().post(new ButtonStateEvent());
                    ToastUtils.toast(DeviceScreenUtils.getStr(R.string.no_network));
                } else {
                    ToastUtils.toast(DeviceScreenUtils.getStr(R.string.comment_post_fail));
                }
            } else {
                dialog.dismiss();
            }
        });

        mCompositeDisposable.add(subscribe);
    }

    /**
     * Does nothing if the activity is missing or finishing; otherwise the dialog is built only
     * inside the login success callback.
     */
    private void replyComment(final ArticleComment comment, final boolean isChild) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
            @Override
            public void onSuccess() {
                final CommentDialog dialog = new CommentDialog(CommentHelper.this.activity,
                        (dialog1, progressBar, post) -> {
                            // Marking the target as a reply before posting is what makes
                            // postComment label the tracking event as a reply.
                            if (comment != null) {
                                //是否是回复
                                comment.isReplay = true;
                            }
                            postComment(dialog1, progressBar, comment, post, isChild);
                        });
                // Child replies get a hint made of the postcomment string followed by the target's
                // nickname.
                if (isChild) {
                    dialog.setHintText(DeviceScreenUtils.getStr(R.string.postcomment) + comment.nickname);
                }
                dialog.show();
            }
        });
    }

    /**
     * onReply and onChildReply both open the dialog in child mode, while onOpenCommentDialog opens
     * it with no target for a top-level comment.
     */
    public OnCommentListener getListener() {
        return new OnCommentListener() {
            @Override
            public void onClick(View view, int position, ArticleComment data) {

            }

            @Override
            public void onReply(View view, int position, ArticleComment data) {
                replyComment(data, true);
            }

            @Override
            public void onChildReply(View view, int position, ArticleComment data) {
                replyComment(data, true);
            }

            @Override
            public void toUserInfo(View view, ArticleComment data) {

            }

            @Override
            public void onOpenCommentDialog() {
                replyComment(null, false);
            }
        };
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void initArticleComment(String aid) {
        initArticleComment(aid, null);
    }


    /**
     * A null timestamp means the first page, which gets the header and the empty-state footer; a
     * non-null timestamp loads a further page.
     */
    public void initArticleComment(String aid, String timestamp) {
        if (disposable != null && !disposable.isDisposed()) {
            LogUtils.d("更多评论正在请求中");
            return;
        }
        // The subscription is stored in disposable before being added to the composite, which is
        // what lets the guard above see a load in progress.
        disposable = ApiService.Companion.getInstance().getComment(aid, null, timestamp, 1)
                .subscribe(response -> {
                    if (activity == null) {
                        return;
                    }
                    ArrayList<ArticleComment> commentList = new ArrayList<>();
                    ArrayList<ArticleComment> hotComment = response.getNew_comment();
                    boolean emptyComment = false;

                    if (timestamp == null) {// 最新评论
                        String newComment = DeviceScreenUtils.getStr(R.string.new_comment);
                        commentList.add(new ArticleComment(newComment, 39));
                    }

                    if (hotComment != null && !hotComment.isEmpty()) {
                        commentList.addAll(hotComment);

                        PositionConfig positionConfig = YouthMob.INSTANCE.getDetailCommentPositionConfig();
                        if (positionConfig != null && positionConfig.isValid()) {
                            final ArticleComment mob = new ArticleComment();
                            mob.commentMobMaterial = new MaterialWrapper(activity, positionConfig);
                            MobViewUtils.INSTANCE.detailComment(mob);

                            // Index 3 counts the header on the first page. With a header and 5
                            // comments, the ad lands after the second comment; on a later page
                            // with no header, it lands after the third.
                            if (hotComment.size() >= 3) {
                                commentList.add(3, mob);
                            } else {
                                commentList.add(mob);
                            }
                        }
                    }

                    // The empty-state item is used only for an empty, non-null list on the first
                    // page. A null list falls through to the hasnext check.
                    if (hotComment != null && hotComment.isEmpty() && timestamp == null) {
                        commentList.add(new ArticleComment(43));
                        emptyComment = true;
                    } else if (response.hasnext == 1) {
                        commentList.add(new ArticleComment("查看更多评论", 54));
                    } else {
                        commentList.add(new ArticleComment("已显示全部评论", 56));
                    }

                    commentLoadListener.onLoadSuccess(commentList, emptyComment);
                }, commentLoadListener::onLoadFail);

        mCompositeDisposable.add(disposable);
    }
}
