/*
 * Shows the user's favorites as two swipeable pages, each a MyFavoriteFragment, under a two-title
 * tab strip. onCreate binds the views and fills the pager through SimpleFragmentStatePagerAdapter.
 * It then builds a CommonNavigator whose titles and underline come from an anonymous adapter, and
 * finally binds strip and pager so they stay in step. The tab analytics event is sent on page
 * selection, which both swipes and title taps cause.
 */
package cn.callerio.news.ui.usercenter.activity;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.base.MyActivity;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.ui.usercenter.fragment.MyFavoriteFragment;
import cn.callerio.news.view.CustomViewPager;
import cn.callerio.news.view.TitleBar;
import cn.callerio.news.view.adapter.SimpleFragmentStatePagerAdapter;

import com.component.common.utils.Logcat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xzkj.sharewifimanage.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class FavoriteActivity extends MyActivity {


    @BindView(cn.callerio.news.R.id.titlebar_container)
    public TitleBar titlebarContainer;
    @BindView(R.id.rl_tab_layout)
    public MagicIndicator rlTabLayout;
    @BindView(R.id.mViewPager)
    public CustomViewPager mViewPager;
    public SimpleFragmentStatePagerAdapter mPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.callerio.news.R.layout.favorite_activity);
        // Must follow setContentView, because binding looks the ids up in the inflated layout;
        // every field used below depends on it.
        ButterKnife.bind(this);


        titlebarContainer.setTitle(cn.callerio.news.R.string.wx_myfavorite_title);
        titlebarContainer.setBackListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Array index is the page position: argument 1 sits at position 0 under 文章 and argument 2
        // at position 1 under 视频, matching tabTitles and the checks in onPageSelected.
        Fragment[] fragments = new Fragment[]{
                MyFavoriteFragment.newInstance(1),
                MyFavoriteFragment.newInstance(2),
        };

        String[] tabTitles = new String[]{"文章", "视频"};

        mPagerAdapter = new SimpleFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 4 exceeds the two pages, so both fragments stay alive instead of being
        // recreated when switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logcat.t("tx").d("onPageSelected -->" + position );
                // Runs for swipes and for title taps alike, since a tap calls setCurrentItem; with
                // two pages only positions 0 and 1 arrive.
                if (position == 0) {
                    //文章点击
                    SensorsUtils.trackElementClickEvent("my_favorite_page", "my_favorite_article_tab", "文章tab");
                } else if (position == 1) {
                    //视频点击
                    SensorsUtils.trackElementClickEvent("my_favorite_page", "my_favorite_video_tab", "视频tab");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 60 dp converted to pixels for the screen density, used as each title's left and right
        // padding.
        int padding = UIUtil.dip2px(this, 60.0);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count comes from the titles array, so it must stay the same length as
                // fragments or a title would point at a missing page.
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(FavoriteActivity.this);
                // MODE_EXACTLY draws the line at the fixed 20 dp width set below rather than the
                // title width; accelerate at the start and decelerate at the end make it stretch
                // as it moves between tabs.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(Color.parseColor("#0384F1"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(tabTitles[index]);
                titleView.setPadding(padding, 10, padding, 0);
                // The clip colour is painted over the grey text as the page scrolls, so the
                // selected title shows blue.
                titleView.setClipColor(Color.parseColor("#0384F1"));
                titleView.setTextColor(Color.parseColor("#888888"));
                titleView.setOnClickListener(view -> {
                    mViewPager.setCurrentItem(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weights make the two titles split the strip width evenly once adjust mode
                // is on.
                return 2.0f;
            }
        });
        commonNavigator.setAdjustMode(true);
        rlTabLayout.setNavigator(commonNavigator);
        // The title container is read only after setNavigator has attached the navigator; the null
        // check skips the dividers if it does not exist.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        if (titleContainer != null) {
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerPadding(UIUtil.dip2px(FavoriteActivity.this, 15.0));
        }
        // Without this link the underline and title colours would not follow swipes.
        ViewPagerHelper.bind(rlTabLayout, mViewPager);

    }

    @Override
    public String getSensorsPageName() {
        return "my_favorite_page";
    }

    @Override
    public String getSensorsPageTitle() {
        return "我的收藏页";
    }
}
