/*
 * Shows the home news feed: a strip of channel tabs bound to a ViewPager that has one page per
 * channel. The channels come from the local channel table, or from a network fetch when the table
 * is empty. onCreateView inflates the binding. onActivityCreated adds the tab view, and 100 ms
 * later setPagerAdapter builds both adapters and starts initChannel. After that, event-bus
 * handlers keep tabs and pages in step when channels are edited, clicked or the network changes,
 * and onRefresh forwards refresh requests to the current page. The tabAdapter and pagerAdapter
 * fields stay null until that delayed call runs, so every handler checks them first.
 */
package cn.callerio.news.ui.wifi.ui;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import io.reactivex.Observable;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.databinding.FragmentFeedHomeBinding;
import cn.callerio.news.helper.ActionHelper;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.listener.OperatListener;
import cn.callerio.news.model.ChannelItem;
import cn.callerio.news.model.WeatherData;
import cn.callerio.news.model.event.ArticleFeedGuideEvent;
import cn.callerio.news.model.event.ChannelClickEvent;
import cn.callerio.news.model.event.ListLoadCompleteEvent;
import cn.callerio.news.model.event.NetEvent;
import cn.callerio.news.model.event.NotifyChannelEvent;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.service.db.MyTable;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorClickChannelParam;
import cn.callerio.news.ui.homearticle.adapter.HomeSimpleFragmentStatePagerAdapter;
import cn.callerio.news.ui.homearticle.dialog.HomeDoubleDialog;
import cn.callerio.news.ui.homearticle.fragment.ChannelEditFragment;
import cn.callerio.news.ui.homearticle.fragment.HomeFragmentModel;
import cn.callerio.news.ui.shortvideo.adapter.HomeFeedTabAdapter;
import cn.callerio.news.ui.splash.helper.AppChannelHelper;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.UiUtil;
import cn.callerio.news.utils.WeatherUtil;
import cn.callerio.news.utils.old.DateUtils;

import com.component.common.base.BaseFragment;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;

import app.util.MobLog;
import io.reactivex.disposables.Disposable;

public class HomeFeedFragment extends BaseFragment {

    /**
     * Assigned in onCreateView. Most methods read it without a null check, so they must run after
     * the view exists.
     */
    public FragmentFeedHomeBinding binding;
    /**
     * Latches after the first ListLoadCompleteEvent, so the bottom view setup and the table
     * cleanup run once per fragment instance.
     */
    public boolean isFirstListLoadCompleteEvent = false;

    /**
     * One-shot flag for checkArticleFeedMediaPreload, so the ad config preload happens at most
     * once per instance.
     */
    public boolean preloadArticleFeedMedia = false;

    public void updateTitlePercentage() {
        if (binding == null) {
            return;
        }
        View tabContainerParent = (View) binding.getRoot().getParent();
        if (tabContainerParent == null) {
            return;
        }
        ViewGroup.LayoutParams tabContainerLayoutParams = binding.newsHomeChannelContainer.getLayoutParams();
        MarginLayoutParams contentContainerLayoutParams = (MarginLayoutParams) binding.newsHomeContentContainer.getLayoutParams();
        if (contentContainerLayoutParams == null) {
            return;
        }
        // Scales the tab strip by how far the parent has moved down. At parent Y = 0 the
        // percentage is 1 and the strip is a full 40dp. At Y = 120dp it is 0.5, giving 20dp. At
        // 240dp or more it is 0 or negative, and Math.max turns that into 0 height.
        float percentage = 1 - (tabContainerParent.getY() / UiUtil.dp2px(240));
        int tabContainerHeight = (int) (Math.max(0, percentage) * UiUtil.dp2px(40));
        // The content's top margin is set equal to the strip height so the content always starts
        // right under the strip while it shrinks.
        contentContainerLayoutParams.setMargins(contentContainerLayoutParams.leftMargin, tabContainerHeight, contentContainerLayoutParams.rightMargin, contentContainerLayoutParams.bottomMargin);
        tabContainerLayoutParams.height = tabContainerHeight;
        binding.newsHomeChannelContainer.setLayoutParams(tabContainerLayoutParams);
        binding.newsHomeContentContainer.setLayoutParams(contentContainerLayoutParams);
        if (binding.ivPromptCatManager.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams iv = binding.ivPromptCatManager.getLayoutParams();
            // The prompt image is only kept at full expansion, when percentage is exactly 1. Any
            // partial collapse sets its height to 0.
            iv.height = percentage == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            binding.ivPromptCatManager.setLayoutParams(iv);
        }
    }

