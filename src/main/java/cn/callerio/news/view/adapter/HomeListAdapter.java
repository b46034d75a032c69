/*
 * Turns a list of Article records into ListView rows, choosing one of several row layouts per
 * article and filling it. getItemViewType maps each article's item_type to a view type, folding it
 * to a default when no-image mode is on or the value is out of range. newView inflates the
 * matching layout with its holder, and initView, keyed on the same type, hands off to a per-layout
 * filler. Each filler sets the title, thumbnails, labels and time, then applies list-type rules
 * such as search highlighting and delete controls, and attaches a click handler. Shared state
 * (mListType, scrollState, fontSize, mPosition and the static NO_IMAGE_MODE) steers every bind, so
 * changing it only affects rows bound afterwards.
 */
package cn.callerio.news.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.helper.FontHelper;
import cn.callerio.news.listener.CustomClickListener;
import cn.callerio.news.listener.OnDelayedClickListener;
import cn.callerio.news.model.Article;
import cn.callerio.news.service.db.MyTable;
import cn.callerio.news.utils.ArticleThumbUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.TextFontUtils;
import cn.callerio.news.utils.old.DateUtils;
import cn.callerio.news.utils.old.NetCheckUtils;
import cn.callerio.news.utils.old.UnitUtils;
import cn.callerio.news.view.LayoutedTextView;
import cn.callerio.news.view.menu.DislikePopupWindow;

import com.component.common.base.BaseApplication;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.blankj.utilcode.util.SizeUtils;

public class HomeListAdapter extends MyBaseAdapter<Article> {
    /**
     * Sixty dp converted to pixels once per adapter; initBigImageData subtracts it from the screen
     * width to size the big thumbnail.
     */
    public final int s60 = UnitUtils.dip2px(BaseApplication.getAppContext(), 60);
    public static final int DEFAULT_TT = 0x20;
    /**
     * 定义无图模式
     */
    public static boolean NO_IMAGE_MODE;
    /**
     * Fallback view type for image types in no-image mode and for item_type values of ITEM_COUNT
     * or more. It equals OTHER_NO_IMAGE, so those rows get the text-only layout.
     */
    public static final int DEFAULT_VIEW_TYPE = 6;
    /**
     * Identifies the screen the list belongs to; initItemTypeData and showDelete branch on it,
     * comparing it with HOME_LIST_ITEM, ARTICLE_SEARCH_ITEM, HOT_ARTICLE_ITEM and
     * MY_FAVORITE_ITEM.
     */
    public int mListType;
    public final ListView mListView;

    public @interface ListType {
    }

    /**
     * The constants below are used in two roles: some are compared with mListType, others with
     * item_type or the view type. Values overlap between names, e.g. 4 is both
     * ACCOUNT_ARTICLE_ITEM and MORE_ITEM, so an item_type of 4 is caught by the no-image fold and
     * otherwise gets the multi-image layout.
     */
    public static final int HOME_LIST_ITEM = 0;
    public static final int ARTICLE_SEARCH_ITEM = 1;
    /**
     * 头条账号文章列表
     */
    public static final int ACCOUNT_ARTICLE_ITEM = 4;
    public static final int HOT_ARTICLE_ITEM = 2;
    public static final int MY_FAVORITE_ITEM = 3;
    public static final int MORE_ITEM = 4;
    public static final int SPECIAL_ITEM = 5;
    /**
     * Below ITEM_COUNT, so getItemViewType passes it through as its own view type; it shares the
     * THTREE layout and ViewHolder.
     */
    public static final int VIDEO_SMALL = 22;
    /**
     * Same value as SPECIAL_ITEM; newView and initView treat 5 as the big-image layout.
     */
    public static final int BIG_ITEM = 5;
    /**
     * 加载失败
     */
    public static final int FAIL = 1;
    /**
     * 加载成功
     */
    public static final int SUCCESS = 2;
    public static final int VIDEO_ITEM = 11;
    /**
     * 刷新
     */
    public static final int REFRESH_ITEM = 9;
    public static final int NORMAL_ITEM = 3;
    public static final int FROM_RELATED_RECOMMEND = 7;
    /**
     * Shares the value 1 with ARTICLE_SEARCH_ITEM and FAIL; as a view type it selects the
     * big-image layout, like BIG_ITEM.
     */
    public static final int AD_BIG_ITEM = 1;
    /**
     * Returned by getViewTypeCount. getItemViewType keeps every view type below 33 by mapping
     * larger item_type values to DEFAULT_VIEW_TYPE.
     */
    public static final int ITEM_COUNT = 33;
    /**
     * Title text size in sp. setFontSize replaces it from FontHelper in the constructor, so 19 is
     * only the initial field value.
     */
    public float fontSize = 19.0f;
    /**
     * Resolved once in the constructor and used by initCatNameStyle: blue for topic labels, red
     * for event labels, whtie for pinned labels.
     */
    public int red,  blue,  whtie;
    public OnArticleClickListener mListener;

    public static final String AD_PROMPT = DeviceScreenUtils.getStr(R.string.zhi_neng_jing_xuan);
    public static final int OTHER_NO_IMAGE = 6;

