/*
 * Plays a scripted guide that mimics scrolling an app list to this app and switching on usage
 * access, then closes itself. onCreate styles the window, fills in the views and calls
 * loadAppList, which builds one list of entries and hands it to both adapters. A chain of nested
 * handler.postDelayed callbacks then runs the steps in a fixed order: scroll at 0.5 s, reveal the
 * highlighted list at 1.5 s, slide in the detail panel at 3 s, pulse the finger at 4 s, toggle the
 * switch at 5 s and finish at 5.5 s. The posts are chained, so each delay counts from the callback
 * before it.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.AnimSwitch;
import com.drabevia.sdk.mduisdk.customview.AutoScrollListView;
import com.drabevia.sdk.mduisdk.customview.WaveView;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.common.applist.AppIconInfo;
import ad.sdk.core.common.applist.AppListAdapter;
import ad.monitor.report.AppUtils;
import ad.monitor.report.BitmapHelper;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.ToastUtil;

/**
 * 模拟在应用列表中滑动找到本应用并开启权限的引导动画页
 */
public class AppListActivity extends Activity {

    public TextView appNameText;
    public TextView versionText;
    public ImageView appIcon;
    public View centerView;

    public AutoScrollListView listView;
    public AutoScrollListView listView2;
    public AppListAdapter adapter2;
    public AppListAdapter adapter;
    public Handler handler;

    public LinearLayout rightLayout;
    public ImageView fingerImage;
    public WaveView waveView;
    public AnimSwitch switchView;
    public Context appContext;

    public int targetPosition;

    public String selfName;

    /**
     * Window styling sits inside try/catch, so a failure there is only printed and never stops the
     * views or the animation from being set up. API level 26 is left out of both the portrait lock
     * and the status bar changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_activity_app_list);
        try {
            if (Build.VERSION.SDK_INT != 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != 26) {//5.0及以上版本
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // This must follow setSystemUiVisibility(option), because setLightStatusBar ORs
                // its flag into the current visibility; calling it first would let option
                // overwrite that flag.
                setLightStatusBar(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        appContext = getApplicationContext();
        // A no-argument Handler binds to the calling thread's looper, here the main thread, so
        // every delayed step below runs on the UI thread and may touch views.
        handler = new Handler();
        // Concatenating with "" turns the label into a String, and a null label becomes the text
        // "null", so selfName is never null when addItem compares against it.
        selfName = "" + AppUtils.getAppLabel(appContext);
        initViews();
        loadAppList();
    }

    /**
     * Requires setContentView to have run already, since every view is looked up by id in the
     * inflated layout. Both lists start with empty adapters; loadAppList fills them later.
     */
    public final void initViews() {
        listView = findViewById(R.id.recyclerview);
        adapter = new AppListAdapter(appContext, null);
        listView.setAdapter(adapter);
        listView2 = findViewById(R.id.recyclerview2);
        adapter2 = new AppListAdapter(appContext, null);
        listView2.setAdapter(adapter2);

        rightLayout = findViewById(R.id.ll_right);
        centerView = findViewById(R.id.view_center);
        switchView = findViewById(R.id.switch1);
        waveView = findViewById(R.id.wave_view2);
        // The wave starts from a 10 px radius and takes 5000 ms per ripple, filled with a solid
        // yellow.
        waveView.setInitialRadius(10f);
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#ffd044"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());

        fingerImage = findViewById(R.id.iv_finger2);
        appIcon = findViewById(R.id.iv_icon);
        appNameText = findViewById(R.id.tv_app_name);
        versionText = findViewById(R.id.tv_app_version);
        appNameText.setText(AppUtils.getAppLabel(appContext));
        // Appending "" passes a String to setText; an int alone would be treated as a string
        // resource id and would fail to resolve.
        versionText.setText(AppUtils.getVersionCode(appContext, getPackageName()) + "");
        appIcon.setImageBitmap(BitmapHelper.getAppIconBitmap(appContext));
    }

    /**
     * Drops any entry whose getPackageName() equals selfName. The app's own entry is therefore
     * added only once, by the direct snapList.add call in loadAppList, and never twice.
     */
    public final void addItem(List<AppIconInfo> list, AppIconInfo info) {
        if (!selfName.equals(info.getPackageName())) {
            list.add(info);
        }
    }

