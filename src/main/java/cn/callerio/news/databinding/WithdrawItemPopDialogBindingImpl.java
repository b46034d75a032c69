/*
 * Fills the withdrawal popup binding from the inflated views. The static table gives each of
 * fourteen ids a slot, and mapBindings fills a fifteen-slot array with the root at slot 0. The
 * constructor hands the slots to the parent in its parameter order. With no variables or observed
 * fields, the dirty flag only records that a pass is pending, and executeBindings clears it
 * without touching any view.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class WithdrawItemPopDialogBindingImpl extends WithdrawItemPopDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.withdrawMoney, 1);
        sViewsWithIds.put(R.id.account_text, 2);
        sViewsWithIds.put(R.id.intoAccountTime, 3);
        sViewsWithIds.put(R.id.step1Layout, 4);
        sViewsWithIds.put(R.id.step1Icon, 5);
        sViewsWithIds.put(R.id.step1BottomLine, 6);
        sViewsWithIds.put(R.id.step1TitleText, 7);
        sViewsWithIds.put(R.id.step1BtnText, 8);
        sViewsWithIds.put(R.id.step2TopLine, 9);
        sViewsWithIds.put(R.id.step2PointImage, 10);
        sViewsWithIds.put(R.id.step2TitleText, 11);
        sViewsWithIds.put(R.id.step2DescText, 12);
        sViewsWithIds.put(R.id.step2BtnText, 13);
        // Slots run from 1 to 14 in this list's order; the 15 in the constructor is these 14 plus
        // the root.
        sViewsWithIds.put(R.id.ivClose, 14);
    }
    @NonNull
    public final com.flyco.roundview.RoundFrameLayout mboundView0;

    public WithdrawItemPopDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public WithdrawItemPopDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order, so the slots jump around:
        // account_text at 2 comes first, ivClose at 14 third, and withdrawMoney at 1 last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // The root is kept here as a RoundFrameLayout rather than handed to the parent, which has
        // no field for it.
        this.mboundView0 = (com.flyco.roundview.RoundFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with the single invalidate bit.
                // hasPendingBindings reports true until executeBindings clears it.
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
        boolean variableSet = true;
        // Stores nothing and reports success for any id.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