    /**
     * Scratch list of the keywords pulled from the title of the search row being bound. It is
     * cleared and refilled on each search bind, so it only ever holds that row's terms.
     */
    public final ArrayList<String> mWords;
    /**
     * Matches <em>…</em> pairs, non-greedy and case-insensitive; group 1 is the text between the
     * tags. For "a <em>cat</em> and <em>dog</em>" it yields cat, then dog.
     */
    public final Pattern mPattern;
    /**
     * Position of the most recently bound REFRESH_ITEM row.
     */
    public int refreshPosition;
    /**
     * While true, thumbnails are not loaded: rows show img_default and their title is tagged with
     * cache_status 1 instead of 2. The big-image row ignores this flag.
     */
    public boolean scrollState = false;

    public List<View> clickViewList = null;
    public String signature;

    public static final int BIG = 2;
    public static final int THTREE = 3;

    /**
     * Position last passed to initView; initArticleFlag shows the flag icon only when this is 0
     * and showFlag is true.
     */
    public int mPosition = 0;
    /**
     * Read by getFlag and initArticleFlag; together with mPosition it decides the flag icon.
     */
    public boolean showFlag = false;

    public static final String TAG = "HomeListAdapter";

    public String mFrom;

    /**
     * Called when a REFRESH_ITEM row is tapped. It may be null, and then the tap is only tracked.
     */
    public OnRefreshListener mRefreshListener;

    /**
     * Convenience constructor that passes null for signature and for the ListView, so mListView
     * stays null.
     */
    public HomeListAdapter(Context context, ArrayList<Article> datas,
                           String from, @ListType int listType) {
        this(context, datas, from, listType, null, null);
    }

    public HomeListAdapter(Context context, ArrayList<Article> datas, String from,
                           @ListType int listType, String signature, ListView mListView) {
        super(context, datas);
        mFrom = from;
        this.mListType = listType;
        this.mListView = mListView;
        // Loads fontSize from FontHelper before any row is bound.
        setFontSize();
        whtie = DeviceScreenUtils.getResourcesColor(R.color.white);
        red = DeviceScreenUtils.getResourcesColor(R.color.cff5555);
        blue = DeviceScreenUtils.getResourcesColor(R.color.c3998ff);
        //搜索的正则表达式
        mWords = new ArrayList<>();
        mPattern = Pattern.compile("<em>(.*?)</em>", Pattern.CASE_INSENSITIVE);
    }

    @Override
    public int getViewTypeCount() {
        // Declares 33 view types, so each item_type from 0 to 32 can recycle its own rows.
        return ITEM_COUNT;
    }

    /**
     * Examples: item_type 3 gives 3 normally but 6 in no-image mode; item_type 22 gives 22 in both
     * modes; item_type 40 gives 6 in both, since 40 ≥ 33.
     */
    @Override
    public int getItemViewType(int position) {
        Article article = getItem(position);
        int item_type = article.item_type;
        // In no-image mode, types 3, 4 and 5 fold into DEFAULT_VIEW_TYPE so no image layout is
        // used; all other types go through the same range check as the normal branch.
        if (NO_IMAGE_MODE) {
            // 无图模式下带图的类型统一显示为默认类型
            if ((item_type == THTREE) || (item_type == ACCOUNT_ARTICLE_ITEM) || (item_type == BIG_ITEM)) {
                return DEFAULT_VIEW_TYPE;
            } else {
                return item_type >= getViewTypeCount() ? DEFAULT_VIEW_TYPE : item_type;
            }
        } else {
            return item_type >= getViewTypeCount() ? DEFAULT_VIEW_TYPE : item_type;
        }
    }

    /**
     * Inflates the layout for a view type and attaches a fresh holder through initConvertView. In
     * Java the position of default inside a switch does not change matching, so default here
     * catches only the types without a case of their own, and those get the text-only layout with
     * NoImageHolder.
     */
    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        switch (type) {
            case THTREE:
                convertView = initConvertView(parent, R.layout.item_articlelist, new ViewHolder(), true);
                break;
            // VIDEO_SMALL reuses the THTREE layout and ViewHolder, so initView fills both through
            // setHolderData.
            case VIDEO_SMALL:
                convertView = initConvertView(parent, R.layout.item_articlelist, new ViewHolder(), true);
                break;
            case AD_BIG_ITEM:
            case BIG_ITEM://大图模式
                convertView = initConvertView(parent, R.layout.item_articlelist_big, new BigImageHolder(), true);
                break;
            case OTHER_NO_IMAGE://其他无图模式
            default:
                convertView = initConvertView(parent, R.layout.item_article_other, new NoImageHolder());
                break;
            case VIDEO_ITEM://首页视频
                convertView = initConvertView(parent, R.layout.item_article_home_video, new HomeVideoHolder(), true);
                break;
            case MORE_ITEM://多图模式
                convertView = initConvertView(parent, R.layout.item_articlelist_moreimage, new MoreImageViewHolder(), true);
                break;
            case REFRESH_ITEM:
                convertView = initConvertView(parent, R.layout.feed_item_read_local);
                // The refresh row has no holder. Tapping it notifies mRefreshListener when one is
                // set, then reports the click to the analytics helper.
                convertView.setOnClickListener(view -> {
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                break;
        }
        // In debug builds the content description records the type and position, e.g.
        // "type5,position2", so rows can be told apart.
        if (MyApp.isDebug()) {
            convertView.setContentDescription("type" + type + ",position" + position);
        }
        return convertView;
    }

    public boolean getFlag(){
        return showFlag;
    }

    /**
     * Hides the view when num is empty but still sets the text, so an empty num leaves a hidden
     * "阅读" ("reads") label. Otherwise "120" becomes "120阅读". A null view is ignored.
     */
    public void initReadNum(TextView view, String num) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(num)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setText(String.format("%1$s阅读", num));
    }

