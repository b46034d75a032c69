/*
 * Drives a mixed news feed in a RecyclerView, where each row is an article layout, an ad material
 * row, an inline video row, a lucky-bag card, a refresh prompt or a trailing load-more footer.
 * getItemViewType maps each article to a type number, newView builds the matching holder for that
 * number, and newConvert binds data into it; these three must agree. Inline playback uses one
 * shared ShortVideoPlayer view that is moved between rows, and lastVideoIndex records which row
 * owns it, mirrored into ShortVideoListKit. The constructor registers a material callback with
 * MaterialManager that rebinds visible ad rows, and destory removes it and releases ads and
 * references. recordArticle sends impression counts to the server in batches.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.helper.AdInsertHelper;
import cn.callerio.news.helper.CtHelper;
import cn.callerio.news.helper.FontHelper;
import cn.callerio.news.listener.FeedSystemShareListener;
import cn.callerio.news.listener.OnDelayedClickListener;
import cn.callerio.news.listener.RelateShareListener;
import cn.callerio.news.mob.MobViewUtils;
import cn.callerio.news.mob.widget.MaterialBannerView;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.HomeLuckyBagBean;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.share.WechatModel;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.network.rxhttp.Action1;
import cn.callerio.news.service.db.DbArticleListHelper;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorAwesomeVideoParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorContentAppViewParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorEndPlayVideoParam;
import cn.callerio.news.service.share.ShareInfo;
import cn.callerio.news.ui.homearticle.adapter.annotations.ArticleFeedFootType;
import cn.callerio.news.ui.homearticle.adapter.helper.ArticleAdapterHelper;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.listener.ArticleDetailsShareCallBack;
import cn.callerio.news.ui.shortvideo.IShortVideoPlay;
import cn.callerio.news.ui.shortvideo.ShortVideoListKit;
import cn.callerio.news.ui.shortvideo.ShortVideoPlayer;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.AnimUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.utils.TextFontUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.old.NetCheckUtils;
import cn.callerio.news.utils.old.NetworkUtil;
import cn.callerio.news.video.utils.GSYVideoHelper;
import cn.callerio.news.view.adapter.ArticleInfoAdapter;
import cn.callerio.news.view.adapter.OnArticleClickListener;
import cn.callerio.news.view.adapter.OnRefreshListener;
import cn.callerio.news.view.adapter.QuickViewHolder;

import com.component.common.core.control.anim.AnimationUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import app.util.MobLog;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import ad.material.MaterialRequestCallback;
import app.material.manager.MaterialManager;
import ad.material.MobMaterial;

public class ArticleFeedAdapter extends QuickAdapterV2<Article> {
    public static final String TAG = "ArticleFeedAdapter";
    public static final String classTarget = "ArticleFeedAdapter";

    public static final int IMAGE_RADIUS = SizeUtils.dp2px(4f);

    /**
     * Returned by getViewTypeCount and used by getItemViewType as the ceiling for ordinary article
     * types, so a plain article with item_type 104 becomes type 6 (item_article_other); only
     * material rows and article_type 8 rows pass item_type through unfiltered and can reach the
     * 101 to 106 layouts. recordArticle also flushes every ITEM_COUNT / 2 = 50 entries.
     */
    public static final int ITEM_COUNT = 100;
    public final ArticleAdapterHelper articleAdapterHelp = new ArticleAdapterHelper();
    /**
     * Registered with MaterialManager in the constructor and unregistered by its callback info in
     * destory, which also sets it to null.
     */
    public MaterialRequestCallback materialRequestCallback;

    /**
     * Supplied through insertLayoutManager; while it is null, refreshMaterialPosition does
     * nothing.
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * Runs only while scrollState is 0 and the manager is a LinearLayoutManager. Only visible rows
     * whose material has no delegate yet (is not rendered) get rebound.
     */
    public void refreshMaterialPosition() {
        // scrollState is not declared here, so it comes from the superclass. When either check
        // fails no row is rebound, and nothing retries until the next successful material request
        // calls this method again.
        if (layoutManager != null && scrollState == 0) {
            // 更新物料广告数据展示的索引
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // With no laid-out rows both calls return RecyclerView.NO_POSITION (-1), so the
                // loop visits only -1, where getItem returns null and the row is skipped.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // 重新刷新物料广告的数据
                for (int position = firstVisibleItemPosition; position <= lastVisibleItemPosition; position++) {
                    Article article = getItem(position);
                    if (article == null) {
                        continue;
                    }
                    MobMaterial mobMaterial = article.mobMaterial;
                    // Rows whose material already has a delegate are left alone, so only ads that
                    // arrived after their row was bound get rebound.
                    if (mobMaterial == null || mobMaterial.hasDelegate()) {
                        continue;
                    }
                    try {
                        // RecyclerView throws if notified while computing a layout. This check
                        // runs on the calling thread, while the notify itself is posted to the
                        // main thread.
                        if (!getRecyclerView().isComputingLayout()) {
                            // The loop variable keeps changing, so the index is copied into a
                            // final local for the posted lambda.
                            final int refreshIndex = position;
                            RunUtils.runByMainThread(() -> {
                                notifyItemChanged(refreshIndex);
                                MobLog.INSTANCE.debug(TAG, "刷新信息流广告数据: position = " + refreshIndex);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Marker annotation with no members or retention, applied only to the constructor's listType
     * parameter.
     */
    public @interface ListType {
    }

    /**
     * mContext is assigned before the callback is built, and the inflater is created from it;
     * setFontSize then reads the global font size and asks the base class to refresh.
     */
    public ArticleFeedAdapter(Context context, ArrayList<Article> list, @ListType int listType, String catId) {
        super(context, list);
        mContext = context;
        mCatId = catId;
        mListType = listType;
        materialRequestCallback = new MaterialRequestCallback() {
            // Each adapter instance gets its own random id, so destory can remove exactly this
            // adapter's listener from the shared MaterialManager.
            public final String callbackInfo = UUID.randomUUID().toString();

            @NotNull
            @Override
            public String getCallbackInfo() {
                return callbackInfo;
            }

            @Override
            public void materialRequestFail(int code, @NotNull String msg) {
                MobLog.INSTANCE.debug(TAG, "物料广告请求失败: Code=" + code + ", Message=" + msg);
            }

            @Override
            public void materialRequestSuccess(@NotNull String info) {
                // A successful material request only triggers a rebind of visible,
                // still-unrendered ad rows; the notify is posted to the main thread inside
                // refreshMaterialPosition.
                refreshMaterialPosition();
            }
        };
        MaterialManager.INSTANCE.addListenerFirst(materialRequestCallback);
        mInflater = LayoutInflater.from(mContext);
        // The literal is the receiver, so a null catId simply yields false. For example "0" or
        // "10000" give true and "5" gives false.
        isRecommend = "0".equals(catId) || "10000".equals(catId);
        setFontSize();
    }

    public int getViewTypeCount() {
        return ITEM_COUNT;
    }

    public String signature;

    public void setArticleId(String articleId) {
        mArticleId = articleId;
    }

    public String mArticleId;

    // 点击系统分享
    public FeedSystemShareListener mFeedSystemShareListener;
    public RelateShareListener relateShareListener;
    public Context mContext;
    public int mListType;
    public Action1<String> onLuckyBagClickListener;
    public NativeUnifiedADData currentAd;
    /**
     * Set by initPlayingViewDelay and cleared by the immediate-play path of clickVideoPlay; the
     * delayed runnable switches views only if its holder is still this one.
     */
    public ListVideoHolder mDelayHolder;//用来控制加载loading
    public Animation mAnimation;

    public OnArticleClickListener mListener;
    public OnRefreshListener mRefreshListener;
    public int refreshPosition;
    public final String mCatId;

    public LayoutInflater mInflater;

    // 短视频播放回调
    public IShortVideoPlay shortVideoPlayInterface;
    //短视频状态
    public int lastVideoIndex = -1;
    /**
     * Set by toVideoDetail to the row that was playing before a different row opened its detail
     * page.
     */
    public int lastRecordIndex = -1;
    /**
     * Set by removeOne and consumed once, by the next bind of the lastVideoIndex row in
     * initListVideoItem, which then restores reward state and may restart playback.
     */
    public boolean mIsOnResume = false;
    // 是否需要延迟播放小视频
    public boolean mIsDelayResume = false;

    /**
     * 列表标题字体的大小
     */
    public float fontSize = 22F;

    public io.reactivex.disposables.CompositeDisposable mCompositeDisposable;
    public boolean isVideoList;
    public boolean isFling = false;

    public void setFeedSystemShareListener(FeedSystemShareListener mFeedSystemShareListener) {
        this.mFeedSystemShareListener = mFeedSystemShareListener;
    }

    public void setFling(boolean fling) {
        isFling = fling;
    }

    /**
     * resetVideoPlayStatus sets it to true and a successfully attached banner sets it to false;
     * while it is true, resetListVideoView empties each rebound video row's banner container.
     */
    public boolean isNeedRemoveAd = false;
    public View.OnClickListener onClickReloadListener;
    @ArticleFeedFootType
    public int footType = ArticleFeedFootType.CLICK_LOAD;
    /**
     * When true, getItemCount adds one footer row after the data, but only if the data is not
     * empty.
     */
    public boolean showLoadMore = true;


    /**
     * The article is looked up again by position, so it is null for positions outside the data.
     */
    private void setHolderData(int position, View itemView, SmallImageViewHolder holder) {
        final Article item = getItem(position);
        holder.bind(item, position, fontSize, mListType);
        setItemClickListener(item, position, itemView, holder.title);
    }

    /**
     * Clicks go through OnDelayedClickListener. A click with a listener and an article marks the
     * article read in memory, selects the title view, saves the article on the DB thread and then
     * reports the click; a click without them is only tracked.
     */
    private void setItemClickListener(final Article item, final int position, View itemView, final TextView title) {
        itemView.setOnClickListener(new OnDelayedClickListener(view -> {
            if (mListener != null && item != null) {
                item.is_read = true;
                if (title != null) {
                    title.setSelected(true);
                }
                RunUtils.runByDbThread(() -> {
                    DbArticleListHelper.updateArticle(item);
                });
                mListener.onArticleClick(view, item, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        // In debug builds a long press opens a dialog listing the article's fields.
        if (MyApp.isDebug()) {
            itemView.setOnLongClickListener(v -> {
                // The dialog uses the inflater's context, while the ListView is built with
                // mContext.
                Context context = mInflater.getContext();
                ListView listView = new ListView(mContext);
                // Two parallel lists in the same 14-field order: subTitle holds the raw values and
                // maTitle holds name=value strings, both passed to ArticleInfoAdapter.
                ArrayList<String> subTitle = new ArrayList<>();
                subTitle.add(item.extra != null ? item.extra.toString() : "");
                subTitle.add(String.valueOf(item.article_type));
                subTitle.add(item.url);
                subTitle.add(item.catname);
                subTitle.add(item.account_name);
                subTitle.add(item.id);
                subTitle.add(item.title);
                subTitle.add(item.input_time);
                subTitle.add(String.valueOf(item.image_type));
                subTitle.add(String.valueOf(item.behot_time));
                subTitle.add(item.like_num);
                subTitle.add(item.read_num);
                subTitle.add(item.thumb);
                subTitle.add(item.catid);
                //副标题列表
                ArrayList<String> maTitle = new ArrayList<>();
                maTitle.add("extra=" + item.extra);
                maTitle.add("article_type=" + item.article_type);
                maTitle.add("url=" + item.url);
                maTitle.add("catname=" + item.catname);
                maTitle.add("account_name=" + item.account_name);
                maTitle.add("id=" + item.id);
                maTitle.add("title=" + item.title);
                maTitle.add("input_time=" + item.input_time);
                maTitle.add("image_type=" + item.image_type);
                maTitle.add("behot_time=" + item.behot_time);
                maTitle.add("like_num=" + item.like_num);
                maTitle.add("read_num=" + item.read_num);
                maTitle.add("thumb=" + item.thumb);
                maTitle.add("catid=" + item.catid);
                listView.setAdapter(new ArticleInfoAdapter(context, maTitle, subTitle));
                // Any exception thrown while building or showing the dialog is printed and
                // swallowed.
                try {
                    new AlertDialog.Builder(context).setTitle(item.title).setView(listView).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            });
        }
    }

    private void setMoreImageHolderData(final Article item, int position, View itemView, ThreeImageViewHolder holder) {
        holder.bind(item, position, fontSize, mListType);
        setItemClickListener(item, position, itemView, holder.title);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The helper receives attach and detach after the superclass has handled them.
        articleAdapterHelp.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        articleAdapterHelp.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void newConvert(QuickViewHolder holder, Article item, int position) {
        // The type is computed again here rather than taken from the holder, so it must still
        // match the type newView used for this holder.
        int viewType = getItemViewType(position);
        // 先绑定是否为 MOB 的广告 ViewHolder
        if (item != null && MobViewUtils.INSTANCE.bindMobViewHolder(mContext, viewType, holder, item, fontSize, position, mListener)) {
            return;
        }else {
            // Types 3 and 22 share SmallImageViewHolder, matching the same pairing in newView.
            if (viewType == 3 || viewType == 22) {
                setHolderData(position, holder.itemView, (SmallImageViewHolder) holder);
            } else if (viewType == 4) {
                setMoreImageHolderData(item, position, holder.itemView, (ThreeImageViewHolder) holder);
            } else if (viewType == 5) {
                initBigImageData((BigImageViewHolder) holder, position);
            } else if (viewType == 9) {
                // Type 9 is the refresh prompt. Its position is remembered, and newView gives it
                // the feed_item_read_local layout, whose root is cast to TextView here.
                this.refreshPosition = position;
                holder.itemView.setOnClickListener(view -> {
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                TextView textView = (TextView) holder.itemView;
                textView.setText(R.string.look_position_info);
                // Video lists get a 6dp top padding instead of 12dp; the bottom padding is 12dp in
                // both cases. The phrase 点击刷新 is then colored green.
                if (isVideoList) {
                    textView.setPadding(0, SizeUtils.dp2px(6f), 0, SizeUtils.dp2px(12f));
                } else {
                    textView.setPadding(0, SizeUtils.dp2px(12f), 0, SizeUtils.dp2px(12f));
                }
                TextFontUtils.setWordColor(textView, DeviceScreenUtils.getResourcesColor(R.color.green), "点击刷新");
            } else if (viewType == 11) {
                // newView branches on the same isVideoList flag for type 11, so the flag must not
                // change between creating and binding a holder, or this cast fails.
                if (isVideoList) {
                    initListVideoItem((ListVideoHolder) holder, position);
                } else {
                    initHomeVideoItem(item, (HomeVideoViewHolder) holder, position);
                }
            } else if (viewType == 57) {
                initListVideoItem((ListVideoHolder) holder, position);
            } else if (viewType == 99) {
                // The instanceof check keeps a type-99 row that another holder claimed from being
                // cast.
                if (holder instanceof LuckyBagHolder) {
                    initLuckyBag((LuckyBagHolder) holder, position);
                }
            } else if (viewType == 31) {
                //footType 1->加载中 2->无更多的数据
                LoadingMoreHolder loadingMoreHolder = (LoadingMoreHolder) holder;
                // A footer at position 0 is hidden, and binding stops there, before the height
                // measurement.
                if (position == 0) {
                    loadingMoreHolder.itemView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    loadingMoreHolder.itemView.setVisibility(View.VISIBLE);
                }
                // The four tip states show a fixed message. NO_NETWORK, LOAD_ERROR and CLICK_LOAD
                // forward taps to onClickReloadListener when one is set, and CLICK_LOAD also shows
                // the loading layout after the tips. Any other footType throws during binding.
                switch (footType) {
                    case ArticleFeedFootType.NO_NETWORK:
                        loadingMoreHolder.showTipsLayout("当前网络不可用，请点击重新加载", v -> {
                            if (onClickReloadListener != null) {
                                onClickReloadListener.onClick(v);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        break;
                    case ArticleFeedFootType.LOADING:
                        loadingMoreHolder.showLoadingLayout();
                        break;
                    case ArticleFeedFootType.NO_MORE:
                        loadingMoreHolder.showTipsLayout("已经没有更多数据了~", null);
                        break;
                    case ArticleFeedFootType.LOAD_ERROR:
                        loadingMoreHolder.showTipsLayout("获取网络数据失败，请点击重新加载", v -> {
                            if (onClickReloadListener != null) {
                                onClickReloadListener.onClick(v);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        break;
                    case ArticleFeedFootType.CLICK_LOAD:
                        loadingMoreHolder.showTipsLayout("已经到底了,点击加载~", v -> {
                            if (onClickReloadListener != null) {
                                onClickReloadListener.onClick(v);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        loadingMoreHolder.showLoadingLayout();
                        break;
                    default:
                        throw new RuntimeException("不支持的 type 类型(" + footType + ")");
                }
            } else if (viewType == 33) {
                // 广告占位项，不绑定数据
            } else {
                // Every other type, including 6 and 101 to 106, is bound as a plain article when
                // the holder is an ArticleBaseViewHolder.
                if (holder instanceof ArticleBaseViewHolder) {
                    initOtherNoImageItem((ArticleBaseViewHolder) holder, position);
                }
            }
        }

        if (position == 0) {
            // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so the
            // measured height is the row's natural content height. It is stored for
            // getFirstArticleHeight.
            holder.itemView.measure(0, 0);
            firstArticleHeight = holder.itemView.getMeasuredHeight();
        }
    }


    @Override
    public void onViewRecycled(@NonNull QuickViewHolder holder) {
        super.onViewRecycled(holder);
        // Only ArticleBaseViewHolder instances release resources when recycled.
        if (holder instanceof ArticleBaseViewHolder) {
            ((ArticleBaseViewHolder) holder).releaseResource();
        }
    }

    public View getInflate(int layoutId, ViewGroup parent) {
        // The parent is used only for layout params (attachToRoot is false), because RecyclerView
        // adds the view itself. This fails after destory, which sets mInflater to null.
        return mInflater.inflate(layoutId, parent, false);
    }


    @Override
    @NonNull
    public QuickViewHolder newView(int type, ViewGroup parent) {
        // 创建 MOB 代码位的 ViewHolder
        final QuickViewHolder holder = MobViewUtils.INSTANCE.createMobViewHolder(type, parent);
        // 如果 MOB 代码位的 ViewHolder 不为空，则将其返回
        if (holder != null) {
            return holder;
        }
        // The type-to-layout mapping must stay in step with getItemViewType and newConvert, since
        // newConvert casts holders by the same numbers.
        if (type == 3 || type == 22) {
            return new SmallImageViewHolder(getInflate(R.layout.item_articlelist, parent), mContext, mListener);
        } else if (type == 4) {
            return new ThreeImageViewHolder(getInflate(R.layout.item_articlelist_moreimage, parent), mContext, mListener);
        } else if (type == 5) {
            return new BigImageViewHolder(getInflate(R.layout.item_articlelist_big, parent), mContext, mListener);
        } else if (type == 9) {
            return new ArticleBaseViewHolder(getInflate(R.layout.feed_item_read_local, parent), mContext, mListener);
        } else if (type == 31) {
            return new LoadingMoreHolder(getInflate(R.layout.feed_item_loading, parent));
        } else if (type == 99) {
            return new LuckyBagHolder(getInflate(R.layout.item_lucky_bag, parent));
        } else if (type == 11) {
            // As in newConvert, type 11 means a ListVideoHolder in video lists and a
            // HomeVideoViewHolder elsewhere.
            if (isVideoList) {
                return new ListVideoHolder(getInflate(R.layout.item_article_list_video, parent), true);
            }
            return new HomeVideoViewHolder(getInflate(R.layout.item_article_home_video, parent), mContext, mListener);
        } else if (type == 33) {
            return new DefTT(getInflate(R.layout.item_def_tt, parent));
        } else if (type == 57) {
            return new ListVideoHolder(getInflate(R.layout.item_article_list_video, parent), true);

        } else if (type == 102) {
            return new ArticleBaseViewHolder(getInflate(R.layout.item_article_top21, parent), mContext, mListener);
        } else if (type == 103) {
            return new ArticleBaseViewHolder(getInflate(R.layout.item_article_top22, parent), mContext, mListener);
        } else if (type == 104) {
            return new ArticleBaseViewHolder(getInflate(R.layout.item_article_top31, parent), mContext, mListener);
        } else if (type == 105) {
            return new ArticleBaseViewHolder(getInflate(R.layout.item_article_top32, parent), mContext, mListener);
        } else if (type == 106) {
            return new ArticleBaseViewHolder(getInflate(R.layout.item_article_top33, parent), mContext, mListener);
        } else if (type == 101) {
            return new ArticleBaseViewHolder(getInflate(R.layout.item_article_top11, parent), mContext, mListener);
        } else {
            // Unmapped types, including the fallback 6, get the item_article_other layout.
            return new ArticleBaseViewHolder(getInflate(R.layout.item_article_other, parent), mContext, mListener);
        }

    }

    // footType 1->加载中 2->无更多的数据
    @Override
    public int getItemCount() {
        // For example, 20 articles with showLoadMore give 21 rows, and the footer sits at position
        // 20. Empty data gives 0 rows, so no footer is shown.
        int size = getData().size();
        if (size == 0) {
            return 0;
        }
        if (showLoadMore) {
            return size + 1;
        }
        return size;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addHeaderData(ArrayList<Article> datas) {
        // The new articles are inserted at the top; null or empty input is ignored.
        if (datas != null && !datas.isEmpty()) {
            addDatas(0, datas);
        }
    }

    public void setOnArticleClickListener(OnArticleClickListener listener) {
        this.mListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    /**
     * r runs only when the network is available. With no network a dialog is shown instead, and r
     * is not run.
     */
    public void promptDownload(Runnable r) {
        // 无网络时提示去设置网络
        if (!NetCheckUtils.isNetworkAvailable(mContext)) {
            try {
                AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(R.string.repeat_load_fail)
                        .setNegativeButton("取消", (dialog1, which) -> {
                            dialog1.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                        }).setPositiveButton("设置网络", (dialog12, which) -> {
                            if (mContext != null) {
                                try {
                                    // Opens the system Wi-Fi settings; any failure to start the
                                    // activity is logged rather than thrown.
                                    Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    mContext.startActivity(i);
                                } catch (Exception e) {
                                    Logcat.t(TAG).e("e -->" + e.getMessage());
                                }
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                        }).create();
                dialog.show();
                // AlertDialog buttons exist only after show(), so the negative button is recolored
                // gray afterwards.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (r != null) {
            r.run();
        }
    }

    /**
     * Every article's material is destroyed and detached, then the listeners, inflater and context
     * are dropped and the material callback is unregistered. Binding, clicks, newView and
     * promptDownload all need mContext or mInflater, so none of them can run afterwards.
     */
    public void destory() {
        if (currentAd != null) {
            currentAd.destroy();
        }
        final List<Article> list = getData();
        for (Article dBArticle : list) {
            final MobMaterial mobMaterial = dBArticle.mobMaterial;
            if (mobMaterial != null) {
                mobMaterial.destroy();
                dBArticle.mobMaterial = null;
            }
        }
        mListener = null;
        mRefreshListener = null;
        relateShareListener = null;
        mInflater = null;
        mContext = null;
        mFeedSystemShareListener = null;
        if (layoutManager != null) {
            layoutManager = null;
        }
        if (materialRequestCallback != null) {
            // Removal goes by the UUID generated in the constructor.
            MaterialManager.INSTANCE.removeListeners(materialRequestCallback.getCallbackInfo());
            materialRequestCallback = null;
        }
    }

    public int firstArticleHeight;

    /**
     * Stays 0 until position 0 is bound through the non-material path.
     */
    public int getFirstArticleHeight() {
        return firstArticleHeight;
    }

    /**
     * Returns the first article's oid as a string, or null when the data is empty.
     */
    public String getFirstId() {
        Article first = getItem(0);
        if (first != null) {
            return String.valueOf(first.oid);
        }
        return null;
    }

    public String getLastId() {
        // The index comes from the data size, so the footer row is never read.
        // getItem returns null for any index outside the data, and then this method returns null.
        Article last = getItem(getData().size() - 1);
        if (last != null) {
            return String.valueOf(last.oid);
        }
        return null;
    }

    /**
     * 获取列表最后一条数据的时间
     */
    public long getLastTime() {
        // getItemCount counts the footer, so lastIndex can land on the footer row. For example, 20
        // articles plus the footer give lastIndex 20; getItem(20) is null, lastTime stays -1, and
        // article 19's behot_time is returned instead.
        final int lastIndex = getItemCount() - 1;
        Article last = getItem(lastIndex);
        long lastTime = last != null ? last.behot_time : -1;
        // The fallback also runs when the last article's own behot_time is -1. With empty data
        // lastIndex is -1, the fallback is skipped, and -1 is returned.
        if (lastTime == -1) {
            // 最后一项没有数据时，尝试获取前一项的数据
            if (lastIndex >= 1) {
                Article beforeLast = getItem(lastIndex - 1);
                if (beforeLast != null) {
                    lastTime = beforeLast.behot_time;
                }
            }
        }
        return lastTime;
    }

    public long getTopTime() {
        final Article article = getItem(0);
        // Returns -1 when the data is empty.
        return article != null ? article.behot_time : -1;
    }

    @SuppressLint("SetTextI18n")
    private void initListVideoItem(ListVideoHolder holder, int position) {
        Logcat.t(TAG).d("initListVideoItem: " + lastVideoIndex);
        // The article is dereferenced without a null check, so position must be a data row.
        final Article item = getItem(position);

        initTitleSize(holder.video_title);
        holder.video_title.setText(item.title);
        if (!TextUtils.isEmpty(item.video_time)) {
            holder.video_time.setText(item.video_time);
            holder.video_time.setVisibility(View.VISIBLE);
        } else {
            holder.video_time.setVisibility(View.GONE);
        }

        holder.video_title.setSelected(item.is_read);
        // small_thumb is loaded when thumb is empty.
        ImageLoaderHelper.get().load(holder.thumb, !TextUtils.isEmpty(item.thumb) ? item.thumb : item.small_thumb, false);
        if (item.account_avatar != null) {
            ImageLoaderHelper.get().loadCircle(holder.account_cover, item.account_avatar, R.drawable.icon_feed_user_normal, false);
        }
        if (holder.play_times != null) {
            if (TextUtils.isEmpty(item.read_num)) {
                // An empty read_num is replaced by "0" on the article itself, so the change
                // persists beyond this bind.
                item.read_num = "0";
            }
            holder.play_times.setText(DeviceScreenUtils.getStr(R.string.video_play_num, item.read_num));
        }

        if (holder.tv_account_name != null) {
            holder.tv_account_name.setVisibility(View.VISIBLE);
            holder.tv_account_name.setText(item.account_name);
        }

        // Only displays the current share count; the count is incremented only after a successful
        // share.
        setShareCount(holder, item, false);

        if (holder.tv_like_count != null) {
            // like_num is parsed with 0 passed as the fallback.
            holder.tv_like_count.setText("" + CtHelper.parseInteger(item.like_num, 0));
        }

        if (holder.ll_share != null) {
            // Sharing casts mContext to Activity. On success the callback calls setShareCount with
            // isClick true, which increments the count and writes it back to the article.
            holder.ll_share.setOnClickListener(view -> {
                item.scene_id = "video_feed";
                ShareInfo shareBean = new ShareInfo(item, "video_list_page", 3,
                        4, "", new ArticleDetailsShareCallBack() {
                            @Override
                            public void shareSuccess(ShareInfo infoBean) {
                                super.shareSuccess(infoBean);
                                ArticleFeedAdapter.this.setShareCount(holder, item, true);
                            }
                        });
                // The callback singleton receives the bean before is_video and url are set on it.
                ArticleDetailsShareCallBack shareCallBack = ArticleDetailsShareCallBack.getInstance().setShareBean(shareBean);
                shareBean.is_video = true;
                shareBean.url = ZQNetUtils.getShareUrl(item, "", shareBean.shareId);
                ZqModel.getModel(WechatModel.class).getWechat().share((Activity) mContext, 2, shareBean, shareCallBack, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        }

        // Restores the thumbnail overlays this row may have had hidden while it showed the player,
        // and empties its banner container while isNeedRemoveAd is true.
        resetListVideoView(holder, item);
        holder.llShareText.setVisibility(View.VISIBLE);

        holder.rl_bottom.setOnClickListener(view -> {
            toVideoDetail(holder, position, item, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.iv_like.setImageResource(item.is_thumbs_up == 1 ? R.drawable.icon_video_like_red : R.drawable.icon_video_like);
        holder.ll_like.setOnClickListener(view -> {
            diggPutArticle(item, holder.iv_like, holder.tv_like_count);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The config is read once at bind time and captured by the click lambda, so a change takes
        // effect only after the row is rebound.
        int videoPlayConfig = AppConfigHelper.getNewsContentConfig().getVideo_play_config();
        holder.thumb.setOnClickListener(view -> {
            Logcat.t(TAG).e("initListVideoItem: setOnClickListener");
            // Inline play needs video_play_config 1 and a list type other than 7, 8 or 9;
            // otherwise a tap on the thumbnail acts like a tap on rl_bottom and opens the detail
            // page.
            if (videoPlayConfig == 1
                    && mListType != 7
                    && mListType != 9
                    && mListType != 8) {
                // When isFastClick returns false the tap is only tracked and nothing plays.
                if (!NClick.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                //上次播放过视频
                if (position != lastVideoIndex) {
                    if (lastVideoIndex > -1) {
                        sensorEndPlayVideoParam(getItem(lastVideoIndex));
                    }
                    //重置上一个视频
                    resetVideoPlayStatus();
                }
                clickVideoPlay(holder, position, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            } else {
                holder.rl_bottom.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The removeOne resume flag is consumed by the first bind of the playing row: the flag is
        // cleared, reward state is refreshed, and playback restarts when inline play is enabled.
        if (lastVideoIndex != -1 && position == lastVideoIndex && mIsOnResume) {
            mIsOnResume = false;
            switchRewardVideoState(item);
            if (videoPlayConfig == 1) {
                clickVideoPlay(holder, position, item);
            }
        }
    }


    private void clickVideoPlay(ListVideoHolder holder, int position, Article item) {
        // With no network, a toast is shown and nothing changes, not even lastVideoIndex.
        if (setNoNetInfo()) {
            return;
        }
        setLastVideoIndex(position);

        // The shared player is configured for list mode and gets the list title size before it is
        // moved into this row.
        ShortVideoListKit.Companion.setChangeVideoInDetail(false);
        ShortVideoPlayer shortVideoPlayer = ShortVideoListKit.Companion.instance();
        shortVideoPlayer.setDetail(false);
        initTitleSize(shortVideoPlayer.getTitleTextView());

        if (shortVideoPlayInterface != null) {
            shortVideoPlayInterface.changeVideoForReward(item, shortVideoPlayer);
        }
        GSYVideoHelper gsyVideoHelper = ShortVideoListKit.Companion.getGsyVideoHelper();
        if (gsyVideoHelper != null && mContext != null) {
            gsyVideoHelper.setVideoContext(mContext);
        }

        if (mContext != null) {
            ShortVideoListKit.Companion.initPlayerDetail(mContext, item, false);
        }

        // Moves the single player view into this row's container; it must precede either play path
        // below.
        addVideoPlayer(holder, shortVideoPlayer);

        boolean showPatchAd = ShortVideoListKit.Companion.getMIsShowPatchAd();
        boolean isDelay = ShortVideoListKit.Companion.instance().isPaused();
        boolean changeVideo = ShortVideoListKit.Companion.isChangeVideo(item);
        // The delayed path needs a paused player, no patch ad pending, the removeOne flag set, and
        // the same video as before. It then resumes after 300 ms instead of starting playback
        // again.
        if (isDelay && !showPatchAd && mIsDelayResume && !changeVideo) {
            Logcat.t(TAG).d("clickVideoPlay: 暂停->播放 ");
            initPlayingViewDelay(holder);
        } else {
            mDelayHolder = null;
            initPlayingView(holder);
            ShortVideoListKit.Companion.playerVideo(mContext, item, false);
            Logcat.t(TAG).d("clickVideoPlay: 主动播放 isDelay:" + isDelay + " isShowPatchAd:" + showPatchAd + " mIsDelayResume:" + mIsDelayResume + " isChangeVideo:" + changeVideo);
        }
        // Here is_read is set on the DB thread, together with the save.
        RunUtils.runByDbThread(() -> {
            item.is_read = true;
            DbArticleListHelper.updateArticle(item);
        });
        // Both one-shot flags are cleared after every play attempt, so the delayed path applies at
        // most once per removeOne.
        ShortVideoListKit.Companion.setMIsShowPatchAd(false);
        mIsDelayResume = false;
        long playProgress = ShortVideoListKit.Companion.getLastPlayProgress();
        // A last progress of 0 is taken as the start of a new video, so a content view is tracked
        // only then.
        if (playProgress == 0) {
            //上一次播放的进度是0 说明是重新播放一个视频
            SensorsUtils.track(new SensorContentAppViewParam(item));
        }
        addBannerAd(holder, position, item);
    }

    private void addBannerAd(ListVideoHolder holder, int position, Article item) {
        // A new banner is requested only when the container is empty; otherwise the existing
        // banner is shown again.
        int childCount = holder.video_container_ad.getChildCount();
        if (childCount == 0) {
            //移除可能的banner
            ShortVideoListKit.Companion.destroyBannerAd();
            //加载
            ShortVideoListKit.Companion.loadBannerAd((Activity) mContext, item.special_video == 1, () -> {
                //这里做一次校验
                if (position == lastVideoIndex) {
                    MaterialBannerView materialBannerView = ShortVideoListKit.Companion.getMaterialBannerView();
                    if (holder.video_container_ad != null && materialBannerView != null) {
                        holder.video_container_ad.addView(materialBannerView);
                        holder.video_container_ad.setVisibility(View.VISIBLE);
                        AnimUtils.expand(holder.video_container_ad);
                        isNeedRemoveAd = false;
                    }
                }
            });
        } else {
            holder.video_container_ad.setVisibility(View.VISIBLE);
        }
    }

    private void addVideoPlayer(ListVideoHolder holder, ShortVideoPlayer shortVideoPlayer) {
        // A pending delayed resume from initPlayingViewDelay is cancelled before the player moves.
        if (runnableLoading != null) {
            holder.video_container.removeCallbacks(runnableLoading);
            runnableLoading = null;
        }

        holder.video_title.setVisibility(View.VISIBLE);
        holder.thumb.setVisibility(View.VISIBLE);
        holder.loadingList.setVisibility(View.VISIBLE);
        holder.videoFlag.setVisibility(View.GONE);
        holder.startTry.setVisibility(View.GONE);

        // 先从原有的布局中移除掉已有的控件，
        // 如果已经被加入，再加进来会导致有一个已存在的上级

        ViewGroup parent = (ViewGroup) shortVideoPlayer.getParent();
        if (parent != null) {
            // The shared player can only have one parent, so its current parent is emptied; this
            // also removes any other views in that parent.
            parent.removeAllViews();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.video_container.removeAllViews();
        holder.video_container.addView(shortVideoPlayer, params);
    }

    public Runnable runnableLoading;

    /**
     * After 300 ms the runnable swaps to the playing view, but only if lastVideoIndex was not
     * reset and this holder is still mDelayHolder. The player's resume call is skipped only in the
     * reset case.
     */
    private void initPlayingViewDelay(ListVideoHolder holder) {
        holder.video_title.setVisibility(View.VISIBLE);
        holder.thumb.setVisibility(View.VISIBLE);
        holder.loadingList.setVisibility(View.VISIBLE);
        mDelayHolder = holder;
        runnableLoading = () -> {
            if (lastVideoIndex == -1) {
                return;
            }
            if (mDelayHolder == holder) {
                initPlayingView(holder);
            }
            ShortVideoListKit.Companion.onResume();
        };
        holder.video_container.postDelayed(runnableLoading, 300L);
    }

    public void sensorEndPlayVideoParam(Article item) {
        // Both progress values come from ShortVideoListKit at call time, so this must run before
        // the kit is reset for the next video.
        long playProgress = ShortVideoListKit.Companion.getLastPlayProgress();
        long time = ShortVideoListKit.Companion.getTotalProgress();
        SensorsUtils.track(new SensorEndPlayVideoParam(item, time, playProgress));
    }

    /**
     * 重置视频
     */
    public void resetVideoPlayStatus() {
        Logcat.t(TAG).d("resetVideoPlayStatusCheckRemove: " + lastVideoIndex);
        // Set even when nothing is playing, so the next bind of a video row clears its banner
        // container.
        isNeedRemoveAd = true;
        if (lastVideoIndex > -1) {
            ShortVideoListKit.Companion.destroyPatchAd();
            ShortVideoListKit.Companion.setLastPlayUrl(null);
            // The old row is rebound on a later layout pass; by then lastVideoIndex is already -1,
            // so that bind shows the thumbnail and does not take the resume branch.
            notifyItemChanged(lastVideoIndex);
            ShortVideoListKit.Companion.onPause();
        }
        // Goes through setLastVideoIndex so ShortVideoListKit sees -1 as well.
        setLastVideoIndex(-1);
    }

    private void resetListVideoView(final ListVideoHolder holder, Article item) {
        Logcat.t(TAG).e("resetListVideoView: " + isNeedRemoveAd);

        if (isNeedRemoveAd) {
            holder.video_container_ad.removeAllViews();
            holder.video_container_ad.setVisibility(View.GONE);
        }
        holder.fl_play_times.setVisibility(View.VISIBLE);

        holder.video_title.setVisibility(View.VISIBLE);
        holder.thumb.setVisibility(View.VISIBLE);
        holder.loadingList.setVisibility(View.GONE);
        // Special videos show their badges, plus startTry while special_video_statue is 0, or
        // videoFlag once it is nonzero; ordinary videos show only videoFlag.
        if (item.special_video == 1) {
            holder.ivSpecial.setVisibility(View.VISIBLE);
            holder.llSpecial.setVisibility(View.VISIBLE);
            if (item.special_video_statue == 0) {
                holder.startTry.setVisibility(View.VISIBLE);
                holder.videoFlag.setVisibility(View.GONE);
            } else {
                holder.videoFlag.setVisibility(View.VISIBLE);
                holder.startTry.setVisibility(View.GONE);
            }
        } else {
            holder.ivSpecial.setVisibility(View.GONE);
            holder.llSpecial.setVisibility(View.GONE);
            holder.videoFlag.setVisibility(View.VISIBLE);
            holder.startTry.setVisibility(View.GONE);
        }
    }

    private void initBigImageData(BigImageViewHolder holder, int position) {
        final Article item = getItem(position);
        holder.bind(item, position, fontSize, mListType);
        // The video flag is shown only for ctype 3.
        holder.videoFlag.setVisibility(3 == item.ctype ? View.VISIBLE : View.GONE);

        // For ctype 2 with a description, the account name view shows the description in place of
        // what bind set.
        if (item.ctype == 2 && !TextUtils.isEmpty(item.description) && holder.accountName != null) {
            holder.accountName.setText(item.description);
        }
        setItemClickListener(item, position, holder.itemView, holder.title);
    }


    private void initLuckyBag(LuckyBagHolder holder, int position) {

        // The article's content is parsed as HomeLuckyBagBean JSON; when parsing yields null the
        // holder is left as it was.
        RunUtils.run(() -> {
            final Article article = getItem(position);
            HomeLuckyBagBean luckyBagBean = JsonUtils.fromJson(article.content, HomeLuckyBagBean.class);
            if (luckyBagBean == null) {
                return;
            }
            holder.tvTitle.setText(StringUtils.fromHtmlSafe(luckyBagBean.big_desc));
            holder.tvCount.setText(StringUtils.fromHtmlSafe(luckyBagBean.desc));
            holder.tvDesc.setText(StringUtils.fromHtmlSafe(luckyBagBean.small_desc));
            holder.itemView.setOnClickListener(v -> {
                // onLuckyBagClickListener is called without a null check, so it must be set before
                // a lucky-bag card is tapped.
                onLuckyBagClickListener.call(luckyBagBean.action);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        });
    }

    @SuppressLint("SetTextI18n")
    final void setShareCount(ListVideoHolder holder, Article item, boolean isClick) {
        if (holder.tv_share_count != null) {
            try {
                String shareNum = item.share_num;
                String text = "";
                // A non-numeric share_num is shown as it is, with the 人转发 suffix, and not written
                // back.
                if (!StringUtils.isNumeric(shareNum)) {
                    holder.tv_share_count.setText(item.share_num + "人转发");
                    return;
                }
                int shareCount = Integer.parseInt(shareNum);
                if (isClick) {
                    shareCount++;
                }
                // For example 12345 gives 1.2345, and the "#.#" pattern makes it 1.2万人转发; 9999
                // plus a click becomes 10000 and shows as 1万人转发, since the pattern drops a
                // trailing zero.
                if (shareCount < 10000) {
                    text = shareCount + "人转发";
                    holder.tv_share_count.setText(text);
                } else {
                    text = format(shareCount / 10000d, "#.#") + "万人转发";
                    holder.tv_share_count.setText(text);
                }
                // The new count is written back, so repeated successful shares keep accumulating.
                item.share_num = shareCount + "";
            } catch (Exception e) {
                e.printStackTrace();
                holder.tv_share_count.setText(item.share_num + "人转发");
            }
        }
    }

    private String format(double num, String formatString) {
        // A new DecimalFormat is built per call using the default locale and its default HALF_EVEN
        // rounding.
        DecimalFormat decimalFormat = new DecimalFormat(formatString);
        return decimalFormat.format(num);
    }

    /**
     * 刷新上一次播放的视频项
     */
    public void playVideoFromFullScreen() {
        Logcat.t(TAG).d("playVideoFromFullScreen: ");
        // Only rebinds the row; initListVideoItem restarts playback on that bind only while
        // mIsOnResume is set.
        if (lastVideoIndex > -1) {
            notifyItemChanged(lastVideoIndex);
        }
    }


    /**
     * 视频点赞或取消点赞
     */
    private void diggPutArticle(final Article item, final ImageView mLikeImage, final TextView likeCount) {
        // Taps rejected by NClick are ignored.
        if (!NClick.isFastClick()) {
            return;
        }
        if (item != null) {
            // Sends the toggled state, 1 when not yet liked and 0 otherwise; the local state
            // changes only after the server call succeeds.
            ApiService.Companion.getInstance().diggPut(item.id, item.is_thumbs_up == 0 ? 1 : 0)
                    .subscribe(likeResponseModel -> {
                        if (item.is_thumbs_up == 0) {
                            item.is_thumbs_up = 1;
                            ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.digg_put_success));
                        } else {
                            item.is_thumbs_up = 0;
                            ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.digg_put_success_cancel));
                        }
                        if (likeCount != null) {
                            int digg = CtHelper.parseInteger(item.like_num, 0);
                            String likeNum = "0";
                            try {
                                // An unliked article is counted down and clamped at zero, so
                                // like_num "0" becomes -1 and then "0". An unparseable like_num
                                // counts as 0.
                                int newDigg = item.is_thumbs_up == 1 ? digg + 1 : digg - 1;
                                likeNum = String.valueOf(Math.max(newDigg, 0));
                                likeCount.setText(String.format("%s", likeNum));
                                item.like_num = likeNum;
                            } catch (Exception e) {
                                e.printStackTrace();
                                likeCount.setText(String.format("%d", digg));
                            }
                        }

                        mLikeImage.setImageResource(item.is_thumbs_up == 1 ? R.drawable.icon_video_like_red : R.drawable.icon_video_like);
                        //上报点赞数据
                        String likeSensor = item.is_thumbs_up == 1 ? "点赞" : "取消点赞";
                        SensorsUtils.track(new SensorAwesomeVideoParam(item, likeSensor));
                        AnimationUtils.startViewImageAnim(mLikeImage);
                    }, error -> {
                        // Only ApiError failures show a toast, using the server message when there
                        // is one; other errors are silent.
                        if (error instanceof ApiError) {
                            ToastUtils.toast(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "点赞失败，请重试");
                        }
                    });
        }
    }

    private void toVideoDetail(ListVideoHolder holder, int position, Article item, boolean isRelate) {
        // Taps rejected by NClick are ignored.
        if (!NClick.isFastClick()) {
            return;
        }
        // When another row is playing it is reset first, and lastRecordIndex remembers it unless
        // the tapped row is already that index. When no row or this same row is playing, a pending
        // patch ad blocks the navigation.
        boolean perform = lastVideoIndex > -1 && lastVideoIndex != position;
        if (perform) {
            if (position != lastRecordIndex) {
                lastRecordIndex = lastVideoIndex;
            }
            resetVideoPlayStatus();
        } else {
            //这里前一个视频可能在播放广告
            if (ShortVideoListKit.Companion.isShowPatch()) {
                return;
            }
        }

        ShortVideoListKit.Companion.setToDetail(true);
        setLastVideoIndex(position);
        item.scene_id = "video_feed";
        RunUtils.runByDbThread(() -> {
            item.is_read = true;
            DbArticleListHelper.updateArticle(item);
        });
        // A shared-element transition on the thumbnail is used only on API 22 and above while the
        // player is playing; it casts mContext to Activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && ShortVideoListKit.Companion.instance().isPlaying()) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, holder.thumb, mContext.getResources().getString(R.string.transition_home_video_img));
            ContentCommonActivity.newInstanceForVideo(mContext, item, isRelate, options);
        } else {
            ContentCommonActivity.newInstanceForVideo(mContext, item, isRelate, null);
        }
    }


    private boolean setNoNetInfo() {
        // Returns true, after showing a toast, when there is no network, so callers stop.
        if (!NetworkUtil.isAvailable(mContext)) {
            ToastUtils.toast("无网络，请检查网络~");
            return true;
        }
        return false;
    }


    private void initHomeVideoItem(Article item, HomeVideoViewHolder holder, int position) {
        holder.bind(item, position, fontSize, mListType);
        setItemClickListener(item, position, holder.itemView, holder.title);
    }

    @Override
    public Article getItem(int position) {
        Article article = null;
        try {
            // Positions outside the data, such as the footer or -1, give null, and exceptions
            // while reading the list are swallowed; many callers rely on this null.
            if (position >= 0 && position < getData().size()) {
                article = getData().get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return article;
    }

    public ArrayList<Article> getItems() {
        // The cast throws ClassCastException if getData returns a list that is not an ArrayList.
        return (ArrayList<Article>) getData();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past the data size is the footer type 31.
        if (position >= getData().size() || getData().size() <= 0) {
            return 31;  // 底部加载更多
        }

        final Article item = getItem(position);

        if (item == null) {
            return 6;
        }

        // The checks run in order: material rows keep item_type unfiltered, then rows with
        // adPosition become placeholder type 33, then article_type 8 keeps item_type unfiltered,
        // and only the rest are capped by getViewTypeCount.
        if (item.mobMaterial != null)
            return item.item_type;

        if (item.adPosition != null)
            return 33;

        if (item.article_type == 8) {
            return item.item_type;
        }

        final int itemType = item.item_type;
        // 对越界的非法样式进行过滤
        return itemType < getViewTypeCount() ? itemType : 6;
    }

    /**
     * 取消正在执行的动画
     */
    public void onPause() {
        // The animation is cancelled and dropped, so a later onPause does nothing until a new
        // animation is set.
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
    }

    public boolean isRecommend;

    public void setRecommend(boolean recommend) {
        this.isRecommend = recommend;
    }

    public void notifyTextSize() {
        // Reloads the global font size and rebinds every row, unlike setFontSize, which goes
        // through the base class's notifyData.
        fontSize = FontHelper.getInstance().getFontSize();
        notifyDataSetChanged();
    }


    private void initOtherNoImageItem(ArticleBaseViewHolder holder, int position) {
        Article item = getItem(position);
        holder.bind(item, position, fontSize, mListType);
        setItemClickListener(item, position, holder.itemView, holder.title);
    }

    public void resumeAd() {
        if (currentAd != null) {
            currentAd.resume();
        }
    }

    public void setFontSize() {
        fontSize = FontHelper.getInstance().getFontSize();
        notifyData();
    }

    public void setShortVideoPlay(IShortVideoPlay shortVideoPlay) {
        this.shortVideoPlayInterface = shortVideoPlay;
    }

    private void initPlayingView(ListVideoHolder holder) {
        Logcat.t(TAG).d("initPlayingView: ");
        // Hides every overlay so the player shows through; resetListVideoView brings them back on
        // the next rebind.
        holder.loadingList.setVisibility(View.GONE);
        holder.thumb.setVisibility(View.GONE);
        holder.startTry.setVisibility(View.GONE);
        holder.videoFlag.setVisibility(View.GONE);
        holder.video_title.setVisibility(View.GONE);
        holder.fl_play_times.setVisibility(View.GONE);
    }


    public void setLastVideoIndex(int index) {
        // Keeps the adapter field and ShortVideoListKit in step; every index change in this file
        // except removeOne goes through here.
        lastVideoIndex = index;
        ShortVideoListKit.Companion.setLastIndex(index);
    }

    public void removeOne(int position) {
        // 先处理上一个播放的
        if (position < lastVideoIndex) {
            lastVideoIndex = lastVideoIndex - 1;
        }
        // Both resume flags are set so the next bind of the playing row restarts it, after the
        // player is paused and its patch ad destroyed.
        mIsOnResume = true;
        mIsDelayResume = true;
        ShortVideoListKit.Companion.destroyPatchAd();
        ShortVideoListKit.Companion.onPause();
        remove(position);
    }

    public void removeAllNotNotify(List<Article> articleListBeans) {
        // Removes every listed article from the backing list using equals, then notifies a full
        // data change, despite the method's name. Null or empty input does nothing and does not
        // notify.
        if (articleListBeans != null && articleListBeans.size() > 0) {
            getData().removeAll(articleListBeans);
            notifyDataSetChanged();
        }
    }

    public void setVideoList(boolean videoList) {
        isVideoList = videoList;
        // The flag is also passed to the shared AdInsertHelper instance.
        AdInsertHelper.getInstance().setVideo(isVideoList);
    }

    private void switchRewardVideoState(Article item) {
        // item.id must not be null. On a match the article is marked unlocked, the player is told
        // so, and the stored id in ShortVideoListKit is replaced so later rows are compared
        // against the new value.
        if (item.id.equals(ShortVideoListKit.Companion.getMVideoOkId())) {
            Logcat.t(TAG).d("switchRewardVideoState: true");
            item.special_video_statue = 1;
            ShortVideoListKit.Companion.instance().setSpecialOK(true);
            ShortVideoListKit.Companion.setMVideoOkId("");
        } else {
            Logcat.t(TAG).d("switchRewardVideoState: false");
            ShortVideoListKit.Companion.instance().setSpecialOK(false);
        }
    }

    private void initTitleSize(TextView titleTextView) {
        if (titleTextView != null) {
            titleTextView.setTextSize(fontSize);
            // Sizes 24 and 26 get a 1.1 line-height multiplier and every other size gets 1.2, each
            // with 5 extra pixels between lines; the float comparison is exact.
            if (fontSize == 24F || fontSize == 26F) {
                titleTextView.setLineSpacing(5f, 1.1F);
            } else {
                titleTextView.setLineSpacing(5f, 1.2F);
            }
        }
    }

    public void insertLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * 提交本地广告记录
     */
    private void commitAdRecord() {
        final ArrayList<Article> items = getItems();
        // A null or empty list returns before anything is sent.
        if (items == null || items.isEmpty()) {
            return;
        }
        int adCommitCount = 50;

        int adCount = items.size();
        int count = 0;

        StringBuilder record = new StringBuilder();
        for (int i = 0; i < adCount; i++) {
            count++;
            if (count >= adCommitCount) {
                recordLocalAd(record);
                count = 0;
            }
        }
        recordLocalAd(record);
    }

    private void recordLocalAd(StringBuilder record) {
        // An empty builder sends nothing.
        if (record.length() == 0) {
            return;
        }
        // The trailing separator is dropped before sending, and the builder is cleared afterwards
        // so the caller can reuse it; the result and any error are ignored.
        record.deleteCharAt(record.length() - 1);
        ApiService.Companion.getInstance().adCensus(record.toString()).subscribe(commitResponse -> {
        }, throwable -> {
        });
        record.delete(0, record.length());
    }

    /**
     * 提交记录
     */
    public void recordArticle() {
        // The ad record runs first, even when the article list is empty.
        commitAdRecord();

        ArrayList<Article> articles = getItems();
        String type;
        // Only catId "0" reports as feed_news_home; "10000" counts as recommend elsewhere in this
        // class but reports feed_news_cat here.
        if ("0".equals(mCatId)) {
            type = "feed_news_home";
        } else {
            type = "feed_news_cat";
        }
        if (articles == null || articles.isEmpty()) {
            return;
        }
        int size = articles.size();
        Article temp;
        StringBuilder record = new StringBuilder();
        StringBuilder topRecord = new StringBuilder();
        int count = 0;
        for (int i = 0; i < size; i++) {
            temp = articles.get(i);
            // Articles with no id or no pending impressions are skipped and do not count toward
            // the batch.
            if (TextUtils.isEmpty(temp.id) || temp.count <= 0) {
                continue;
            }
            count++;
            // Rows with flag 2 go to the top-ad record sent through ads_shows; all others go to
            // articleShow. For example, ids a1 with count 3 and b2 with count 1 build "a1-3,b2-1,"
            // and are sent as "a1-3,b2-1".
            if (temp.flag == 2) {
                topRecord.append(temp.id);
                topRecord.append("-");
                topRecord.append(temp.count);
                topRecord.append(",");
            } else {
                record.append(temp.id);
                record.append("-");
                record.append(temp.count);
                record.append(",");
            }
            // The count is zeroed once recorded, so each impression is reported only once.
            temp.count = 0;

            // Both builders are flushed every 50 recorded articles; for example, 120 eligible
            // articles flush after the 50th and 100th, and the final calls below send the
            // remaining 20.
            if (count >= ArticleFeedAdapter.ITEM_COUNT / 2) {
                commitRecord(type, record);
                commitTopAdRecord(topRecord);
                count = 0;
            }
        }
        commitRecord(type, record);
        commitTopAdRecord(topRecord);
    }

    private void commitTopAdRecord(StringBuilder record) {
        // An empty builder sends nothing; otherwise the trailing comma is dropped, the list is
        // sent, and the builder is cleared for reuse.
        if (record.length() == 0) {
            return;
        }
        record.deleteCharAt(record.length() - 1);
        ApiService.Companion.getInstance().ads_shows(record.toString()).subscribe();
        record.delete(0, record.length());
    }

    private void commitRecord(String type, StringBuilder record) {
        // An empty builder sends nothing. Otherwise the trailing comma is dropped, the list is
        // sent with the category and type, and the builder is cleared; the result and any error
        // are ignored.
        if (record.length() == 0) {
            return;
        }
        record.deleteCharAt(record.length() - 1);
        ApiService.Companion.getInstance().articleShow(record.toString(), mCatId, type).subscribe(returnid -> {
        }, throwable -> {
        });
        record.delete(0, record.length());
    }

    public void setOnClickReloadListener(View.OnClickListener listener) {
        onClickReloadListener = listener;
    }

    public void setFootType(@ArticleFeedFootType int type) {
        this.footType = type;
        // The last position is the footer only while showLoadMore is true; otherwise this rebinds
        // the last article.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setShowLoadMore(boolean show) {
        // Nothing is notified here, so the footer appears or disappears only on the next data
        // change notification.
        showLoadMore = show;
    }

    public void setOnLuckyBagClickListener(Action1<String> listener) {
        // Must be set before any lucky-bag card is tapped, since the click handler calls it
        // without a null check.
        onLuckyBagClickListener = listener;
    }
}
