package cn.callerio.news.ui.usercenter.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.listener.OnDelayedClickListener;
import cn.callerio.news.listener.OnTitleMenuSelectListener;
import cn.callerio.news.listener.OperatListener;
import cn.callerio.news.listener.ViewLoadListener;
import cn.callerio.news.model.MessageReadBean;
import cn.callerio.news.model.event.MessageStatusEvent;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.view.CustomViewPager;
import cn.callerio.news.view.TitleBar;
import cn.callerio.news.view.adapter.SimpleFragmentPagerAdapter;

import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.Subscribe;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 个人中心-消息管理
 * Use the {@link MessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessageFragment extends MyFragment implements OperatListener, View.OnClickListener {

    public static ViewLoadListener mViewLoadListener;
    //标题的参数
    public static final String ARG_TITLE = "title";
    //标题数组的参数
    public static final String ARG_TITLES = "titles";
    //跳转的fragment对应的name
    public static final String ARG_FRAGMENT_CLASSES = "values";
    //默认打开显示的界面
    public static final String ARG_POSITION = "position";

    @BindView(R.id.titlebar_container)
    public TitleBar mTitleBar;
    public String mTitle;

    //viewPager和适配器
    @BindView(com.xzkj.sharewifimanage.R.id.vp_messagecetner)
    public CustomViewPager mViewPager;
    public SimpleFragmentPagerAdapter mAdapter;
    public String[] mTitles;
    public String[] mFragmentValue;
    public int mPosition;
    //为false时点击回退会重启应用
    public boolean isAppRuning;
    @BindView(com.xzkj.sharewifimanage.R.id.rl_tab_layout)
    public MagicIndicator rlTabLayout;
    public CommonNavigatorAdapter commonNavigatorAdapter;
    public MessageReadBean messageReadBean;


    /**
     * 通过传递fragment，达到一次性传递数组的效果
     *
     * @param title         页面标题
     * @param titles        页面标题
     * @param fragments     页面内容
     * @param defaultSelect 默认选择
     * @return A new instance of fragment MessageFragment.
     */
    public static MessageFragment newInstance(
            @StringRes int title,
            String[] titles,
            Class<? extends MyFragment>[] fragments,
            int defaultSelect) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, DeviceScreenUtils.getStr(title));
        args.putStringArray(ARG_TITLES, titles);
        if (fragments != null) {
            String[] fragmentValue = new String[fragments.length];
            for (int i = 0; i < fragmentValue.length; i++) {
                fragmentValue[i] = fragments[i].getName();
            }
            args.putStringArray(ARG_FRAGMENT_CLASSES, fragmentValue);
        }
        args.putInt(ARG_POSITION, defaultSelect);
        fragment.setArguments(args);
        return fragment;
    }

    public void initView() {
        mTitleBar.addTextMenu(R.id.menu_clear, R.string.clear, new OnDelayedClickListener(v -> {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof OnTitleMenuSelectListener) {
                OnTitleMenuSelectListener selectListener = (OnTitleMenuSelectListener) fragment;
                selectListener.onCreateListener(mViewPager);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
    }

    /**
     * 获取当前界面fragment
     */
    private Fragment getCurrentFragment() {
        Fragment fragment = null;
        try {
            fragment = mAdapter.getItem(mViewPager.getCurrentItem());
        } catch (Exception e) {
        }
        return fragment;
    }

    private void initPager() {
        int length;
        Fragment[] fragments;
        length = mTitles.length;
        fragments = new Fragment[length];
        for (int i = 0; i < length; i++) {
            try {
                fragments[i] = (Fragment) Class.forName(mFragmentValue[i]).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logcat.t("lm").d("position -->" + position);
                if (position == 0) {
                    SensorsUtils.trackElementClickEvent("my_message_page", "my_message_inform_tab", "通知");
                } else if (position == 1) {
                    SensorsUtils.trackElementClickEvent("my_message_page", "my_message_notice_tab", "公告");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        String[] tabTitles = new String[]{"通知", "公告"};
        int dip10 = UIUtil.dip2px(getContext(), 60);
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#0384F1"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitles[index]);
                clipPagerTitleView.setPadding(dip10, 10, dip10, 0);
                clipPagerTitleView.setClipColor(Color.parseColor("#0384F1"));
                clipPagerTitleView.setTextColor(Color.parseColor("#888888"));
                clipPagerTitleView.setOnClickListener(v -> {
                    mViewPager.setCurrentItem(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                if (messageReadBean != null && (
                        (index == 0 && messageReadBean.unread_message > 0) ||
                                (index == 1 && messageReadBean.unread_notice > 0))) {
                    View badgeView = LayoutInflater.from(context).inflate(R.layout.simple_no_number_badge_layout, badgePagerTitleView, false);
                    badgePagerTitleView.setBadgeView(badgeView);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -SizeUtils.dp2px(6)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                } else {
                    badgePagerTitleView.setBadgeView(null);
                }
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                badgePagerTitleView.setAutoCancelBadge(true);
                return badgePagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2;

            }
        });
        commonNavigator.setAdjustMode(true);
        rlTabLayout.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        if (titleContainer != null) {
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 15));
        }
        ViewPagerHelper.bind(rlTabLayout, mViewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitleBar.setTitle(mTitle);
        mTitleBar.setBackListener(this);
        initView();
        initPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(ARG_TITLE);
            mTitles = arguments.getStringArray(ARG_TITLES);
            mFragmentValue = arguments.getStringArray(ARG_FRAGMENT_CLASSES);
            mPosition = arguments.getInt(ARG_POSITION);
            isAppRuning = arguments.getBoolean("isRun", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        mViewLoadListener = null;
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
            case R.id.titlebar_home:
                onOperate(OperatListener.BACK_PRESS, null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onOperate(int operate, Bundle data) {
        switch (operate) {
            case 5:
                if (isAppRuning) {
                    if (getActivity() != null)
                        getActivity().finish();
                } else {
                    PackageUtils.restartApp();
                }
                break;
        }
    }

    public void setOnViewLoadListener(ViewLoadListener mViewLoadListener) {
        MessageFragment.mViewLoadListener = mViewLoadListener;
    }


    @Override
    public String getSensorsPageName() {
        return "my_message_page";
    }

    @Override
    public String getSensorsPageTitle() {
        return "我的消息页";
    }

    @Subscribe
    public void resfreshMessageStatus(MessageStatusEvent event) {
        if (event == null) {
            return;
        }
        messageReadBean = event.messageReadBean;
        commonNavigatorAdapter.notifyDataSetInvalidated();
    }
}
