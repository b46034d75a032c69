package cn.callerio.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row of options (its children, from the layout) of which one is checked. Tapping a child checks
 * it, unchecks the others and tells the listener its index.
 */
public class OptionGroup extends LinearLayout {

    public interface OnCheckListener {
        void onCheck(int index, boolean checked);
    }

    private OnCheckListener onCheckListener;
    private int checkedIndex = -1;

    public OptionGroup(Context context) {
        super(context);
    }

    public OptionGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        onCheckListener = listener;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        bindChildren();
    }

    private void bindChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                setCheck(index);
                if (onCheckListener != null) onCheckListener.onCheck(index, true);
            });
        }
    }

    /** Checks the option at the index (without telling the listener). */
    public void setCheck(int index) {
        checkedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean checked = i == index;
            if (child instanceof Checkable) ((Checkable) child).setChecked(checked);
            child.setSelected(checked);
        }
    }
}
