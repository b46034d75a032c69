/*
 * Shows a red-packet screen where a tap requests a reward, flips the button, reveals the amount
 * and then closes. onCreate binds the views and sets a click handler that calls msgRed. When the
 * response succeeds and has items, the handler writes the score to tvMoney and starts the flip.
 * The end of the flip calls openRedPackage, which swaps the visible views, moves the packet image
 * and later finishes with RESULT_OK. A request error only hides the loading indicator, so the
 * button stays usable.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.NavDialogInfo;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.utils.old.UnitUtils;

import com.component.common.utils.DeviceScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.Disposable;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class UserRedPacketActivity extends MyActivity {

    @BindView(R.id.tvResult)        public TextView tvResult;
    @BindView(R.id.tv_money)        public TextView tvMoney;
    @BindView(R.id.ll_result)       public LinearLayout llResult;
    @BindView(R.id.iv_red_down)     public ImageView ivRedDown;
    @BindView(R.id.iv_red_packet)   public ImageView ivRedPacket;
    @BindView(R.id.ll_red_up)       public RelativeLayout llRedUp;
    @BindView(R.id.btn_view)        public ImageView btnView;
    @BindView(R.id.ll_login)        public LinearLayout llLogin;
    /**
     * This id comes from a different package's R class, not cn.callerio.news.R.
     */
    @BindView(com.xzkj.sharewifimanage.R.id.auw) public TextView tvTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_red_packet_user);
        // This must come after setContentView, because binding looks up views in the layout just
        // set. The fields are null until it runs.
        ButterKnife.bind(this);
        tvTitle.setText(DeviceScreenUtils.getStr(R.string.app_name));
        btnView.setOnClickListener(view -> {
            showLoading();
            Disposable disposable = ApiService.Companion.getInstance()
                    .msgRed()
                    .subscribe((BaseResponseModel<NavDialogInfo> model) -> {
                        hideLoading();
                        // On a failed or empty response the loading indicator is hidden and
                        // nothing else changes.
                        if (model.success && model.items != null) {
                            tvMoney.setText(model.items.score);
                            startAnim();
                        }
                    }, throwable -> {
                        hideLoading();
                        throwable.printStackTrace();
                    });
            mCompositeDisposable.add(disposable);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    private ObjectAnimator startAnim() {
        // Only an end value is given, so the button rotates from its current rotationY to 180
        // degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(btnView, "rotationY", 180f);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        // A repeat count of 2 means three plays of 200 ms each, so the end fires about 600 ms
        // after start.
        animator.setRepeatCount(2);
        animator.start();
        // openRedPackage runs only when the flip completes, not when the response arrives.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                openRedPackage();
            }
        });
        return animator;
    }


    private void openRedPackage() {
        btnView.setVisibility(View.GONE);
        llLogin.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        tvResult.setVisibility(View.VISIBLE);
        tvTitle.setText("奖励详情可在收入明细中查看");
        // The value -260 goes through UnitUtils.dip2px with mContext before being used as
        // translationY. A negative translationY moves the packet image upward.
        createDropAnimator(ivRedPacket, UnitUtils.dip2px(mContext, -260));
        // Close with RESULT_OK once the drop animation has had time to play
        btnView.postDelayed(() -> {
            // The 2000 ms delay outlasts the 500 ms move. The isFinishing check skips setResult
            // and finish if the activity is already closing, for example after a back press.
            if (!isFinishing()) {
                setResult(RESULT_OK);
                finish();
            }
        }, 2000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Animates v's translationY from its current value to end over 500 ms, slowing as it nears
     * end.
     */
    private void createDropAnimator(View v, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", end);
        // Each animated value is also written straight to the view.
        animator.addUpdateListener(animation -> {
            float y = (float) animation.getAnimatedValue();
            v.setTranslationY(y);
        });
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

}