    /**
     * Any exception while building the list or posting the first step is logged and swallowed. In
     * that case the guide simply stays on screen without animating.
     */
    public final void loadAppList() {
        try {
            List<AppIconInfo> snapList = new ArrayList<>();
            addItem(snapList, new AppIconInfo("3699游戏", getResources().getDrawable(R.drawable.mdtec_icon_3699)));
            addItem(snapList, new AppIconInfo("Atonish", getResources().getDrawable(R.drawable.mdtec_icon_atoshi)));
            addItem(snapList, new AppIconInfo("全民恐龙乐园", getResources().getDrawable(R.drawable.mdtec_icon_diamosous)));
            addItem(snapList, new AppIconInfo("疯看浏览器", getResources().getDrawable(R.drawable.mdtec_icon_fengkan)));
            addItem(snapList, new AppIconInfo("秒玩小游戏", getResources().getDrawable(R.drawable.mdtec_icon_game)));
            addItem(snapList, new AppIconInfo("计步宝", getResources().getDrawable(R.drawable.mdtec_icon_jibubao)));
            addItem(snapList, new AppIconInfo("晶彩看点", getResources().getDrawable(R.drawable.mdtec_icon_jingcai)));
            addItem(snapList, new AppIconInfo("聚看点", getResources().getDrawable(R.drawable.mdtec_icon_jukandian)));
            addItem(snapList, new AppIconInfo("快音", getResources().getDrawable(R.drawable.mdtec_icon_kuaiying)));
            addItem(snapList, new AppIconInfo("酷狗大字版", getResources().getDrawable(R.drawable.mdtec_icon_kugou)));
            addItem(snapList, new AppIconInfo("趣泡泡", getResources().getDrawable(R.drawable.mdtec_icon_paopao)));
            // Added with snapList.add, not addItem, so the app's own entry is never filtered out.
            // Its icon comes from the app's own bitmap rather than a bundled drawable.
            snapList.add(new AppIconInfo(selfName, new BitmapDrawable(getResources(), BitmapHelper.getAppIconBitmap(appContext))));//自己的图标
            addItem(snapList, new AppIconInfo("QQ浏览器", getResources().getDrawable(R.drawable.mdtec_icon_qq)));
            addItem(snapList, new AppIconInfo("趣看点", getResources().getDrawable(R.drawable.mdtec_icon_qukandian)));
            addItem(snapList, new AppIconInfo("酷狗铃声", getResources().getDrawable(R.drawable.mdtec_icon_ring)));
            addItem(snapList, new AppIconInfo("腾讯管家", getResources().getDrawable(R.drawable.mdtec_icon_tencent)));
            addItem(snapList, new AppIconInfo("WIFI增强宝", getResources().getDrawable(R.drawable.mdtec_icon_wifi)));
            addItem(snapList, new AppIconInfo("WIFI伴侣", getResources().getDrawable(R.drawable.mdtec_icon_wifi_componion)));
            addItem(snapList, new AppIconInfo("疯狂小怪兽", getResources().getDrawable(R.drawable.mdtec_icon_xiaoguaishou)));
            // 11 is the index of the own entry when none of the eleven entries before it were
            // dropped by addItem. Both lists scroll to this index.
            targetPosition=11;
            adapter.setItems(snapList);
            // Both adapters get the same list, so positions match between the plain list and the
            // highlighted overlay list, and one targetPosition works for both.
            adapter2.setItemsHighlighted(snapList);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("guide", "position" + targetPosition);
                    ToastUtil.showToast(appContext, "滑动找到" + AppUtils.getAppLabel(appContext) + "，点击进入设置页");
                    // Scrolls so the target row's top sits half the screen width below the list's
                    // top, over 500 ms. For example, on a 1080 px wide screen the offset is 540
                    // px.
                    listView.smoothScrollToPositionFromTop(targetPosition, DeviceInfo.getScreenWidth(appContext) / 2, 500);
                    listView2.smoothScrollToPositionFromTop(targetPosition, DeviceInfo.getScreenWidth(appContext) / 2, 500);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 1000 ms after the scroll starts, which is enough for the 500 ms
                            // scroll to finish before the highlighted list appears.
                            centerView.setVisibility(View.VISIBLE);
                            listView2.setVisibility(View.VISIBLE);
                            adapter2.startAnimation();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Passing false to makeInAnimation gives a slide-in from the
                                    // right. The animation is started before the view is made
                                    // visible.
                                    Animation mAnimation = AnimationUtils.makeInAnimation(appContext, false);
                                    rightLayout.startAnimation(mAnimation);
                                    rightLayout.setVisibility(View.VISIBLE);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //显示手指点击动画
                                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(fingerImage, "scaleX", 1.5f, 1.0f, 1.5f);
                                            scaleX.setRepeatCount(0);
                                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(fingerImage, "scaleY", 1.5f, 1.0f, 1.5f);
                                            scaleY.setRepeatCount(0);
                                            AnimatorSet animaSet = new AnimatorSet();
                                            animaSet.play(scaleX).with(scaleY);
                                            animaSet.setDuration(1000);//设置执行时间
                                            //启动动画
                                            animaSet.start();
                                            ToastUtil.showToast(appContext, "点击开启【允许查看使用权限权限】");
                                        }
                                    },1000);
                                    // This is posted from the same callback as the finger pulse,
                                    // so it fires 1000 ms after it, at about 5 s overall.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // performClick fires the switch's own click handling,
                                            // as if the user had tapped it. The wave is started
                                            // and then stopped at once.
                                            switchView.performClick();
                                            waveView.start();
                                            waveView.stop();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // finish() is called 500 ms after the simulated tap.
                                                    // The toast uses the application context, so it can
                                                    // still show after the activity is gone.
                                                    AppListActivity.this.finish();
                                                    ToastUtil.showToast(appContext, "滑动找到" + AppUtils.getAppLabel(appContext) + "，点击进入设置页");
                                                }
                                            },500);
                                        }
                                    }, 2000);
                                }
                            },  1500);
                        }
                    },1000);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("guide", "Exception:" + e.getMessage());
        }
    }

    /**
     * On API 23 and above, true sets the light-status-bar flag, which gives dark status bar icons,
     * and false clears it. Other visibility flags are kept because the current value is read and
     * changed bit by bit. On older versions nothing happens.
     */
    public void setLightStatusBar(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            if (decor != null) {
                int vis = decor.getSystemUiVisibility();
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(vis);
            }
        }
    }
}
