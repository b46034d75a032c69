package cn.callerio.news.ui.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.flyco.roundview.RoundTextView;

import org.json.JSONObject;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.callerio.news.R;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.model.Money;
import cn.callerio.news.model.MoneyItem;
import cn.callerio.news.model.MoneyItemValue;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.share.config.ShareConstants;
import cn.callerio.news.ui.splash.helper.UserCenterHelper;
import cn.callerio.news.ui.usercenter.view.ExtendsRefreshLayout;
import cn.callerio.news.ui.usercenter.view.WithDrawExchangeMallLayout;
import cn.callerio.news.utils.ToastUtils;

/**
 * The withdraw page: loads the withdraw ways and amounts with the user's coins
 * (v6/withdraw/payMethodList.json) and the exchange mall under them; the chosen amount (first way,
 * first amount, or the one picked through {@link #onMoneyItemClick}) is shown at the bottom with
 * the coins it needs, and the bottom button sends the withdraw of that amount through Alipay or
 * WeChat. Pull down reloads.
 */
public class WithDrawFragment extends TitleBarFragment {

    @BindView(com.xzkj.sharewifimanage.R.id.auk)
    public RoundTextView tvSure;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(com.xzkj.sharewifimanage.R.id.a_u)
    public ExtendsRefreshLayout mRefreshLayout;
    @BindView(R.id.exchange_mall_layout)
    public WithDrawExchangeMallLayout exchangeMallLayout;
    @BindView(R.id.iv_back_top)
    public ImageView ivBackUp;
    @BindView(R.id.tvNeedScore)
    public TextView tvNeedScore;

    private Unbinder mUnbinder;
    private Money mMoney;
    private MoneyItem mSelectedWay;
    private MoneyItemValue mSelectedValue;

    @Nullable
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_with_draw, parent, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("提现");
        mRefreshLayout.setOnRefreshListener(layout -> load());
        ivBackUp.setOnClickListener(v -> exchangeMallLayout.scrollToTop());
        tvSure.setOnClickListener(v -> withdraw());
        load();
    }

    private void load() {
        mCompositeDisposable.add(ApiService.Companion.getInstance()
                .payMethodList(ShareConstants.getWxId(), "[]")
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    mRefreshLayout.finishRefresh();
                    mMoney = model.getItems();
                    if (mMoney != null && mMoney.config != null && !mMoney.config.isEmpty()) {
                        MoneyItem way = mMoney.config.get(0);
                        MoneyItemValue value = way.moneyList == null || way.moneyList.isEmpty() ? null : way.moneyList.get(0);
                        select(way, value);
                    } else {
                        rlBottom.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    mRefreshLayout.finishRefresh();
                    ToastUtils.toast("加载失败，请下拉重试");
                }));
        exchangeMallLayout.loadData();
    }

    private void select(MoneyItem way, MoneyItemValue value) {
        mSelectedWay = way;
        mSelectedValue = value;
        if (value == null) {
            rlBottom.setVisibility(View.GONE);
            return;
        }
        rlBottom.setVisibility(View.VISIBLE);
        String coins = mMoney != null && mMoney.user != null ? mMoney.user.score : null;
        tvNeedScore.setText(way.name + " " + value.money + "元，需" + value.score + "金币"
                + (TextUtils.isEmpty(coins) ? "" : "（当前" + coins + "金币）"));
        tvSure.setText("立即提现");
    }

    /**
     * An amount was picked: {@code item} is the withdraw way, {@code withdrawItems} its amounts
     * and {@code position} the amount's index among them.
     */
    public void onMoneyItemClick(int position, List withdrawItems, List withdrawRecords, MoneyItem item,
                                 List withdrawHistory, View view) {
        Object value = withdrawItems != null && position >= 0 && position < withdrawItems.size()
                ? withdrawItems.get(position) : null;
        select(item, value instanceof MoneyItemValue ? (MoneyItemValue) value : null);
    }

    private void withdraw() {
        if (mSelectedWay == null || mSelectedValue == null) {
            return;
        }
        tvSure.setEnabled(false);
        ApiService api = ApiService.Companion.getInstance();
        io.reactivex.Observable<okhttp3.ResponseBody> request;
        if (mSelectedWay.isAlipay()) {
            String name = mMoney != null && mMoney.alipay != null ? mMoney.alipay.username : null;
            String account = mMoney != null && mMoney.alipay != null ? mMoney.alipay.account : null;
            if (TextUtils.isEmpty(account)) {
                tvSure.setEnabled(true);
                ToastUtils.toast("请先绑定支付宝账号");
                return;
            }
            request = api.alipay_withdraw(mSelectedWay.type, name, account, mSelectedValue.money, "");
        } else {
            String name = mMoney != null && mMoney.wechat != null ? mMoney.wechat.nickname : null;
            request = api.wechat_withdraw(mSelectedWay.type, name, mSelectedValue.money, "");
        }
        mCompositeDisposable.add(request
                .compose(RxSchedulers.io_main())
                .subscribe(body -> {
                    tvSure.setEnabled(true);
                    JSONObject json = new JSONObject(body.string());
                    String message = json.optString("message");
                    if (json.optBoolean("success")) {
                        ToastUtils.toast(TextUtils.isEmpty(message) ? "提现申请已提交" : message);
                        UserCenterHelper.httpGetUserInfoAndPostEvent();
                        load();
                    } else {
                        ToastUtils.toast(TextUtils.isEmpty(message) ? "提现失败" : message);
                    }
                }, throwable -> {
                    tvSure.setEnabled(true);
                    ToastUtils.toast("提现失败，请稍后重试");
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