    /**
     * Fills a row built by newView for the same type: it reads the holder newView stored as the
     * view's tag and passes it to the matching filler. If the type differs from the one the row
     * was built with, the holder cast throws ClassCastException.
     */
    @Override
    public void initView(int type, int position, View convertView, ViewGroup parent) {

        Logcat.t("HomeListAdapter").log("initView:%s", position);
        // Recorded before filling, so initArticleFlag, reached from the fillers, sees the current
        // position.
        mPosition = position;
        switch (type) {
            case AD_BIG_ITEM:
            case BIG_ITEM://大图模式
                initBigImageData(type, convertView, position);
                break;
            case MORE_ITEM:// 多图模式
                MoreImageViewHolder holder = (MoreImageViewHolder) convertView.getTag();
                setMoreImageHolderData(type, position, convertView, holder);
                break;
            case VIDEO_ITEM://首页视频
                initHomeVideoItem(type, convertView, position);
                break;
            case REFRESH_ITEM:
                // Refresh rows are a bare TextView. The text comes from a resource, and then
                // TextFontUtils.setWordColor is given green and the phrase "点击刷新" ("tap to
                // refresh").
                refreshPosition = position;
                TextView view = (TextView) convertView;
                view.setText(R.string.look_position_info);
                TextFontUtils.setWordColor(view, DeviceScreenUtils.getResourcesColor(R.color.green), "点击刷新");
                break;
            case OTHER_NO_IMAGE:
            default:
                initOtherNoImageItem(convertView, position);
                break;
            case VIDEO_SMALL:
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                setHolderData(type, position, convertView, viewHolder);
                break;
            case THTREE:
                viewHolder = (ViewHolder) convertView.getTag();
                setHolderData(type, position, convertView, viewHolder);
                break;

        }
        // Incremented on every initView call for this article, including re-binds of recycled
        // rows.
        getItem(position).count++;

    }

    /**
     * Fills a big-image row: title, a thumbnail sized to the screen width minus s60 at a 2:1 ratio
     * with 6 dp corners, ad label, video marker, account or description text, read count and
     * category label, then the list-type rules and the click handler. Unlike the other image rows,
     * it loads the thumbnail regardless of scrollState.
     */
    private void initBigImageData(int type, View convertView, int position) {
        BigImageHolder holder = (BigImageHolder) convertView.getTag();
        Article article = getItem(position);
        initTitleSize(holder.title);
        if (holder.title != null) {
            holder.title.setText(article.title);
        }
        if (holder.title != null) {
            holder.title.setSelected(article.is_read);
        }
        // Example: on a 1080 px wide screen where s60 is 180 px, width is 900, so the thumbnail is
        // sized 900 by 450.
        float width = DeviceScreenUtils.mDeviceWidth - s60;
        ArticleThumbUtils.setImageItemSize(holder.thumb, width, width / 2, true);
        ImageLoaderHelper.get().loadRoundCorner(holder.thumb, article.thumb, SizeUtils.dp2px(6.0f));
        if (holder.spread != null) {
            holder.spread.setText(article.ad_label);
        }
        // ctype 3 shows videoFlag; any other value hides it.
        if (3 == article.ctype) {
            holder.videoFlag.setVisibility(View.VISIBLE);
        } else {
            holder.videoFlag.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(article.ad_label)) {
            holder.spread.setVisibility(View.GONE);
        } else {
            holder.spread.setVisibility(View.VISIBLE);
        }
        if (holder.accountName != null) {
            holder.accountName.setText(article.account_name);
        }
        initReadNum(holder.readCount, article.read_num);
        // For ctype 2, a non-empty description replaces the account name set just above.
        if (article.ctype == 2 && !TextUtils.isEmpty(article.description)) {
            holder.accountName.setText(article.description);
        }
        initCatNameStyle(holder.catName, article);
        // Hidden here first; initItemTypeData shows it again only for HOT_ARTICLE_ITEM lists.
        if (holder.delete != null) {
            holder.delete.setVisibility(View.GONE);
        }
        // tvDelete2 is passed as null, so on this layout only tvDelete can show the favourites
        // delete button.
        initItemTypeData(type, convertView, holder.artilceIcon, holder.articleFlag, holder.sort, holder.title, holder.inviteTime, holder.delete, holder.tvDelete, null, position, article);
        setItemClickListener(position, convertView, holder.title);
    }

