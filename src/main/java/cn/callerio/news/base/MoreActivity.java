/*
 * Hosts one fragment that is chosen at runtime. Normally the fragment's class name arrives in the
 * "class" extra; it is instantiated by reflection, given the intent extras as arguments, and shown
 * through FragmentUtils. An intent that carries data follows a deep-link path instead: its type
 * and content query parameters choose WebViewFragment or WebViewAdFragment for the content URL,
 * and finishing such an instance opens the splash screen. The static toActivity helpers build the
 * launch intents. Back presses and onOperate calls are handed to the hosted fragment, found by its
 * simple class name as tag, when it implements OperatListener.
 */
package cn.callerio.news.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.listener.OperatListener;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.splash.SplashActivity;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.usercenternew.fragmemnt.WithDrawFragmentNew;
import cn.callerio.news.utils.FragmentUtils;

import com.component.common.utils.Logcat;

public class MoreActivity extends MyActivity implements OperatListener {

    /**
     * The hosted fragment. toFragment sets it, finish clears it, and onPause and onResume pass it
     * to page analytics.
     */
    public Fragment mFragment;


    /**
     * Extra key holding the fully qualified fragment class name, read again by onOperate and
     * onBackPressed.
     */
    public static final String CLASS_TAG = "class";

    public static final String IS_DIALOG = "isDialog";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and window attributes are applied before super.onCreate and setContentView,
        // because a theme set after the content view has been inflated does not apply to it.
        if (getIntent().hasExtra(IS_DIALOG) && getIntent().getBooleanExtra(IS_DIALOG, false)) {
            setTheme(R.style.MyDialog);
            getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setGravity(Gravity.TOP);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A caller that asks for request_build_time gets RESULT_OK with a fixed value under
        // build_apk_time, and the activity closes without showing anything.
        boolean requestBuildTime = getIntent().getBooleanExtra("request_build_time", false);
        if (requestBuildTime) {
            Intent result = new Intent();
            result.putExtra("build_apk_time", 202202091853L);
            setResult(Activity.RESULT_OK, result);
            finish();
            return;
        }

        /**
         * activity崩溃时，系统会调用onSaveInstanceState(Bundle outState)方法
         * 如果非正常销毁，要判断savedInstanceState != null。正常销毁时，savedInstanceState为null
         */
        if (savedInstanceState != null) {
            // A restored instance closes instead of rebuilding its fragment, so toFragment runs
            // only for fresh launches.
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Uri data = intent.getData();
        // Data selects the deep-link path. It needs a non-empty query, non-empty type and content,
        // and content accepted by ZQNetUtils.isYouthUrl; any failure finishes. Example: type=0
        // gives WebViewFragment, and any other non-empty type gives WebViewAdFragment.
        if (data != null) {
            if (TextUtils.isEmpty(data.getQuery())) {
                finish();
                return;
            }
            /**
             * 查询参数
             */
            isFromSchemeData = true;
            String type = data.getQueryParameter("type");
            String content = data.getQueryParameter("content");
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(content) || !ZQNetUtils.isYouthUrl(content)) {
                finish();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", content);

            if ("0".equals(type)) {
                toFragment(WebViewFragment.class.getName(), bundle);
            } else {
                toFragment(WebViewAdFragment.class.getName(), bundle);
            }
        } else {
            toFragment();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logcat.t("'MoreActivity'").d("intent %s", intent);
    }

    /**
     * 用来处理一些操作
     *
     * @param operate
     * @param bundle
     */
    @Override
    public void onOperate(int operate, Bundle bundle) {
        // Resolves the class named in the extra and finds the fragment tagged with its simple
        // name. The operation is forwarded only when that fragment is added and implements
        // OperatListener; otherwise, including for intents without the extra, it is dropped.
        Intent intent = getIntent();
        if (intent != null) {
            String fragmentName = intent.getStringExtra(CLASS_TAG);
            if (!TextUtils.isEmpty(fragmentName)) {
                try {
                    Class<?> zlass = Class.forName(fragmentName);
                    Fragment findFragment = getSupportFragmentManager().findFragmentByTag(zlass.getSimpleName());
                    if (findFragment != null && findFragment.isAdded() && findFragment instanceof OperatListener) {
                        ((OperatListener) findFragment).onOperate(operate, bundle);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // With no class extra the activity simply finishes. A hosted OperatListener gets
            // BACK_PRESS and must handle closing itself; any other fragment gets the default back
            // handling.
            String fragmentName = intent.getStringExtra(CLASS_TAG);
            if (TextUtils.isEmpty(fragmentName)) {
                finish();
            } else {
                try {
                    Class<?> zlass = Class.forName(fragmentName);
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(zlass.getSimpleName());
                    if (fragment != null && fragment.isAdded() && fragment instanceof OperatListener) {
                        ((OperatListener) fragment).onOperate(OperatListener.BACK_PRESS, null);
                    } else {
                        super.onBackPressed();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isFromSchemeData;

    @Override
    public void finish() {
        // MyActivity.finish ignores repeated calls. The splash launch and the clearing of
        // mFragment follow it on every call.
        super.finish();
        if (isFromSchemeData) {
            SplashActivity.newInstance(this);
        }
        mFragment = null;
    }

    /**
     * 页面跳转，数据传递
     *
     * @param context
     * @param fragment
     */
    public static void toActivity(Context context, Fragment fragment) {
        // Only the fragment's class name and arguments travel in the intent. The target creates a
        // new instance by reflection, so any state of the passed instance beyond its arguments is
        // not carried over.
        if (context == null || fragment == null) return;
        try {
            Intent mIntent = new Intent(context, MoreActivity.class);
            mIntent.putExtra(CLASS_TAG, fragment.getClass().getName());
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                mIntent.putExtras(bundle);
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toActivity(Activity activity, Class<? extends Fragment> zlass) {
        toActivity(activity, zlass, null);
    }

    public static void toActivity(Activity activity, Class<? extends Fragment> zlass, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Intent intent;
        // Calls whose argument has the static type Activity bind to this overload, and only this
        // overload can route to MoreAdActivity. It does so when the ad config flag is 1 and the
        // simple name is WebViewAdFragment. Matching is by simple name, so a same-named class from
        // another package is swapped for WebViewAdFragment.
        if (AppConfigHelper.geAdConfig().getWeb_ad_use_alone_process()==1 && zlass.getSimpleName().equals("WebViewAdFragment")){
            if (zlass.getSimpleName().equals("WebViewAdFragment")){
                zlass = WebViewAdFragment.class;
            }
            intent = new Intent(activity, MoreAdActivity.class);
        }else {
            intent = new Intent(activity, MoreActivity.class);
        }

        intent.putExtra(CLASS_TAG, zlass.getName());
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void toActivity(Context context, Class<? extends Fragment> zlass, Bundle bundle) {
        // -1 means no extra flags are added.
        toActivity(context, zlass, bundle, -1);
    }

    public static void toActivity(Context context, Class<? extends Fragment> zlass) {
        toActivity(context, zlass, null);
    }

    public static void toActivity(Context context, Class<? extends Fragment> zlass, Bundle bundle, int flags) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra(CLASS_TAG, zlass.getName());
        // Only positive values are added, so -1 or 0 leaves the intent's flags untouched.
        if (flags > 0) {
            intent.addFlags(flags);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void toActivityNewTask(Context context, Class<? extends Fragment> zlass, Bundle bundle) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, MoreActivity.class);
            intent.putExtra(CLASS_TAG, zlass.getName());
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such
            // as the application context or a service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toInnerWebView(Activity activity, String title, String url) {
        // An empty url launches nothing. The title goes under AppCons.WEBVIEW_TITLE and the url
        // under "url", which WebViewFragment reads as its arguments.
        if (TextUtils.isEmpty(url)) return;

        Bundle bundle = new Bundle();
        bundle.putString(AppCons.WEBVIEW_TITLE, title);
        bundle.putString("url", url);
        MoreActivity.toActivity(activity, WebViewFragment.class, bundle);
    }

    /**
     * 未登录时先登录，登录成功后再进入提现页面
     *
     * @param context
     * @param args
     */
    public static void toWithDraw(final Context context, final Bundle args) {
        // When logged out, the withdraw page opens only from the login callback's onSuccess. This
        // method returns at once, and nothing here reacts to other outcomes.
        if (!MyApp.isLogin()) {
            ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
                @Override
                public void onSuccess() {
                    toActivity(context, WithDrawFragmentNew.class, args);
                }
            });
            return;
        }
        toActivity(context, WithDrawFragmentNew.class, args);
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorsUtils.trackExitPageEvent(mFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsUtils.trackAppViewEvent(mFragment);
    }

    /**
     * Instantiates the class through its no-argument constructor. A class that is not a Fragment,
     * or any exception, finishes the activity. The container id stays -1 unless a
     * WebViewFragment's url has full_screen_v2=1 in its query; then android.R.id.content is used
     * so the page covers the whole content area. With full_screen_v2=0 or no such parameter, -1 is
     * passed.
     */
    private void toFragment(final String fragmentName, final Bundle bundle) {
        try {
            Class<?> zlass = Class.forName(fragmentName);
            Object object = zlass.newInstance();
            if (object instanceof Fragment) {
                mFragment = (Fragment) object;
                if (bundle != null) mFragment.setArguments(bundle);
                int containerId = -1;
                if (mFragment instanceof WebViewFragment) {
                    Bundle extraData = mFragment.getArguments();
                    if (extraData != null) {
                        String webUrl = extraData.getString("url");
                        if (webUrl != null) {
                            Uri uri = Uri.parse(webUrl);
                            boolean isFullScreen = "1".equals(uri.getQueryParameter("full_screen_v2"));
                            if (isFullScreen) {
                                containerId = android.R.id.content;
                            }

                        }

                    }
                }
                FragmentUtils.toFragment(this, mFragment, containerId, false, false);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Same flow as the overload above, but the class comes from the "class" extra and all intent
     * extras become the arguments, so the class name itself is among them too.
     */
    private void toFragment() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String fragmentName = intent.getStringExtra(CLASS_TAG);
        if (TextUtils.isEmpty(fragmentName)) return;
        try {
            Class<?> zlass = Class.forName(fragmentName);
            Object object = zlass.newInstance();
            if (object instanceof Fragment) {
                mFragment = (Fragment) object;
                Bundle extras = getIntent().getExtras();
                if (extras != null) mFragment.setArguments(extras);
                int containerId = -1;
                if (mFragment instanceof WebViewFragment) {
                    Bundle extraData = mFragment.getArguments();
                    if (extraData != null) {
                        String webUrl = extraData.getString("url");
                        if (webUrl != null) {
                            Uri uri = Uri.parse(webUrl);
                            boolean isFullScreen = "1".equals(uri.getQueryParameter("full_screen_v2"));
                            if (isFullScreen) {
                                containerId = android.R.id.content;
                            }

                        }

                    }
                }
                FragmentUtils.toFragment(this, mFragment, containerId, false, false);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

}
