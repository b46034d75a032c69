package cn.callerio.news.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab strip over a ViewPager: one title per page (from the adapter's page titles), the
 * current one highlighted; a tap switches pages. A tab can carry a small flag icon (e.g. the
 * unread dot) beside its title.
 */
public class PagerStrip extends LinearLayout {
    private ViewPager pager;
    private final SparseIntArray flags = new SparseIntArray();

    public PagerStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PagerStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            applyFlag(index);
        }
        highlight(pager.getCurrentItem());
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#F35543") : Color.parseColor("#333333"));
        }
    }

    /** Shows the drawable beside the title of the tab at the position. */
    public void setPositionFlag(int position, int drawableRes) {
        flags.put(position, drawableRes);
        applyFlag(position);
    }

    public void clearPositionFlag(int position) {
        flags.delete(position);
        applyFlag(position);
    }

    private void applyFlag(int position) {
        if (position < 0 || position >= getChildCount()) return;
        TextView tab = (TextView) getChildAt(position);
        int res = flags.get(position, 0);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }
}