    private void switchPageStatus() {
        showDoubleRewardDialog();
    }


    /**
     * Needs a logged-in user and a time_limit_double value in the cached weather data. If the
     * dialog returns a NavInfo, that page is opened; any other result posts
     * ArticleFeedGuideEvent(1, 0) instead.
     */
    private void showDoubleRewardDialog() {
        if (!MyApp.isLogin()) {
            return;
        }
        WeatherData data = WeatherUtil.weatherData;
        if (data == null || data.time_limit_double == null || getActivity() == null) {
            return;
        }
        HomeDoubleDialog.Companion.showDialog(getActivity(), data.time_limit_double, result -> {
            if (result instanceof NavInfo && getActivity() != null) {
                NavHelper.nav(getActivity(), (NavInfo) result);
            } else {
                BusProvider.post(new ArticleFeedGuideEvent(1,0));
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = binding.getRoot().getContext();
        ViewPager viewPager = binding.viewPager;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the view gets its layout params from the channel container
        // in addView below.
        View measureTemp = inflater.inflate(R.layout.view_home_tab_channel, null);
        MagicIndicator indicator = measureTemp.findViewById(com.xzkj.sharewifimanage.R.id.ac1);
        ImageView ivMore = measureTemp.findViewById(com.xzkj.sharewifimanage.R.id.vc);
        binding.newsHomeChannelContainer.addView(measureTemp);
        initClickListener(ivMore);

        switchPageStatus();
        initNews();
        // Deferred by 100 ms. Until it runs, tabAdapter and pagerAdapter are null, and the click,
        // refresh and event handlers return early or pass an empty channel name.
        RunUtils.runByMainThreadDelayed(() -> {
            setPagerAdapter(viewPager, indicator);
        }, 100);

        checkArticleFeedMediaPreload();

    }

    private void checkArticleFeedMediaPreload() {
        if (preloadArticleFeedMedia) {
            return;
        }
        preloadArticleFeedMedia = true;
        //初始化文章类信息流组件广告配置
        AppConfigHelper.preloadArticleFeedMediaConfig();
        MobLog.INSTANCE.error("WeatherHomeFragment", "预加载文章信息流广告配置");
    }

    /**
     * The "more" icon clears the prompt flag for good and hides the prompt. It then opens the
     * channel editor with the current channel's name, or "" if the adapters are not built yet.
     */
    private void initClickListener(ImageView ivMore) {
        ivMore.setOnClickListener(v -> {
            SP2Util.putBoolean("prompt_cat_manager", false);
            binding.ivPromptCatManager.setVisibility(View.GONE);
            ChannelItem channelItem = tabAdapter != null ? tabAdapter.getItem(binding.viewPager.getCurrentItem()) : null;
            Bundle bundle = new Bundle();
            bundle.putString("currentChannelItemName", channelItem == null ? "" : channelItem.name);
            MoreActivity.toActivity(mAct, ChannelEditFragment.class, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    public HomeFeedTabAdapter tabAdapter;
    public HomeSimpleFragmentStatePagerAdapter pagerAdapter;


    /**
     * getChildFragmentManager throws IllegalStateException when the fragment is no longer attached
     * to a host. In that case nothing is bound and both fields stay null.
     */
    public void setPagerAdapter(ViewPager viewPager, MagicIndicator indicator) {
        ArrayList<ChannelItem> items = new ArrayList<>();
        FragmentManager fragmentManager = null;
        try {
            fragmentManager = getChildFragmentManager();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (fragmentManager == null) {
            return;
        }
        // Each adapter gets its own list (onNotifyChannelEvent applies every change to both, which
        // on one shared list would undo each swap and add each channel twice); initChannel fills
        // both, so tabs and pages match by index.
        HomeSimpleFragmentStatePagerAdapter pagerAdapter = new HomeSimpleFragmentStatePagerAdapter(fragmentManager, items, false);
        // The pager starts with an empty list; initChannel fills it later, on the main thread.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);

        CommonNavigator commonNavigator = new CommonNavigator(viewPager.getContext());
        commonNavigator.setSkimOver(true);

        // Tapping the tab that is already selected refreshes that page with
        // HOME_LIST_REFRESH_FROM_TAB. Tapping any other tab just switches pages.
        HomeFeedTabAdapter tabAdapter = new HomeFeedTabAdapter(new ArrayList<>(), (position, view) -> {
            if (position == viewPager.getCurrentItem()) {
                pagerAdapter.notifyDataByPosition(viewPager.getCurrentItem(), OperatListener.HOME_LIST_REFRESH_FROM_TAB, null);
            } else {
                viewPager.setCurrentItem(position);
            }
        });
        tabAdapter.setShowSuperscript(true);
        tabAdapter.setVideo(false);
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);

        initChannel(tabAdapter, pagerAdapter);
        // The fields are assigned last, so handlers only see adapters that are already bound to
        // the pager and indicator.
        this.tabAdapter = tabAdapter;
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * True when the loaded channel list has exactly one entry or loading failed. onNetEvent and
     * onRefresh then run initChannel again to retry.
     */
    public boolean showDefaultChannel;

    private void initChannel(HomeFeedTabAdapter tabAdapter, HomeSimpleFragmentStatePagerAdapter pagerAdapter) {
        ArrayList<ChannelItem> defaultItems = new ArrayList<>();
        // Single-channel fallback, used when the table and the fetch both give nothing, or when
        // the stream fails.
        defaultItems.add(0, new ChannelItem(0, "推荐", 0));
        Disposable disposable = Observable.<List<ChannelItem>>create(emitter -> {
            ChannelItem channelItem = new ChannelItem();
            // Reads channels with isNew = 0, sorted by sort ascending. If none are found,
            // AppChannelHelper fetches them; an empty result or the failure callback both emit the
            // fallback list.
            List<ChannelItem> items = channelItem.getLists("isNew=?", new String[]{"0"}, "sort ASC");
            if (ListUtils.isEmpty(items)) {
                AppChannelHelper.updateNewsChannels(dataList -> {
                    emitter.onNext(!ListUtils.isEmpty(dataList) ? dataList : defaultItems);
                    emitter.onComplete();
                }, () -> {
                    emitter.onNext(defaultItems);
                    emitter.onComplete();
                });
            } else {
                emitter.onNext(items);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.io_main())
                .subscribe(items -> {
                    // For example, five stored channels set this to false, while the one-entry
                    // fallback sets it to true. A real list of exactly one channel also counts as
                    // the default.
                    showDefaultChannel = !ListUtils.isEmpty(items) && items.size() == 1;
                    tabAdapter.swapItems(items);
                    pagerAdapter.swapFragments(items);
                }, e -> {
                    showDefaultChannel = true;
                    tabAdapter.swapItems(defaultItems);
                    pagerAdapter.swapFragments(defaultItems);
                });
        // Tracked in mCompositeDisposable, so each retry adds another subscription to the same
        // container.
        mCompositeDisposable.add(disposable);
    }

    @Subscribe
    public void onNetEvent(NetEvent event) {
        ViewPager viewPager = binding.viewPager;
        HomeFeedTabAdapter tabAdapter = this.tabAdapter;
        HomeSimpleFragmentStatePagerAdapter pagerAdapter = this.pagerAdapter;
        if (tabAdapter == null || pagerAdapter == null) {
            return;
        }
        // Only a fallback or one-channel list is reloaded here; a full list is left as it is.
        if (showDefaultChannel) {
            initChannel(tabAdapter, pagerAdapter);
        }
        // Only the visible page is told about the network change.
        pagerAdapter.notifyDataByPosition(viewPager.getCurrentItem(), OperatListener.NET_WORK_CHANGE, null);
    }

    @Subscribe
    public void onNotifyChannelEvent(NotifyChannelEvent event) {
        ViewPager viewPager = binding.viewPager;
        HomeFeedTabAdapter tabAdapter = this.tabAdapter;
        HomeSimpleFragmentStatePagerAdapter pagerAdapter = this.pagerAdapter;
        if (tabAdapter == null || pagerAdapter == null || event == null) {
            return;
        }
        List<ChannelItem> items = event.mItems;
        if (items == null || items.isEmpty()) {
            return;
        }
        ChannelItem oldChannelItem = tabAdapter.getItem(viewPager.getCurrentItem());
        // Moves to the old channel's index in the new list before reordering. A removed channel
        // gives indexOf -1, which is clamped to the first page.
        viewPager.setCurrentItem(Math.max(0, items.indexOf(oldChannelItem)), false);

        int length = items.size();
        // Following the inline notes, each pass places items[i] at position i in both adapters, by
        // moving an existing entry or inserting a new one. Any entries past the new length are
        // then extras.
        for (int i = 0; i < length; i++) {
            // 新列表的Item
            ChannelItem channelItem = items.get(i);
            int oldIndex = tabAdapter.indexOfItem(channelItem);
            if (-1 != oldIndex) {
                // 原来位置有目标Item
                if (i == oldIndex) {
                    // 位置没变
                } else {
                    // 更改Item位置
                    tabAdapter.swapItem(oldIndex, i);
                    pagerAdapter.swapItem(oldIndex, i);
                }
            } else {
                // 原来没有对应的Item，新增
                tabAdapter.addItem(i, channelItem);
                pagerAdapter.addItem(i, channelItem);
            }
        }
        // For example, old tabs [A, B, C] and new list [C, A] leave three entries after the loop.
        // Since 2 < 3, everything from index 2 on is removed.
        if (length < tabAdapter.getCount()) {
            // 多余的Item
            tabAdapter.removeItems(length);
            pagerAdapter.removeItems(length);
        }
        int newSelectedIndex = Math.max(0, items.indexOf(oldChannelItem));
        tabAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        // Called directly so tracking and the bottom view reflect the final index, even when
        // setCurrentItem above raised no page change because the index did not move.
        onPageChangeListener.onPageSelected(newSelectedIndex);
    }

    @Subscribe
    public void onChannelItemClickEvent(ChannelClickEvent event) {
        ViewPager viewPager = binding.viewPager;
        HomeFeedTabAdapter tabAdapter = this.tabAdapter;
        HomeSimpleFragmentStatePagerAdapter pagerAdapter = this.pagerAdapter;
        if (tabAdapter == null || pagerAdapter == null || event == null) {
            return;
        }
        ChannelItem channelItem = event.item;
        if (channelItem == null) {
            return;
        }
        // A channel not found in the tabs gives -1, which falls back to the first tab.
        int index = Math.max(0, tabAdapter.indexOfItem(channelItem));
        viewPager.setCurrentItem(index);
    }

    /**
     * Ignored while the fragment is not visible. enterType and params go only to the current page.
     */
    public void onRefresh(final int enterType, Bundle params) {
        if (!isVisible()) {
            return;
        }
        ViewPager viewPager = binding.viewPager;
        HomeFeedTabAdapter tabAdapter = this.tabAdapter;
        HomeSimpleFragmentStatePagerAdapter pagerAdapter = this.pagerAdapter;
        if (tabAdapter == null || pagerAdapter == null) {
            return;
        }
        if (showDefaultChannel) {
            initChannel(tabAdapter, pagerAdapter);
        }
        pagerAdapter.notifyDataByPosition(viewPager.getCurrentItem(), enterType, params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HomeFragmentModel.onDestroy();
    }

    /**
     * Runs on every page change, and also when onNotifyChannelEvent calls it directly.
     */
    public final ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            HomeFeedTabAdapter tabAdapter = HomeFeedFragment.this.tabAdapter;
            if (tabAdapter != null) {
                // The position must be inside the tab list, because the returned item is used
                // without a null check.
                ChannelItem channelItem = tabAdapter.getItem(position);
                String id = String.valueOf(channelItem.id);
                String title = channelItem.name;
                SensorsUtils.track(new SensorClickChannelParam("首页", position, id, title));
            }
            if (MyApp.isLogin()) {
                // For logged-in users, the bottom view gets true only on the first page.
                binding.bottomActiveView.setViewState(position == 0, false);
            }
            // If the user id is empty, the registration check runs on the IO thread so the page
            // switch is not held up.
            if (TextUtils.isEmpty(MyApp.getUser().getUserId())) {
                RunUtils.runByIOThread(() -> {
                    RegisterUserHelper.checkUserIdIsEmpty(null);
                });
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFeedHomeBinding.inflate(inflater);
        MarginLayoutParams layoutParams = (MarginLayoutParams) binding.newsHomeChannelContainer.getLayoutParams();
        MarginLayoutParams contentLayoutParams = (MarginLayoutParams) binding.newsHomeContentContainer.getLayoutParams();
        Bundle bundle = getArguments();
        // With no arguments at all, isWifi is false. With arguments and no "isWifi" key, it is
        // true, which collapses the strip and the content's top margin to 0.
        boolean isWifi = bundle != null && bundle.getBoolean("isWifi", true);
        layoutParams.height = isWifi ? 0 : layoutParams.height;
        contentLayoutParams.setMargins(contentLayoutParams.leftMargin, isWifi ? 0 : contentLayoutParams.topMargin, contentLayoutParams.rightMargin,
                contentLayoutParams.bottomMargin);
        return binding.getRoot();
    }


    private void initNews() {
        // A counter stored under preference key 36. If it is 0, the first call writes 1 and the
        // next call shows the prompt. At 1 it stops growing, and values above 1 keep growing and
        // never reach the prompt branch.
        int newsTotal = PrefernceUtils.getInt(36);
        if (newsTotal == 1) {
            // Keyed by "prompt_cat_manager", the same flag the "more" icon clears.
            ActionHelper.fistTODO("prompt_cat_manager", () -> {
                Bundle bundle = getArguments();
                boolean isWifi = bundle != null && bundle.getBoolean("isWifi", true);
                ViewGroup.LayoutParams iv = binding.ivPromptCatManager.getLayoutParams();
                // On wifi the prompt starts at 0 height; updateTitlePercentage sets WRAP_CONTENT
                // once the strip is fully expanded.
                iv.height = isWifi ? 0 : iv.height;
                binding.ivPromptCatManager.setLayoutParams(iv);
                binding.ivPromptCatManager.setVisibility(View.VISIBLE);
            });
        } else {
            PrefernceUtils.setInt(36, ++newsTotal);
        }
    }

    @Subscribe
    public void onListLoadCompleteEvent(ListLoadCompleteEvent event) {
        if (isFirstListLoadCompleteEvent) {
            return;
        }
        isFirstListLoadCompleteEvent = true;
        // Deferred until the first list load finishes, so the bottom view starts after content is
        // on screen.
        binding.bottomActiveView.initData(mAct);
        RunUtils.runByDbThread(() -> {
            //删除本地文章数据
            long time = System.currentTimeMillis();
            // 72L * 60 * 60 * 1000 is 259,200,000 ms, or 72 hours. The L keeps the product in long
            // arithmetic. Article detail rows with behot_time before getHotTime(now) minus that
            // are deleted.
            long hotTime = DateUtils.getHotTime(time) - 72L * 60 * 60 * 1000;
            int count = DeviceScreenUtils.getAppResolver().delete(MyTable.ARTICLE_DETAIL_URI,
                    "behot_time<?", new String[]{String.valueOf(hotTime)});
            Logcat.e("文章详情删除数据 count -->%s", count);
            // Record rows are cut off at the current time minus the same 72 hours.
            count = DeviceScreenUtils.getAppResolver().delete(MyTable.ARTICLE_RECORD_URI,
                    "time<?", new String[]{String.valueOf(time - 72L * 60 * 60 * 1000)});
            Logcat.e("转圈计时器 count -->%s", count);
        });
    }


}
