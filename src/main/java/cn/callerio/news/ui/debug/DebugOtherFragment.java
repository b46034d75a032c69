/*
 * A debug screen of one-tap tools, each a click handler that onViewCreated attaches to a row of
 * fragment_debug_other. Most rows open an AlertDialog holding a single EditText; on confirm,
 * non-empty text is sent to a web page opener, the user-ID mock or a preference change, and empty
 * text does nothing. A mocked user ID is written to SP2Util under "mock_uid", then every activity
 * is finished and the process is killed, so the value is read again on the next start. A non-empty
 * "i" argument triggers that same restart as soon as the view is created. Every click handler
 * reports through SensorsDataAutoTrackHelper.trackViewOnClick, and every confirm button through
 * trackDialog.
 */
package cn.callerio.news.ui.debug;

import io.reactivex.disposables.Disposable;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.service.webview.WebViewX5AdFragment;
import cn.callerio.news.third.zqgame.WebActivity;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.ToastUtils;

import com.component.common.base.BaseApplication;
import com.component.common.utils.ActivityManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.Bugly;

import java.io.IOException;

/**
 * 其他调试功能
 */
public class DebugOtherFragment extends TitleBarFragment {

    /**
     * Builds two "pm clear" shell commands from the app's package name and starts both through
     * Runtime.exec. Neither call waits for its process to finish, and an IOException from exec is
     * only printed, so the caller gets no sign of success or failure.
     */
    private void clearAppData() {
        StringBuilder clearCommand = new StringBuilder();
        String packageName = PackageUtils.getAppPackage();
        clearCommand.append("pm clear ").append(packageName);
        StringBuilder clearHereCommand = new StringBuilder();
        clearHereCommand.append("pm clear ").append(packageName).append(" HERE");

        Runtime runtime = Runtime.getRuntime();
        try {
            //执行清除缓存
            runtime.exec(clearCommand.toString());
            runtime.exec(clearHereCommand.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The uid has to be stored before the activities close and the process is killed, because no
     * code runs after killProcess.
     */
    private void mockUid(String uid) {
        SP2Util.putString("mock_uid", uid);

        ActivityManager.finishActivities();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The title is set only after super has finished its own activity setup.
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.debug_info);

    }

    @Nullable
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery;
        // ButterKnife.bind then fills any annotated fields from this view.
        View view = inflater.inflate(R.layout.fragment_debug_other, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When this branch runs, mockUid kills the process, so none of the listener setup below
        // ever takes effect.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("i"))) {
            mockUid(getArguments().getString("i"));
        }
        //清除搜索历史
        view.findViewById(R.id.tv_clear_history).setOnClickListener(v -> {
            // Success shows the clear_history_complete toast and failures go to ApiError::deal.
            // The Disposable joins the inherited mCompositeDisposable, so it is held with the
            // fragment's other subscriptions.
            Disposable disposable = ApiService.Companion.getInstance().clearHistory()
                    .subscribe(model -> ToastUtils.toast(R.string.clear_history_complete), ApiError::deal);
            mCompositeDisposable.add(disposable);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //切换用户
        view.findViewById(R.id.tv_user_id).setOnClickListener(v -> {
            // When MyApp.isDebug() is false, the row only records the click and opens no dialog.
            if (!MyApp.isDebug()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final EditText editText = new EditText(getActivity());
            editText.setFocusable(true);
            // Limits the keyboard to digits, and the field is prefilled with the stored mock_uid
            // so the current value can be edited rather than retyped.
            editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

            String mock_uid = SP2Util.getString("mock_uid");
            if (!TextUtils.isEmpty(mock_uid)) {
                editText.setText(mock_uid);
            }
            AlertDialog.Builder inputDialog =
                    new AlertDialog.Builder(getActivity());
            inputDialog.setTitle("模拟用户ID").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Empty input leaves the stored mock as it is; any other input restarts
                        // the app with the new id.
                        String uid = editText.getText().toString();
                        if (!TextUtils.isEmpty(uid)) {
                            mockUid(uid);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        //打开带交互的web
        view.findViewById(R.id.tv_web).setOnClickListener(v -> {
            final EditText editText = new EditText(getActivity());
            editText.setFocusable(true);
            AlertDialog.Builder inputDialog =
                    new AlertDialog.Builder(getActivity());
            inputDialog.setTitle("带交互的WebView").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Despite its name, uid holds the entered URL, which goes to
                        // MyFragment.toWeb together with an empty string and true.
                        String uid = editText.getText().toString();
                        if (!TextUtils.isEmpty(uid)) {
                            MyFragment.toWeb(getActivity(), "", uid, true);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //打开web 不带交互
        view.findViewById(R.id.tv_web_normal).setOnClickListener(v -> {
            final EditText editText = new EditText(getActivity());
            editText.setFocusable(true);
            AlertDialog.Builder inputDialog =
                    new AlertDialog.Builder(getActivity());
            inputDialog.setTitle("不带交互的WebView").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String uid = editText.getText().toString();
                        if (!TextUtils.isEmpty(uid)) {
                            // The entered text is stored under the "url" key, and the bundle goes
                            // to MoreActivity.toActivity together with the WebViewAdFragment
                            // class.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", uid);
                            MoreActivity.toActivity(getActivity(), WebViewAdFragment.class, bundle);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.tv_web_game).setOnClickListener((v) -> {
            final EditText editText = new EditText(getActivity());
            editText.setFocusable(true);
            AlertDialog.Builder inputDialog = new AlertDialog.Builder(getActivity());
            inputDialog.setTitle("小游戏的WebView").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String uid = editText.getText().toString();
                        if (!TextUtils.isEmpty(uid)) {
                            // Passes the entered text straight to WebActivity.toWeb with true,
                            // with no check on its format.
                            WebActivity.toWeb(getActivity(), uid, true);
                        }

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //打开web 自动判定webview
        view.findViewById(R.id.tv_web_normal_auto).setOnClickListener(v -> {
            final EditText editText = new EditText(getActivity());
            editText.setFocusable(true);
            AlertDialog.Builder inputDialog =
                    new AlertDialog.Builder(getActivity());
            inputDialog.setTitle("自动判断webview").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String url = editText.getText().toString();
                        if (!TextUtils.isEmpty(url)) {
                            // URLs that ZQNetUtils.isYouthUrl accepts open through
                            // MyFragment.toWeb. Any other URL opens WebViewAdFragment.
                            if (ZQNetUtils.isYouthUrl(url)) {
                                // Unlike the tv_web row, this branch uses the two-argument toWeb.
                                MyFragment.toWeb(getActivity(), url);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                MoreActivity.toActivity(getActivity(), WebViewAdFragment.class, bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        //打开x5的web
        view.findViewById(R.id.tv_x5web_normal).setOnClickListener(v -> {
            final EditText editText = new EditText(getActivity());
            editText.setFocusable(true);
            AlertDialog.Builder inputDialog =
                    new AlertDialog.Builder(getActivity());
            inputDialog.setTitle("x5 的WebView").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String uid = editText.getText().toString();
                        if (!TextUtils.isEmpty(uid)) {
                            // Same bundle shape as the plain WebView row, with WebViewX5AdFragment
                            // as the target class instead.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", uid);
                            MoreActivity.toActivity(getActivity(), WebViewX5AdFragment.class, bundle);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //打开web 新进程的
        view.findViewById(R.id.tv_web_normal_progress).setOnClickListener(v -> {
            final EditText editText = new EditText(getActivity());
            editText.setFocusable(true);
            AlertDialog.Builder inputDialog =
                    new AlertDialog.Builder(getActivity());
            inputDialog.setTitle("新进程WebView").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String uid = editText.getText().toString();
                        if (!TextUtils.isEmpty(uid)) {
                            String newUrl = uid.startsWith("http://") || uid.startsWith("https://") ? uid : "http://" + uid;
                            DebugWebViewActivity.Companion.newIntent(getActivity(), newUrl);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        view.findViewById(R.id.tv_dev_user).setOnClickListener(v -> {
                    // Flags this device as a development device for Bugly, using the application
                    // context rather than the activity. The toast confirms it right away, with no
                    // callback.
                    Bugly.setIsDevelopmentDevice(BaseApplication.getAppContext(), true);
                    ToastUtils.toast("设置完成");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        view.findViewById(R.id.tv_edit_auto_test).setOnClickListener(v -> {
                    // Reads the current flag, shows the state it is about to switch to, then
                    // stores the opposite value. For example, a stored true shows "设置完成:关闭" and
                    // leaves false behind.
                    boolean stateIsOpen = SP2Util.getBoolean("DEBUG_STATE_OPEN");

                    ToastUtils.toast("设置完成:" + (stateIsOpen ? "关闭" : "启动"));

                    SP2Util.putBoolean("DEBUG_STATE_OPEN", !stateIsOpen);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        view.findViewById(R.id.keep_live_charge_stop_dialog).setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        view.findViewById(R.id.clear_keep_live_charge).setOnClickListener(v -> {
            // The "清除成功" toast follows the call without checking any result.
            clear_keep_live_charge();
            ToastUtils.toast("清除成功");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.clear_keep_live_time).setOnClickListener(v -> {
            // Deletes the stored "alive_dialog_show_last_time" entry outright rather than writing
            // a new value, then confirms with the same toast as the row above.
            SP2Util.remove("alive_dialog_show_last_time");
            ToastUtils.toast("清除成功");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.alive_dialog_setting).setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    }

    private void clear_keep_live_charge() {
    }
}