    /**
     * Fills a home video row: tags the title with cache data for the thumbnail, loads the
     * thumbnail unless scrolling, shows the duration when present, then sets the same labels,
     * list-type rules and click handler as the other rows.
     */
    private void initHomeVideoItem(int type, View convertView, int position) {
        HomeVideoHolder homeVideoHolder;
        homeVideoHolder = (HomeVideoHolder) convertView.getTag();
        Article article = getItem(position);
        String imageUrl = article.thumb;
        if (homeVideoHolder.title != null) {
            // cache_type 2 means cache_value holds a single thumbnail URL; the multi-image row
            // uses cache_type 3 with the whole extra list. cache_status is set to 2 when loading
            // was requested and to 1 when the placeholder was shown.
            homeVideoHolder.title.setTag(R.id.cache_type, 2);
            homeVideoHolder.title.setTag(R.id.cache_value, imageUrl);
        }
        // Fixed base size of 690 by 420, handed to ArticleThumbUtils.
        ArticleThumbUtils.setImageItemSize(homeVideoHolder.thumb, 690, 420, true);
        if (!scrollState) {
            ImageLoaderHelper.get().loadRoundCorner(homeVideoHolder.thumb, imageUrl, SizeUtils.dp2px(6.0f));
            homeVideoHolder.title.setTag(R.id.cache_status, 2);
        } else {
            if (homeVideoHolder.thumb != null) {
                homeVideoHolder.thumb.setImageResource(R.drawable.img_default);
            }
            homeVideoHolder.title.setTag(R.id.cache_status, 1);
        }
        initTitleSize(homeVideoHolder.title);
        homeVideoHolder.title.setText(article.title);
        // The duration label is hidden when video_time is null or empty.
        if (TextUtils.isEmpty(article.video_time)) {
            homeVideoHolder.video_time.setVisibility(View.GONE);
        } else {
            homeVideoHolder.video_time.setText(article.video_time);
            homeVideoHolder.video_time.setVisibility(View.VISIBLE);
        }
        homeVideoHolder.title.setText(article.title);
        homeVideoHolder.title.setSelected(article.is_read);
        if (3 == article.ctype) {
            homeVideoHolder.videoFlag.setVisibility(View.VISIBLE);
        } else {
            homeVideoHolder.videoFlag.setVisibility(View.GONE);
        }
        if (homeVideoHolder.spread != null) {
            homeVideoHolder.spread.setText(article.ad_label);
            if (TextUtils.isEmpty(article.ad_label)) {
                homeVideoHolder.spread.setVisibility(View.GONE);
            } else {
                homeVideoHolder.spread.setVisibility(View.VISIBLE);
            }
        }
        if (homeVideoHolder.accountName != null) {
            homeVideoHolder.accountName.setText(article.account_name);
        }

        initReadNum(homeVideoHolder.readCount, article.read_num);
        initCatNameStyle(homeVideoHolder.catName, article);

        if (homeVideoHolder.delete != null) {
            homeVideoHolder.delete.setVisibility(View.GONE);
        }


        initItemTypeData(type, convertView, homeVideoHolder.artilceIcon, homeVideoHolder.articleFlag, homeVideoHolder.sort, homeVideoHolder.title, homeVideoHolder.inviteTime, homeVideoHolder.delete, homeVideoHolder.tvDelete, null, position, article);
        setItemClickListener(position, convertView, homeVideoHolder.title);
    }

