/*
 * Concrete binding for the reward result dialog: it collects the inflated views into an array
 * indexed by the id table and passes them to the parent's fields. The layout has no variables, so
 * the dirty flag is its only state. invalidateAll sets the flag and requests a rebind, and
 * executeBindings clears it without changing any view.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.view.FakeTextView;
import cn.callerio.news.view.RippleView2;

import com.flyco.roundview.RoundTextView;

public class DialogCommonRewardResultBindingImpl extends DialogCommonRewardResultBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One slot per view id. Slot 0 is the root and is not listed, so thirteen listed slots plus
     * the root give the array size of 14 used below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Non-zero while a rebind is pending; guarded by synchronizing on this binding.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogContainer, 1);
        sViewsWithIds.put(R.id.rewardScore, 2);
        sViewsWithIds.put(R.id.text_flag, 3);
        sViewsWithIds.put(R.id.accountInfoLayout, 4);
        sViewsWithIds.put(R.id.accountScore, 5);
        sViewsWithIds.put(R.id.accountInfoLayout2, 6);
        sViewsWithIds.put(R.id.accountScore1, 7);
        sViewsWithIds.put(R.id.btnNextContainer, 8);
        sViewsWithIds.put(R.id.btn_next, 9);
        sViewsWithIds.put(R.id.bottomContainer, 10);
        sViewsWithIds.put(R.id.adContainer, 11);
        sViewsWithIds.put(R.id.ivClose, 12);
        sViewsWithIds.put(R.id.countDownTimeTv, 13);
    }

    public DialogCommonRewardResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root's view tree once and returns the 14-slot array that the other constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // No expressions exist to evaluate, so executing the bindings only resets the flag.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change is never reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    public DialogCommonRewardResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the id table. accountInfoLayout was given 4, so bindings[4] is the first
        // view argument, and bindings[0], the root, becomes layoutContainer.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (LinearLayout) bindings[6], (TextView) bindings[5], (TextView) bindings[7], (FrameLayout) bindings[11], (FrameLayout) bindings[10], (TextView) bindings[9], (RippleView2) bindings[8], (RoundTextView) bindings[13], (ConstraintLayout) bindings[1], (ImageView) bindings[12], (LinearLayout) bindings[0], (FakeTextView) bindings[2], (FakeTextView) bindings[3]);
        // All bits set to start with; invalidateAll below replaces them with 1 and requests the
        // first bind.
        this.mDirtyFlags = -1L;
        // Clears the root's plain tag once the views are mapped.
        this.layoutContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
