/*
 * Lets a user bind an inviter code, either one typed into the input box or an official code
 * offered through a confirm dialog, and then shows the invited state. onCreateView inflates and
 * binds the views, and onActivityCreated sets the title, draws the current user with init and
 * wires both click handlers. Both bind paths show loading, call the API and end in bindOk or
 * bindErr. bindOk marks the cached user as invited, redraws with the success text, opens the
 * red-packet screen and refreshes user info. Every subscription goes into mCompositeDisposable,
 * which is shared with the base fragment.
 */
package cn.callerio.news.ui.usercenter.fragment;

import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.BindInviteCodeBean;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.homearticle.RedPacketFirstActivity;
import cn.callerio.news.ui.homearticle.dialog.CommDialog;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.UserCenterHelper;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.utils.ToastUtils;

import com.flyco.roundview.RoundTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class InviteCodeNewFragment extends TitleBarFragment {


    @BindView(R.id.invite_reward_msg)
    public TextView inviteRewardMsg;

    @BindView(R.id.ev_input)
    public EditText evInput;

    @BindView(R.id.rl_input)
    public View llInput;

    @BindView(com.xzkj.sharewifimanage.R.id.tv_sure)
    public RoundTextView tvSure;

    @BindView(R.id.tv_no_bind_data)
    public TextView mNoBindTv;

    /**
     * Seeded from the "isInvite" argument in onCreate, then overwritten by init from the user's
     * is_invited flag; the views follow the value init sets.
     */
    public boolean isInvited;

    /**
     * A null user leaves every view as it is. is_invited == 1 hides the input row and the reward
     * message and relabels the button; any other value shows them. When isBindOfficialCodeOk is
     * true, the reward message is shown again with the success text, overriding the GONE set just
     * above, and the official-code link is hidden.
     */
    private void init(UserInfo userInfo, boolean isBindOfficialCodeOk) {
        if (userInfo == null) {
            return;
        }
        isInvited = (userInfo.is_invited == 1);
        tvSure.setText(!isInvited ? "拆红包得现金" : "邀请好友赚更多");
        inviteRewardMsg.setVisibility(!isInvited ? View.VISIBLE : View.GONE);
        llInput.setVisibility(!isInvited ? View.VISIBLE : View.GONE);
        if (isBindOfficialCodeOk) {
            mNoBindTv.setVisibility(View.GONE);
            inviteRewardMsg.setVisibility(View.VISIBLE);
            inviteRewardMsg.setText("绑定成功，恭喜您获得1000金币奖励");
        }
    }

    private void initClick() {
        tvSure.setOnClickListener(v -> {
            // Reads the cached user rather than the isInvited field. Logged-out users, or users
            // whose is_invited is not 1, still need a code; only a logged-in invited user is sent
            // to the invite-friends web page.
            if (!MyApp.isLogin() || MyApp.getUser().is_invited != 1) {
                String evInputText = evInput.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and shows a
                // toast instead of sending a request.
                if (TextUtils.isEmpty(evInputText)) {
                    ToastUtils.toast("请输入邀请码");
                } else {
                    bindInviteCode(evInputText);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(AppCons.WEBVIEW_TITLE, "邀请好友");
                bundle.putString("url", ZQNetUtils.getInviteFriendUrl(AppConfigHelper.getConfig().getInvite_friend_url()));
                MoreActivity.toActivity(getActivity(), WebViewFragment.class, bundle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mNoBindTv.setOnClickListener(v -> {
            // Only fetches the description of the official code; binding happens later, and only
            // if the user confirms in the dialog from showBindDialog.
            Disposable subscribe = ApiService.Companion.getInstance()
                    .bindInviteCodeText()
                    .subscribe(data -> {
                        BindInviteCodeBean bindOfficialCodeBean = data.getItems();
                        showBindDialog(bindOfficialCodeBean);
                    }, throwable -> {
                        bindErr(throwable);
                        // bindErr already toasts an ApiError's own message, so the generic network
                        // message is added only for other throwables.
                        if (!(throwable instanceof ApiError)) {
                            ToastUtils.toast("网络异常，请稍后重试");
                        }
                    });
            mCompositeDisposable.add(subscribe);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void showBindDialog(BindInviteCodeBean bindOfficialCodeBean) {

        // No dialog is shown if the fragment has no activity or the response carried no items.
        if (getActivity() == null) {
            return;
        }
        if (bindOfficialCodeBean == null) {
            return;
        }
        // desc is treated as HTML and turned into styled text for the dialog body.
        Spanned spanned = StringUtils.fromHtmlSafe(bindOfficialCodeBean.desc);
        CommDialog.Companion.instance(getActivity())
                .setDescText(spanned)
                .setCancelText("我再想想")
                .setOkText("确认绑定")
                .setCommDialogOkListener(() -> {
                    bindOfficialCode();
                })
                .show();
    }

    private void bindOfficialCode() {
        // The title-bar spinner is turned off later in bindOk or bindErr, and each callback calls
        // hideLoading first, so the loading view clears on both success and failure.
        getTitleBar().showIndeterminate(true);
        showLoading();
        Disposable subscribe = ApiService.Companion.getInstance()
                .bindOfficialInviteCode()
                .subscribe(data -> {
                    hideLoading();
                    // The empty code marks this as the official-code path for bindOk.
                    bindOk(data, "");
                }, throwable -> {
                    hideLoading();
                    bindErr(throwable);
                });
        mCompositeDisposable.add(subscribe);
    }

    private void bindInviteCode(String code) {
        getTitleBar().showIndeterminate(true);
        showLoading();
        Disposable subscribe = ApiService.Companion.getInstance()
                .userInvitePut(code)
                .subscribe(data -> {
                    hideLoading();
                    bindOk(data, code);
                }, throwable -> {
                    hideLoading();
                    bindErr(throwable);
                });
        mCompositeDisposable.add(subscribe);
    }


    /**
     * On both paths, a non-null items payload copies inviter into the cached user's beinvit_code
     * and saves the user through the login model. Setting is_invited to 1 on the cached user makes
     * the tvSure handler take the invite-friends branch from now on. The red-packet screen gets
     * the returned money, or "0.5" when items is null.
     */
    private void bindOk(BaseResponseModel<BindInviteCodeBean> model, String code) {
        getTitleBar().showIndeterminate(false);
        BindInviteCodeBean bindInviteCodeBean = model.getItems();
        if (StringUtils.isEmpty(code)) {
            if (bindInviteCodeBean != null) {
                UserInfo userInfo = MyApp.getUser();
                userInfo.beinvit_code = bindInviteCodeBean.inviter;
                ZqModel.getLoginModel().updateUser(userInfo);
            }
        } else if (bindInviteCodeBean != null) {
            UserInfo userInfo = MyApp.getUser();
            userInfo.beinvit_code = bindInviteCodeBean.inviter;
            ZqModel.getLoginModel().updateUser(userInfo);
        }

        MyApp.getUser().is_invited = 1;
        init(MyApp.getUser(), true);
        RedPacketFirstActivity.newIntent(this, bindInviteCodeBean != null ? bindInviteCodeBean.getMoney() : "0.5", RedPacketFirstActivity.INVITE_RED);
        UserCenterHelper.httpGetUserInfoAndPostEvent();
    }

    /**
     * Only an ApiError with a non-empty message produces a toast here; any other error just stops
     * the spinner.
     */
    private void bindErr(Throwable throwable) {
        getTitleBar().showIndeterminate(false);
        if (throwable instanceof ApiError) {
            ApiError apiError = (ApiError) throwable;
            if (!TextUtils.isEmpty(apiError.getMessage())) {
                ToastUtils.toast(apiError.getMessage());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("输入邀请码");
        // Must run after onCreateView has bound the fields, because init and initClick write to
        // them.
        init(MyApp.getUser(), false);
        initClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isInvited = getArguments().getBoolean("isInvite");
        }
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitecode_new, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK refreshes user info and closes the host activity; the
        // null check covers a fragment that is no longer attached.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            UserCenterHelper.httpGetUserInfoAndPostEvent();
            if (getActivity() != null) getActivity().finish();
        }
    }
}
