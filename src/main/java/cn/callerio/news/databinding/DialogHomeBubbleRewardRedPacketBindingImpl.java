/*
 * Concrete binding for the red-packet bubble dialog. It walks the inflated tree once, stores each
 * identified view in a numbered slot, and then hands those slots to the parent constructor in the
 * order the parent expects. The layout declares no variables and no observed fields. That leaves
 * the rebind cycle with only a dirty flag to manage: invalidateAll raises it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still raised.
 */
package cn.callerio.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class DialogHomeBubbleRewardRedPacketBindingImpl extends DialogHomeBubbleRewardRedPacketBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Numbering starts at 1 because slot 0 is
     * kept for the root, which mapBindings finds by its tag rather than by an id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_close, 1);
        sViewsWithIds.put(R.id.bg_light, 2);
        sViewsWithIds.put(R.id.bg_red_box, 3);
        sViewsWithIds.put(R.id.img_double, 4);
        // This id comes from the second R class, not cn.callerio.news.R. Slot 5 becomes textTitle.
        sViewsWithIds.put(com.xzkj.sharewifimanage.R.id.aja, 5);
        sViewsWithIds.put(R.id.process_bar, 6);
        sViewsWithIds.put(R.id.tv_progress, 7);
        sViewsWithIds.put(R.id.layout_reward_limit_desc, 8);
        sViewsWithIds.put(R.id.tv_reward_limit_count_down, 9);
        sViewsWithIds.put(R.id.tv_reward_limit_desc, 10);
        sViewsWithIds.put(R.id.llayout_btn, 11);
        sViewsWithIds.put(R.id.btn_video, 12);
        sViewsWithIds.put(R.id.btn_next, 13);
        sViewsWithIds.put(R.id.img_hand, 14);
    }

    /**
     * Starts at -1 with all bits set; the constructor's call to invalidateAll narrows it to 0x1
     * before any rebind runs.
     */
    public long mDirtyFlags = -1L;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public DialogHomeBubbleRewardRedPacketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: the root plus the fourteen ids above. If an id is missing from the
        // inflated tree, its slot stays null and breaks the parent's @NonNull fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public DialogHomeBubbleRewardRedPacketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameter list. For example, img_close sits in
        // slot 1 but is passed as the fifth view argument, imgClose. The leading 0 means there are
        // no observed fields. If the layout's view type changes, the matching cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[8]
                , (cn.callerio.news.view.RippleView2) bindings[11]
                , (android.widget.ProgressBar) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (cn.callerio.news.view.FakeTextView) bindings[9]
                , (cn.callerio.news.view.FakeTextView) bindings[10]
        );
        // Clears the root's layout tag that mapBindings relied on; setRootTag then attaches this
        // binding to the root, so a later bind on the same view finds it.
        this.layoutContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock to pair with the locked reads in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so every id is reported as handled and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to bind; clearing the flag is what makes hasPendingBindings return false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
