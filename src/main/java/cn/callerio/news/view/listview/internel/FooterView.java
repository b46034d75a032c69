/*
 * Shows a footer at the bottom of a pull-to-refresh list that switches between a loading row, an
 * error row with a retry button, and a no-data row, all inflated from one layout and bound by id.
 * setState maps each PullToRefreshBase.State to one of those rows and records the state in mState,
 * which getState returns. The error row's button either runs a caller's listener or opens
 * settings, depending on which setter ran last.
 */
package cn.callerio.news.view.listview.internel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.view.listview.PullToRefreshBase;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FooterView extends RelativeLayout {

    @BindView(R.id.footer_load_layout)
    public View mLoadLayout;
    @BindView(R.id.footer_error_layout)
    public View                  mErrorLayout;
    @BindView(R.id.footer_progressbar)
    public ProgressBar mProgressBar;
    /**
     * Last state applied; it starts as RESET after inflation and is updated by hide,
     * showErrorLayout and showLoadLayout, but not by showNOdata.
     */
    public PullToRefreshBase.State mState;
    @BindView(R.id.tv_error_try)
    public TextView tryView;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    @BindView(R.id.footer_empty)
    public LinearLayout footerEmpty;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates with this view as parent so the rows exist as children before ButterKnife.bind
     * looks them up by id; binding first would find no views.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.listview_footer, this);
        ButterKnife.bind(this);
        mState = PullToRefreshBase.State.RESET;
    }

    public PullToRefreshBase.State getState() {
        return mState;
    }

    /**
     * Hides the loading and error rows but leaves the no-data row as it is; any animation running
     * on them is cancelled before they are hidden.
     */
    public void hide(PullToRefreshBase.State state) {
        mLoadLayout.clearAnimation();
        mErrorLayout.clearAnimation();
        mLoadLayout.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
        mState = state;
    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    /**
     * Each setter replaces both the button text and its click listener, so the last one called
     * decides what a tap does; a null tryView skips the change.
     */
    public void setRepeatListener(OnClickListener listener) {
        if (tryView != null) {
            tryView.setText(R.string.pull_to_refresh_try);
            tryView.setOnClickListener(listener);
        }
    }

    public void setRepeatSetting() {
        if (tryView != null) {
            tryView.setText(R.string.setting);
            // A tap opens settings through PackageUtils and then reports the click to the Sensors
            // Data analytics helper.
            tryView.setOnClickListener(v -> {
                PackageUtils.startSetting(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * RESET and REFRESHING both show the loading row with its spinner, REFERENCE_DISABLED hides
     * the rows, and REFERENCE_ERROR shows the error row; any other state matches no case and
     * changes nothing, not even mState.
     */
    public void setState(final PullToRefreshBase.State state) {
        switch (state) {
            case RESET:
            case REFRESHING:
                showLoadLayout(state);
                mProgressBar.setVisibility(VISIBLE);
                break;
            case REFERENCE_DISABLED:
                hide(state);
                break;
            case REFERENCE_ERROR:
                showErrorLayout(state);
                break;
        }
    }

    public void showErrorLayout(PullToRefreshBase.State state) {
        mLoadLayout.setVisibility(GONE);
        footerEmpty.setVisibility(GONE);
        mErrorLayout.setVisibility(VISIBLE);
        mState = state;
    }

    public void showLoadLayout(PullToRefreshBase.State state) {
        mLoadLayout.setVisibility(VISIBLE);
        mErrorLayout.setVisibility(GONE);
        footerEmpty.setVisibility(GONE);
        mState = state;
    }

    /**
     * Shows the message row alone; unlike the other show methods it leaves mState unchanged, so
     * getState still reports the previous state.
     */
    public void showNOdata(String text) {
        tvNoData.setText(text);
        footerEmpty.setVisibility(VISIBLE);
        mLoadLayout.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
    }
}
