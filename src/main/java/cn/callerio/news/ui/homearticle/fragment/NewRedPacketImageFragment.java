/*
 * Shows a reward screen for a freshly requested package and closes the host activity once the user
 * leaves it. onActivityCreated starts loadReward, which shows a loading state and requests the
 * package. Success goes to accept, which reveals llMain with the package's button image and its
 * click handlers. On failure, the configured red-packet web page opens when one is set. Every exit
 * path ends in finish, and isClickFinish is set on the failure path and in each click handler, but
 * not when the package is missing or binding throws.
 */
package cn.callerio.news.ui.homearticle.fragment;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.NewPackage;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.event.CheckLocationEvent;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.UserCenterHelper;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NewRedPacketImageFragment extends MyFragment {


    @BindView(R.id.ivHomeAd)
    public ImageView ivHomeAd;
    @BindView(R.id.tv_pass)
    public TextView tvPass;
    @BindView(R.id.llMain)
    public LinearLayout llMain;

    /**
     * Starts false and is set to true before the screen closes through a click or a failed
     * request; nothing shown here resets it.
     */
    public boolean isClickFinish = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_red_packet_user_img, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted on every view teardown, whichever path closed the screen.
        BusProvider.post(new CheckLocationEvent());
    }

    @Override
    public void onDestroy() {
        ZqModel.unRegisterModel(LoginModel.class);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadReward();
    }


    private void loadReward() {
        showLoading();
        // The subscription joins the fragment's other subscriptions in mCompositeDisposable.
        Disposable disposable = ApiService.Companion.getInstance()
                .newPackage().subscribe(this::accept, throwable -> {
                    // On any failure the loading state ends, the web page from the content config
                    // opens only if its URL is non-empty, and the activity closes either way.
                    hideLoading();
                    isClickFinish = true;

                    String url = AppConfigHelper.getNewsContentConfig().getRed_packet_url();
                    if (!TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppCons.WEBVIEW_TITLE, "每日红包");
                        bundle.putString("url", url);
                        MoreActivity.toActivity(getActivity(), WebViewFragment.class, bundle);
                    }
                    finish();
                });
        mCompositeDisposable.add(disposable);
    }


    private void accept(BaseResponseModel<NewPackage> result) {
        hideLoading();
        // User info is refreshed and its event posted whether or not the package has items.
        UserCenterHelper.httpGetUserInfoAndPostEvent();
        try {
            NewPackage r = result.getItems();
            // With no items there is nothing to show, so the screen closes.
            if (r == null) {
                finish();
                return;
            }
            llMain.setVisibility(View.VISIBLE);
            // With a withdraw_button both the image and the pass text get handlers, and type 1
            // sends them to web pages while any other type opens the withdraw screen.
            if (r.withdraw_button != null) {
                ImageLoaderHelper.get().load(ivHomeAd, r.withdraw_button.img);
                ivHomeAd.setOnClickListener(v -> {
                    isClickFinish = true;
                    if (r.withdraw_button.type == 1) {
                        toWeb(getActivity(), r.withdraw_button.url);
                    } else {
                        MoreActivity.toWithDraw(getActivity(), null);
                    }
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tvPass.setOnClickListener(v -> {
                    isClickFinish = true;
                    if (r.withdraw_button.type == 1) {
                        // The pass text prefers pass_url and falls back to the button's main url
                        // when pass_url is empty.
                        if (StringUtils.isNotEmpty(r.withdraw_button.pass_url)) {
                            toWeb(getActivity(), r.withdraw_button.pass_url);
                        } else {
                            toWeb(getActivity(), r.withdraw_button.url);
                        }
                    } else {
                        MoreActivity.toWithDraw(getActivity(), null);
                    }
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                // Without a withdraw_button only the image is clickable and always opens the
                // withdraw screen; tvPass gets no handler on this path.
                ivHomeAd.setOnClickListener(v -> {
                    MoreActivity.toWithDraw(getActivity(), null);
                    isClickFinish = true;
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        } catch (Exception e) {
            // Any exception thrown while binding the package closes the screen, as the empty case
            // does.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void finish() {
        // Closes the whole host activity, not just this fragment, and does nothing once
        // getActivity returns null after detaching.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
