/*
 * Binds the red-packet reward dialog layout to its views, with no variables to bind. The static
 * table puts six id-carrying views in slots 1 to 6 of a seven-slot array. The constructor passes
 * those slots to the base class, keeps slot 0 as the root layout, and then marks everything dirty.
 * The layout has no expressions, so executeBindings only clears the dirty mask, and
 * hasPendingBindings turns false after the first pass.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class DialogRedPacketRewardBindingImpl extends DialogRedPacketRewardBinding {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // bit 0: rebind all
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is taken by the root layout,
        // which the constructor reads back as mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llayout_title, 1);
        sViewsWithIds.put(R.id.img_icon, 2);
        sViewsWithIds.put(com.xzkj.sharewifimanage.R.id.aja, 3);
        sViewsWithIds.put(R.id.text_des, 4);
        sViewsWithIds.put(R.id.img_btn, 5);
        sViewsWithIds.put(R.id.img_close, 6);
    }

    public DialogRedPacketRewardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public DialogRedPacketRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observed fields. The slots are passed in the base
        // constructor's parameter order, not in slot order.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag, and setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0 (rebind all), which replaces whatever was pending, and then
            // schedules a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only resets the mask to zero.
            mDirtyFlags = 0;
        }
    }
}
