package cn.callerio.news.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.callerio.news.R;

/**
 * The app's title bar: a back button on the left, the centred title with a small progress
 * indicator, text menus on the right and a divider line along one edge. Built in code so it needs
 * no layout of its own.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView backView;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final LinearLayout menuContainer;
    private final View divider;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        int barHeight = dp(48);
        setMinimumHeight(barHeight);

        backView = new ImageView(context);
        backView.setId(View.generateViewId());
        backView.setImageResource(R.drawable.youth_icon_arrow_back);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setContentDescription("back");
        LayoutParams backLp = new LayoutParams(barHeight, barHeight);
        backLp.addRule(ALIGN_PARENT_START);
        backLp.addRule(CENTER_VERTICAL);
        addView(backView, backLp);
        backView.setOnClickListener(v -> {
            if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).onBackPressed();
            }
        });

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.HORIZONTAL);
        center.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        centerLp.addRule(CENTER_IN_PARENT);
        addView(center, centerLp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxWidth(dp(220));
        center.addView(titleView);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams pLp = new LinearLayout.LayoutParams(dp(16), dp(16));
        pLp.setMarginStart(dp(6));
        progressBar.setVisibility(GONE);
        center.addView(progressBar, pLp);

        menuContainer = new LinearLayout(context);
        menuContainer.setOrientation(LinearLayout.HORIZONTAL);
        menuContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams menuLp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        menuLp.addRule(ALIGN_PARENT_END);
        menuLp.addRule(CENTER_VERTICAL);
        addView(menuContainer, menuLp);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LayoutParams divLp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        // At the foot of the bar by margin: ALIGN_PARENT_BOTTOM would stretch a wrap_content bar to its parent.
        divLp.topMargin = barHeight - divLp.height;
        addView(divider, divLp);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** Shows or hides the small progress indicator beside the title. */
    public void showIndeterminate(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    /** Replaces the back button's default action (the activity's back). */
    public void setBackListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public TextView addTextMenu(int id, int textRes, OnClickListener listener) {
        return addTextMenu(id, textRes, 0, listener);
    }

    /** Adds a text button on the right; colorRes 0 keeps the default text colour. */
    public TextView addTextMenu(int id, int textRes, int colorRes, OnClickListener listener) {
        TextView menu = new TextView(getContext());
        menu.setId(id);
        menu.setText(textRes);
        menu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        menu.setTextColor(colorRes != 0 ? ContextCompat.getColor(getContext(), colorRes) : Color.parseColor("#333333"));
        menu.setGravity(Gravity.CENTER);
        menu.setPadding(dp(12), 0, dp(12), 0);
        menu.setOnClickListener(listener);
        menuContainer.addView(menu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return menu;
    }

    /** Where the divider line runs: 0 none, Gravity.TOP along the top, anything else the bottom. */
    public void setDivideGravity(int gravity) {
        if (gravity == 0) {
            divider.setVisibility(GONE);
            return;
        }
        divider.setVisibility(VISIBLE);
        LayoutParams lp = (LayoutParams) divider.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_TOP);
        lp.removeRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(gravity == Gravity.TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        lp.topMargin = gravity == Gravity.TOP ? 0 : dp(48) - lp.height;
        divider.setLayoutParams(lp);
    }
}
