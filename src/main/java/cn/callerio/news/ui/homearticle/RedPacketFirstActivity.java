/*
 * Full-screen red packet page that is started with an amount, a type and request code 100, then
 * plays an opening sequence. onCreate reads the extras and sets titles and buttons per type. An
 * invite packet opens by itself after 300 ms; for the other types the open button pulses, and a
 * tap on it or the start image goes to onViewClicked, which logs in, requests the amount, or shows
 * the passed amount. Every reveal path ends in startAnim, whose end callback runs openRedPackage
 * to slide and shrink the views; tvMoney is filled just before, so the text is ready when the
 * result panel appears.
 */
package cn.callerio.news.ui.homearticle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.homearticle.fragment.NewRedPacketImageFragment;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.UserCenterHelper;
import cn.callerio.news.utils.ObjectUtils;
import cn.callerio.news.utils.old.UnitUtils;

import com.bumptech.glide.Glide;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.flyco.roundview.RoundTextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RedPacketFirstActivity extends MyActivity {

    /**
     * Allowed values for the type extra; onCreate falls back to NOVICE_RED when the extra is
     * missing.
     */
    @IntDef({NOVICE_RED, APPRENTICE_RED, INVITE_RED})
    public @interface Type {
    }

    public static final int NOVICE_RED = 1;
    public static final int APPRENTICE_RED = 2;
    public static final int INVITE_RED = 3;
    /**
     * Intent extra keys, written by both newIntent methods and read back in onCreate.
     */
    public static final String MONEY = "RedPacketFirstActivity.MONEY";
    public static final String TYPE = "RedPacketFirstActivity.Type";

    @BindView(R.id.tv_pass)
    public TextView tvPass;
    @BindView(R.id.iv_start)
    public ImageView ivStart;
    @BindView(R.id.ll_red_news)
    public RelativeLayout llRedNews;
    @BindView(R.id.iv_red_down)
    public ImageView ivRedDown;
    @BindView(R.id.iv_red_packet)
    public ImageView ivRedPacket;
    @BindView(R.id.red_packet_from_text)
    public TextView redPacketFromText;
    @BindView(R.id.ll_login)
    public LinearLayout llLogin;
    @BindView(R.id.tv_prompt)
    public TextView tvPrompt;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_invite_code)
    public RoundTextView tvInviteCode;
    @BindView(R.id.ll_result)
    public LinearLayout llResult;
    @BindView(R.id.iv_close_packet)
    public ImageView ivClosePacket;
    @BindView(R.id.btn_view)
    public ImageView btnView;
    @BindView(com.xzkj.sharewifimanage.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.redPacketTitle)
    public TextView redPacketTitle;
    @BindView(R.id.ll_red_up)
    public RelativeLayout llRedUp;

    @BindView(R.id.ivHomeAd)
    public ImageView ivHomeAd;

    /**
     * Amount passed in the intent; only showResult displays it.
     */
    public String money;
    public boolean isSuccess = false;
    public int type = NOVICE_RED;

    /**
     * Flips btnView about its Y axis toward 180 degrees, 200 ms per run with 2 repeats. That makes
     * three runs, about 600 ms, before the end listener opens the packet.
     */
    private ObjectAnimator startAnim() {
        ObjectAnimator propertyAnimator =
                ObjectAnimator.ofFloat(btnView,
                        "rotationY",
                        180f);
        propertyAnimator.setDuration(200);
        propertyAnimator.setInterpolator(new LinearInterpolator());
        propertyAnimator.setRepeatCount(2);
        propertyAnimator.start();
        propertyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                openRedPackage();
            }
        });
        return propertyAnimator;
    }

    /**
     * Used only for the apprentice packet. It requests the amount at once when logged in, and
     * otherwise only from wxLogin's onSuccess callback.
     */
    private void initData() {
        if (MyApp.isLogin()) {
            getMoney();
        } else {
            ZqModel.getLoginModel()
                    .wxLogin(new AbLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            getMoney();
                        }
                    });
        }
    }

    private void getMoney() {
        btnView.setImageResource(R.drawable.coin_icon);
        (type == NOVICE_RED ? ApiService.Companion.getInstance().userNoticeRed()
                : ApiService.Companion.getInstance().apprenticeRed()).subscribe(baseResponseModel -> {
            isSuccess = true;
            // Example: a returned money of 0.3 is shown as "￥ 0.3".
            tvMoney.setText(String.format("￥ %1$s", baseResponseModel.getItems().money));
            startAnim();
            UserCenterHelper.httpGetUserInfoAndPostEvent();
        }, ex -> {
            isSuccess = false;
            // An ApiError with an empty message leaves tvMoney's text as it was. Any other
            // exception gets the fixed already-claimed text.
            if (ex instanceof ApiError) {
                if (!TextUtils.isEmpty(((ApiError) ex).getMessage())) {
                    tvMoney.setTextSize(20);
                    tvMoney.setText(((ApiError) ex).getMessage());
                }
            } else {
                tvMoney.setTextSize(20);
                tvMoney.setText("您已经领取过了");
            }
            UserCenterHelper.httpGetUserInfoAndPostEvent();
            tvMoney.setTextSize(20);
            tvPrompt.setText("非常抱歉");
            startAnim();
        });
    }

    /**
     * Runs once the flip ends. It swaps the prompt block for the result block, then starts four
     * 500 ms decelerating animations together: it lifts btnView 205 dp while halving its size,
     * drops ivRedDown 150 dp and raises ivRedPacket 180 dp.
     */
    private void openRedPackage() {
        llLogin.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);

        createDropAnimator(btnView, UnitUtils.dip2px(mContext, -205));
        scaleAnimation(btnView, 0.5f);
        createDropAnimator(ivRedDown, UnitUtils.dip2px(mContext, 150));
        createDropAnimator(ivRedPacket, UnitUtils.dip2px(mContext, -180));

    }

    /**
     * Animates the scaleX property and copies each frame's value into both scale axes, so the view
     * shrinks evenly. With scale 0.5 it ends at half size after 500 ms.
     */
    private void scaleAnimation(View view, float scale) {

        ObjectAnimator scaleAnimator =
                ObjectAnimator.ofFloat(view,
                        "scaleX",
                        scale);
        scaleAnimator.addUpdateListener((valueAnimator) -> {
                    view.setScaleX((float) valueAnimator.getAnimatedValue());
                    view.setScaleY((float) valueAnimator.getAnimatedValue());
                }
        );
        scaleAnimator
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
        scaleAnimator.setDuration(500);
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.start();
    }

    /**
     * Moves the view to the given translationY in pixels, and negative distances move it up.
     * Callers convert from dp first, so the offsets keep the same physical size on any screen
     * density.
     */
    private void createDropAnimator(View view, float distance) {
        ObjectAnimator translationYAnimator =
                ObjectAnimator.ofFloat(view,
                        "translationY",
                        distance);
        translationYAnimator.addUpdateListener((valueAnimator) ->
                view.setTranslationY((float) valueAnimator.getAnimatedValue())
        );
        translationYAnimator.setDuration(500);
        translationYAnimator.setInterpolator(new DecelerateInterpolator());
        translationYAnimator.start();
    }

    /**
     * 显示结果
     */
    private void showResult() {
        isSuccess = true;
        if (!TextUtils.isEmpty(money) && money.equals("0")) {
            tvMoney.setTextSize(20);
            tvMoney.setText("您已领过红包了");
            tvPrompt.setVisibility(View.GONE);
        } else {
            tvMoney.setText(String.format("￥ %1$s", ObjectUtils.nullStrToEmpty(money, "0")));
        }
        startAnim();
        UserCenterHelper.httpGetUserInfoAndPostEvent();
    }


    /**
     * 打开红包页面，请求码 100
     */
    public static void newIntent(Context activity, String money, @RedPacketFirstActivity.Type int type) {
        Intent starter = new Intent(activity, RedPacketFirstActivity.class);
        starter.putExtra(MONEY, money);
        starter.putExtra(TYPE, type);
        ((Activity) activity).startActivityForResult(starter, 100);
    }

    /**
     * Same extras and request code, but the result goes back to the fragment.
     */
    public static void newIntent(Fragment fragment, String money, @RedPacketFirstActivity.Type int type) {
        Intent starter = new Intent(fragment.getContext(), RedPacketFirstActivity.class);
        starter.putExtra(MONEY, money);
        starter.putExtra(TYPE, type);
        fragment.startActivityForResult(starter, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logcat.t("lm").log("RedPacketFirstActivity -->");
        setContentView(R.layout.fragment_red_packet_first);
        // Binding must come before every view access below. It also routes iv_start and btn_view
        // clicks to onViewClicked.
        ButterKnife.bind(this);
        // Any exception while reading the image URL or starting the load is printed and ignored,
        // so the page still opens.
        try {
            String redImageUrl = AppConfigHelper.getNewsContentConfig().getRed_image_url();
            if (!TextUtils.isEmpty(redImageUrl)) {
                Glide.with(this)
                        .load(redImageUrl)
                        .placeholder(R.drawable.ic_red_bag_closed_bg)
                        .error(R.drawable.ic_red_bag_closed_bg)
                        .into(ivHomeAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        money = getIntent().getStringExtra(MONEY);
        type = getIntent().getIntExtra(TYPE, NOVICE_RED);
        // Invite packets skip the tap: after 300 ms the button image changes and showResult
        // reveals the passed amount.
        if (type == INVITE_RED) {
            tvPass.setVisibility(View.GONE);
            llRedNews.setVisibility(View.GONE);
            llRedUp.setVisibility(View.VISIBLE);
            btnView.postDelayed(() -> {
                btnView.setImageResource(R.drawable.festival_lucky_money_open_btn_ani_4);
                showResult();
            }, 300);
        } else {
            // One Animation instance drives both the button and the start image, so they pulse in
            // step.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.btn_scale);
            btnView.setAnimation(animation);
            ivStart.setAnimation(animation);
            animation.start();
        }

        // 记录红包页面打开次数
        PrefernceUtils.setInt(178, PrefernceUtils.getInt(178, 0) + 1);
        // Title and subtitle texts depend on the type, and only the invite type hides tvTitle.
        redPacketTitle.setText(DeviceScreenUtils.getStr(R.string.app_name) + "发来的红包");
        if (type == NOVICE_RED) {
            tvTitle.setText("微信提现秒到账");
            tvTitle.setVisibility(View.VISIBLE);
            redPacketFromText.setText("新手现金红包");
        } else if (type == APPRENTICE_RED) {
            tvTitle.setText("首次收徒额外奖励");
            tvTitle.setVisibility(View.VISIBLE);
            redPacketFromText.setText("首次收徒额外奖励");
        } else if (type == INVITE_RED) {
            tvTitle.setText("好友送您的红包");
            tvTitle.setVisibility(View.GONE);
            redPacketFromText.setText("好友送您的红包");
        }
        ivClosePacket.setOnClickListener(v -> {
            //关闭页面
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        UserInfo user = MyApp.getUser();
        // A null user, or one whose is_invited is not 0, gets a button that closes the page and
        // reports RESULT_OK only for invite packets. A user with is_invited 0 sees the text 确定,
        // and the page closes without setting a result.
        if (user == null || user.is_invited != 0) {
            tvInviteCode.setOnClickListener(v -> {
                if (type == INVITE_RED) {
                    setResult(RESULT_OK);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            tvInviteCode.setText("确定");
            tvInviteCode.setOnClickListener(v -> {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        tvPass.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public void onDestroy() {
        ZqModel.unRegisterModel(LoginModel.class);
        super.onDestroy();
    }


    @OnClick({R.id.iv_start, R.id.btn_view})
    public void onViewClicked(View view) {
        Logcat.t("lm").log("type == NOVICE_RED -->" + (type == NOVICE_RED));
        // Novice packets request no amount here. With new_guy_flag 1 the page only makes sure the
        // user is logged in, then closes. Otherwise, once logged in, a new member is sent to
        // NewRedPacketImageFragment through MoreActivity before the page closes.
        if (type == NOVICE_RED) {
            int newGuyFlag = cn.callerio.news.ui.splash.helper.AppConfigHelper.getConfig().getNew_guy_flag();
            Logcat.t("lm").log("newGuyFlag -->" + newGuyFlag);
            if (newGuyFlag == 1) {
                if (!MyApp.isLogin()) {
                    // The page closes only from onSuccess, so it stays open until a login
                    // succeeds.
                    ZqModel.getLoginModel()
                            .wxLogin(new AbLoginCallBack() {
                                @Override
                                public void onSuccess() {

                                    finish();
                                }
                            });
                } else {
                    finish();
                }
            } else {
                Logcat.t("lm").log(" NewRed 11-->" + MyApp.isLogin());
                if (!MyApp.isLogin()) {
                    ZqModel.getLoginModel()
                            .wxLogin(new AbLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    if (MyApp.isNewMember()) {
                                        MoreActivity.toActivity(RedPacketFirstActivity.this, NewRedPacketImageFragment.class);
                                    }
                                    finish();
                                }
                            });
                } else {
                    if (MyApp.isNewMember()) {
                        MoreActivity.toActivity(RedPacketFirstActivity.this, NewRedPacketImageFragment.class);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        } else if (type == APPRENTICE_RED) {
            // Apprentice packets fetch the amount from the server, logging in first if needed.
            initData();
        } else {
            // Invite packets, and any other type value, show the amount passed in the intent.
            showResult();

        }
    }
}