    /**
     * Starts hidden, then shows at most one label by priority: ctype 1 gives a blue "专题" (topic),
     * ctype 2 a red "活动" (event), and otherwise a catname equal to "置顶" (pinned) gives a white
     * label. Anything else stays hidden. Because every call resets visibility, a recycled row does
     * not keep an old label. A null view or article is ignored.
     */
    private void initCatNameStyle(TextView view, Article article) {
        if (view == null || article == null) {
            return;
        }
        view.setVisibility(View.GONE);
        if (article.ctype == 1) {
            view.setVisibility(View.VISIBLE);
            view.setText("专题");
            view.setTextColor(blue);
            view.setBackgroundResource(R.drawable.stroke_orange_selector_filter_blue);
        } else if (article.ctype == 2) {
            view.setVisibility(View.VISIBLE);
            view.setText("活动");
            view.setTextColor(red);
            view.setBackgroundResource(R.drawable.stroke_orange_selector_filter_red);
        } else if (!TextUtils.isEmpty(article.catname) && "置顶".equals(article.catname)) {
            view.setTextColor(whtie);
            view.setText("置顶");
            view.setBackgroundResource(R.drawable.stroke_orange_selector_filter_top);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the list-type rules for the image layouts. It hides sort, sets or hides the time,
     * updates the flag views, then per mListType either highlights search keywords or shows the
     * delete icon with its popup, and finally lets showDelete add the favourites delete button.
     * Most view arguments are null-checked; artilceIcon must be non-null whenever articleFlag is.
     */
    private void initItemTypeData(int type, View convertView, ImageView artilceIcon, TextView articleFlag, TextView sort, TextView title, TextView inviteTime, ImageView delete, TextView tvDelete, TextView tvDelete2, int position, Article article) {
        if (sort != null) {
            sort.setVisibility(View.GONE);
        }
        // Hot and favourite lists keep the space of the time label (INVISIBLE) but show no time;
        // all other lists fill it.
        if (HOT_ARTICLE_ITEM == mListType || mListType == MY_FAVORITE_ITEM) {
            if (inviteTime != null) {
                inviteTime.setVisibility(View.INVISIBLE);
            }
        } else {
            if (inviteTime != null) {
                inviteTime.setVisibility(View.VISIBLE);
                // The home list uses behot_time and other lists parse input_time. A value of 0
                // gives null text, which shows an empty label. input_time must be a numeric
                // string, or Long.parseLong throws NumberFormatException.
                if (mListType == HOME_LIST_ITEM) {
                    inviteTime.setText(0L == article.behot_time ? null : DateUtils.getTimeSummary(article.behot_time));
                } else {
                    inviteTime.setText(0L == Long.parseLong(article.input_time) ? null : DateUtils.getTimeSummary(Long.parseLong(article.input_time)));

                }
            }
        }
        // catName is passed as null, so initArticleFlag only handles the flag views here.
        initArticleFlag(artilceIcon, articleFlag, article, null);
        switch (mListType) {
            default:
                if (delete != null) {
                    delete.setVisibility(View.GONE);
                }
                break;
            // Collects each <em> term into mWords and shows the title with every <em> and </em>
            // tag removed. It then passes those terms, search_color and style 1 to
            // TextFontUtils.setWordColorAndTypedFace. Example: "<EM>Java</EM> tips" is shown as
            // "Java tips", with Java passed for highlighting.
            case ARTICLE_SEARCH_ITEM:
                // 高亮搜索结果中 <em> 标记的关键词
                Matcher matcher = mPattern.matcher(article.title);
                mWords.clear();
                while (matcher.find()) {
                    mWords.add(matcher.group(1));
                }
                if (title != null) {
                    if (!TextUtils.isEmpty(article.title)) {
                        String replace = article.title.replaceAll("(?i)</?em>", "");
                        title.setText(replace);
                    }
                    if (!mWords.isEmpty()) {
                        int resourcesColor = DeviceScreenUtils.getResourcesColor(R.color.search_color);
                        TextFontUtils.setWordColorAndTypedFace(title, resourcesColor, 1, mWords.toArray(new Object[0]));
                    }
                }

                break;
            // Shows the delete icon; tapping it opens the dislike popup anchored on the icon, and
            // the chosen reason is forwarded to mListener.delete. Inside this case the ternary's
            // condition holds, so the icon is R.drawable.pyq.
            case HOT_ARTICLE_ITEM:
                if (delete != null) {
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(view -> {
                        showDeletePopup(convertView, view, position, article);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                    delete.setImageResource((mListType == HOT_ARTICLE_ITEM) ? R.drawable.pyq : R.drawable.article_delete);
                }
                break;
        }
        // Called for every list type; it does nothing unless mListType is MY_FAVORITE_ITEM.
        showDelete(convertView, inviteTime, tvDelete, tvDelete2, position, article);
    }

    /**
     * Applies to the favourites list only. It hides the time and both read-count labels, then
     * shows the delete text buttons, wired to one listener whose single click calls
     * mListener.delete with -1 for id and index and null for the reason fields. Views are looked
     * up by id on the row because tv_read_count2 is bound by no holder and inviteTime may be
     * passed as null.
     */
    private void showDelete(View convertView, TextView inviteTime, TextView tvDelete, TextView tvDelete2, int position, Article article) {
        if (mListType == MY_FAVORITE_ITEM) {
            if (inviteTime != null) {
                inviteTime.setVisibility(View.INVISIBLE);
            }
            View tv_read_count = convertView.findViewById(R.id.tv_read_count);
            if (tv_read_count != null) {
                tv_read_count.setVisibility(View.GONE);

            }
            tv_read_count = convertView.findViewById(R.id.tv_read_count2);
            if (tv_read_count != null) {
                tv_read_count.setVisibility(View.GONE);

            }
            View tv_invite_time = convertView.findViewById(R.id.tv_invite_time);
            if (tv_invite_time != null) {
                tv_invite_time.setVisibility(View.GONE);


            }
            // One listener instance is shared by both delete buttons; a tap routed to onFastClick
            // only logs and does not delete.
            CustomClickListener clickListener = new CustomClickListener() {
                @Override
                public void onSingleClick() {
                    mListener.delete(convertView, position, article, -1, -1, null, null);
                }

                @Override
                public void onFastClick() {
                    Logcat.d("点击太快啦");
                }
            };
            if (tvDelete != null) {
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(clickListener);
            }
            if (tvDelete2 != null) {
                tvDelete2.setVisibility(View.VISIBLE);
                tvDelete2.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Casts mContext to Activity, so the adapter must be built with an Activity context. The
     * popup's report callback passes id, index, name and r_n straight to mListener.delete, and is
     * skipped when no listener is set.
     */
    private void showDeletePopup(View convertView, View anchor, int position, Article article) {
        DislikePopupWindow popupWindow = new DislikePopupWindow((Activity) mContext, false);
        popupWindow.setOnReportListener((id, index, name, r_n) -> {
            if (mListener != null) {
                mListener.delete(convertView, position, article, id, index, name, r_n);
            }
        });
        popupWindow.showPopup(anchor);


    }

    /**
     * Applies fontSize; at FontHelper's maximum size the line spacing multiplier is 0.9, otherwise
     * 1.1. A null view is ignored.
     */
    private void initTitleSize(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(fontSize);
        if (fontSize == FontHelper.getInstance().getMaxFontSize()) {
            textView.setLineSpacing(0, 0.9f);
        } else {
            textView.setLineSpacing(0, 1.1f);
        }
    }

    /**
     * Fills THTREE and VIDEO_SMALL rows. For change_type 4 or 5, the first extra image replaces
     * thumb, and the account names and video marker are not touched. A LayoutedTextView title also
     * gets a layout listener that chooses between two bottom bars by line count.
     */
    private void setHolderData(int type, int position, View convertView, ViewHolder holder) {
        Article article = getItem(position);
        String imageUrl = article.thumb;
        // Example: change_type 4 with extra [u1, u2] uses u1; with extra null or empty, thumb is
        // kept.
        if (4 == article.change_type || 5 == article.change_type) {
            if (article.extra != null && !article.extra.isEmpty()) {
                imageUrl = article.extra.get(0);
            }
        }
        if (holder.title != null) {
            holder.title.setTag(R.id.cache_type, 2);
            holder.title.setTag(R.id.cache_value, imageUrl);
        }
        ArticleThumbUtils.setImageItemSize(holder.thumb, 226, 150, 1.0f);
        // After layout, a title of fewer than 3 lines shows bottom2 and padding and hides bottom;
        // 3 or more lines does the reverse. The change is posted, so it runs after the layout pass
        // that fired the listener.
        if (holder.title instanceof LayoutedTextView) {
            ((LayoutedTextView) holder.title).setOnLayoutListener(
                    (view) -> {
                        boolean flag;
                        if (holder.title.getLineCount() < 3) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        if (flag) {
                            holder.title.post(() -> {
                                holder.bottom.setVisibility(View.GONE);
                                holder.bottom2.setVisibility(View.VISIBLE);
                                holder.padding.setVisibility(View.VISIBLE);
                            });
                        } else {
                            holder.bottom.post(() -> {
                                holder.bottom.setVisibility(View.VISIBLE);
                                holder.bottom2.setVisibility(View.GONE);
                                holder.padding.setVisibility(View.GONE);
                            });
                        }
                    }
            );
        }

        // Same loading rule as the video row: the image is loaded only when not scrolling, and the
        // title's cache_status records which case applied.
        if (!scrollState) {
            ImageLoaderHelper.get().loadRoundCorner(holder.thumb, imageUrl, SizeUtils.dp2px(6.0f));
            holder.title.setTag(R.id.cache_status, 2);
        } else {
            if (holder.thumb != null) {
                holder.thumb.setImageResource(R.drawable.img_default);
            }
            holder.title.setTag(R.id.cache_status, 1);
        }
        holder.title.setText(article.title);
        holder.title.setSelected(article.is_read);

        initTitleSize(holder.title);

        if (4 != article.change_type && 5 != article.change_type) {
            if (holder.accountName != null) {
                holder.accountName.setText(article.account_name);
            }
            if (holder.accountName2 != null) {
                holder.accountName2.setText(article.account_name);
            }
            if (3 == article.ctype) {
                holder.videoFlag.setVisibility(View.VISIBLE);
            } else {
                holder.videoFlag.setVisibility(View.GONE);
            }
        }

        initReadNum(holder.readCount, article.read_num);
        initCatNameStyle(holder.catName, article);

        initItemTypeData(type, convertView, holder.artilceIcon, holder.articleFlag, holder.sort, holder.title, holder.inviteTime, holder.delete, holder.tvDelete, holder.tvDelete2, position, article);

        setItemClickListener(position, convertView, holder.title);

    }

    /**
     * Rereads the user's font size from FontHelper and calls notifyDataSetChanged, so rows bound
     * afterwards use the new size.
     */
    public void setFontSize() {
        fontSize = FontHelper.getInstance().getFontSize();
        notifyDataSetChanged();
    }

    public void setOnArticleClickListener(OnArticleClickListener listener) {
        mListener = listener;
    }

    /**
     * Attaches a tap handler through OnDelayedClickListener. On a tap it marks the article read
     * and selects the title, strips <em> tags from the stored title, writes the article to
     * MyTable.HOTSPOT_URI on an IO thread, then calls onArticleClick. If mListener or the article
     * is null, only the analytics tracking runs.
     */
    private void setItemClickListener(int position, View convertView, TextView title) {
        Article article = getItem(position);
        convertView.setOnClickListener(new OnDelayedClickListener(
                v -> {
                    if (mListener != null && article != null) {
                        article.is_read = true;
                        if (title != null) {
                            title.setSelected(true);
                        }
                        // Strips the <em> and </em> tags from the title
                        // before it is saved and passed on.
                        if (!TextUtils.isEmpty(article.title)) {
                            String replace = article.title.replaceAll("(?i)</?em>", "");
                            article.title = replace;
                        }
                        // The update matches the stored row by a and id. The article is then
                        // inserted with a set to "-1", and this change stays on the shared Article
                        // object, so later updates from this object use "-1" as a.
                        RunUtils.runByIOThread(() -> {
                            ContentResolver contentResolver = DeviceScreenUtils.getAppResolver();
                            contentResolver.update(MyTable.HOTSPOT_URI, article.getContentValues(), "a=? and id=?", new String[]{article.a, article.id});
                            article.a = "-1";
                            contentResolver.insert(MyTable.HOTSPOT_URI, article.getContentValues());
                        });
                        mListener.onArticleClick(v, article, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        ));
        // In debug builds a long press shows a dialog that lists key article fields as key=value
        // rows through ArticleInfoAdapter. Returning false leaves the long click unconsumed.
        if (MyApp.isDebug()) {
            convertView.setOnLongClickListener(v -> {
                Context context = mInflater.getContext();
                ListView listView = new ListView(context);
                ArrayList<String> values = new ArrayList<>();
                values.add(article.extra != null ? article.extra.toString() : "");
                values.add(String.valueOf(article.article_type));
                values.add(article.url);
                values.add(article.catname);
                values.add(article.account_name);
                values.add(article.id);
                values.add(article.title);
                values.add(article.input_time);
                values.add(String.valueOf(article.image_type));
                values.add(String.valueOf(article.behot_time));
                values.add(article.like_num);
                values.add(article.read_num);
                values.add(article.thumb);
                values.add(article.catid);
                ArrayList<String> keys = new ArrayList<>();
                keys.add("extra" + "=" + article.extra);
                keys.add("article_type" + "=" + article.article_type);
                keys.add("url" + "=" + article.url);
                keys.add("catname" + "=" + article.catname);
                keys.add("account_name" + "=" + article.account_name);
                keys.add("id" + "=" + article.id);
                keys.add("title" + "=" + article.title);
                keys.add("input_time" + "=" + article.input_time);
                keys.add("image_type" + "=" + article.image_type);
                keys.add("behot_time" + "=" + article.behot_time);
                keys.add("like_num" + "=" + article.like_num);
                keys.add("read_num" + "=" + article.read_num);
                keys.add("thumb" + "=" + article.thumb);
                keys.add("catid" + "=" + article.catid);
                listView.setAdapter(new ArticleInfoAdapter(context, keys, values));
                new AlertDialog.Builder(context).setTitle(article.title)
                        .setView(listView)
                        .show();
                return false;
            });
        }

    }

    /**
     * Fills the three-image row. Images load only when not scrolling and extra holds at least
     * THTREE (3) URLs; otherwise all three show the placeholder. The title is tagged with
     * cache_type 3 and the whole extra list as cache_value.
     */
    private void setMoreImageHolderData(int type, int position, View convertView, MoreImageViewHolder holder) {
        Article article = items.get(position);
        if (holder.title != null) {
            holder.title.setTag(R.id.cache_type, 3);
            holder.title.setTag(R.id.cache_value, article.extra);
        }
        Logcat.t("setMoreImageHolderData").log("setMoreImageHolderData: %s", article.title);
        ArticleThumbUtils.setImageItemSize(holder.imageview1, 226, 150, false);
        ArticleThumbUtils.setImageItemSize(holder.imageview2, 226, 150, false);
        ArticleThumbUtils.setImageItemSize(holder.imageview3, 226, 150, false);
        // Example: an extra list with 2 URLs gives three placeholders and cache_status 1, even
        // when not scrolling.
        if (scrollState || article.extra.size() < THTREE) {
            holder.title.setTag(R.id.cache_status, 1);
            holder.imageview1.setImageResource(R.drawable.img_default);
            holder.imageview2.setImageResource(R.drawable.img_default);
            holder.imageview3.setImageResource(R.drawable.img_default);
        } else {
            ImageLoaderHelper.get().load(holder.imageview1, article.extra.get(0));
            ImageLoaderHelper.get().load(holder.imageview2, article.extra.get(1));
            ImageLoaderHelper.get().load(holder.imageview3, article.extra.get(2));
            holder.title.setTag(R.id.cache_status, 2);
        }
        initTitleSize(holder.title);
        holder.title.setText(article.title);
        holder.title.setSelected(article.is_read);

        if (holder.accountName != null) {
            holder.accountName.setText(article.account_name);
        }
        // Uses article.isVideo() here, where the other rows test ctype 3.
        if (article.isVideo()) {
            holder.videoFlag.setVisibility(View.VISIBLE);
        } else {
            holder.videoFlag.setVisibility(View.GONE);
        }
        initReadNum(holder.readCount, article.read_num);
        initCatNameStyle(holder.catName, article);
        initItemTypeData(type, convertView, holder.artilceIcon, holder.articleFlag, holder.sort, holder.title, holder.inviteTime, holder.delete, holder.tvDelete, null, position, article);
        setItemClickListener(position, convertView, holder.title);
    }

    /**
     * Fills the text-only row used for OTHER_NO_IMAGE and every type without a case. It skips
     * initItemTypeData, so search highlighting, the hot-list delete icon and the list-type time
     * rules do not apply. The time always comes from input_time, which must parse as a long.
     */
    private void initOtherNoImageItem(View convertView, int position) {
        NoImageHolder holder = (NoImageHolder) convertView.getTag();
        Article article = getItem(position);
        initTitleSize(holder.title);
        holder.title.setText(article.title);
        holder.title.setSelected(article.is_read);

        holder.accountName.setText(article.account_name);

        holder.inviteTime.setText(DateUtils.getTimeSummary(Long.parseLong(article.input_time)));


        holder.delete.setVisibility(View.GONE);
        holder.sort.setVisibility(View.GONE);
        initReadNum(holder.readCount, article.read_num);
        initCatNameStyle(holder.catName, article);
        // articleFlag is null, so initArticleFlag only restyles catName and leaves the flag icon
        // as it is.
        initArticleFlag(holder.artilceIcon, null, article, holder.catName);
        setItemClickListener(position, convertView, holder.title);
        // inviteTime is passed as null, but for favourites showDelete still finds tv_invite_time
        // by id and hides it.
        showDelete(convertView, null, holder.tvDelete, null, position, article);
    }

    /**
     * Styles catName when one is given. Then, only if an articleFlag view exists, it hides that
     * view and shows artilceIcon just when showFlag is set and mPosition is 0.
     */
    private void initArticleFlag(ImageView artilceIcon, TextView articleFlag, Article article, TextView catName) {
        initCatNameStyle(catName, article);
        if (articleFlag != null) {
            articleFlag.setVisibility(View.GONE);
            if (showFlag && mPosition == 0) {
                artilceIcon.setVisibility(View.VISIBLE);
            } else {
                artilceIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inside RunUtils.run it checks connectivity. When offline it shows a dialog whose positive
     * button opens Wi-Fi settings and whose negative button dismisses it; when online it runs
     * runnable if that is not null.
     */
    public void promptDownload(final Runnable runnable) {
        RunUtils.run(
                () -> {
                    if (!NetCheckUtils.isNetworkAvailable(mContext)) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage(R.string.repeat_load_fail)
                                .setNegativeButton("取消", (dialogInterface, which) -> {
                                    dialogInterface.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                                })
                                .setPositiveButton("设置网络", (dialogInterface, which) -> {
                                    RunUtils.run(() -> {
                                        if (mContext != null) {
                                            mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        }
                                    });
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);

                                })
                                .create();
                        // 按钮在对话框显示后才会创建
                        dialog.show();
                        // Greys the cancel button text with an ARGB value.
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(0xff888888);
                    } else {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
    }

    public static class BaseHolder {

        @Nullable
        @BindView(R.id.tv_article_title)
        public TextView title;
        @Nullable
        @BindView(R.id.iv_article_thumb)
        public ImageView thumb;

        @Nullable
        @BindView(R.id.tv_item_sort)
        public TextView sort;

        @Nullable
        @BindView(R.id.iv_article_flag)
        public ImageView artilceIcon;

        @Nullable
        @BindView(R.id.tv_article_flag)
        public TextView articleFlag;


        @Nullable
        @BindView(R.id.tv_spread_label)
        public TextView spread;


        @Nullable
        @BindView(R.id.tv_account_name)
        public TextView accountName;


        @Nullable
        @BindView(R.id.tv_account_name2)
        public TextView accountName2;

        @Nullable
        @BindView(R.id.tv_catname)
        public TextView catName;


        @Nullable
        @BindView(R.id.tv_read_count)
        public TextView readCount;

        @Nullable
        @BindView(R.id.tv_invite_time)
        public TextView inviteTime;

        @Nullable
        @BindView(R.id.iv_delete_item)
        public ImageView delete;

        @Nullable
        @BindView(R.id.tv_delete_item)
        public TextView tvDelete;


        @Nullable
        @BindView(R.id.tv_delete_item_include)
        public TextView tvDelete2;

        /**
         * Toggled together with bottom and bottom2 by the title line-count listener in
         * setHolderData.
         */
        @Nullable
        @BindView(R.id.padding)
        public View padding;
        @Nullable
        @BindView(R.id.rl_bottom2)
        public RelativeLayout bottom2;
        @Nullable
        @BindView(R.id.rl_bottom)
        public RelativeLayout bottom;

    }

    public void setOnRefreshListener(OnRefreshListener mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }

    /**
     * Only affects rows bound afterwards; rows already shown keep their placeholder until they are
     * bound again.
     */
    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
        Logcat.t("HomeListAdapter").log("setScrollState: %s", scrollState);
    }

    /**
     * Holder for THTREE and VIDEO_SMALL rows; adds the required video marker to the shared views.
     */
    public static class ViewHolder extends BaseHolder {

        @BindView(R.id.iv_article_video)
        public ImageView videoFlag;


    }

    /**
     * Holder for home video rows; adds the required duration label and video marker.
     */
    public static class HomeVideoHolder extends BaseHolder {

        @BindView(R.id.tv_video_time)
        public TextView video_time;
        @BindView(R.id.iv_article_video)
        public ImageView videoFlag;

    }

    public static class BigImageHolder extends BaseHolder {

        @BindView(R.id.iv_article_video)
        public ImageView videoFlag;

    }

    /**
     * Holder for three-image rows; the three thumbnails are filled from the first three URLs of
     * extra.
     */
    public static class MoreImageViewHolder extends BaseHolder {

        @BindView(R.id.iv_article_video)
        public ImageView videoFlag;
        @BindView(R.id.iv_article_thumb1)
        public ImageView imageview1;
        @BindView(R.id.iv_article_thumb2)
        public ImageView imageview2;
        @BindView(R.id.iv_article_thumb3)
        public ImageView imageview3;
    }

    /**
     * Standalone holder for the text-only layout, not a BaseHolder. Every view except tvDelete is
     * required, which is why initOtherNoImageItem uses them without null checks.
     */
    public static class NoImageHolder {
        @BindView(R.id.tv_article_title)
        public TextView title;
        @BindView(R.id.tv_item_sort)
        public TextView sort;

        @BindView(R.id.iv_article_flag)
        public ImageView artilceIcon;

        @BindView(R.id.tv_spread_label)
        public TextView spread;


        @BindView(R.id.tv_account_name)
        public TextView accountName;

        @BindView(R.id.tv_read_count)
        public TextView readCount;


        @BindView(R.id.tv_catname)
        public TextView catName;

        @BindView(R.id.tv_invite_time)
        public TextView inviteTime;


        @BindView(R.id.iv_delete_item)
        public ImageView delete;


        @Nullable
        @BindView(R.id.tv_delete_item)
        public TextView tvDelete;

    }
}
