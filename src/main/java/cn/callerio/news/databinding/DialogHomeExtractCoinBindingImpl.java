/*
 * Concrete binding for the extract-coin dialog. A static table places each view id in a numbered
 * slot, mapBindings fills those slots from the inflated tree, and the constructor casts them into
 * the parent's fields. The layout has no variables. Rebinding therefore only sets and clears a
 * dirty flag.
 */
package cn.callerio.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xzkj.sharewifimanage.R;

/**
 * R here is imported from the second package, so the unqualified ids (w3, auw, ao5) come from it.
 * The other ids are qualified with cn.callerio.news.R.
 */
public class DialogHomeExtractCoinBindingImpl extends DialogHomeExtractCoinBinding {
    /**
     * null because the layout pulls in no included binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers start at 1, since slot 0 is the root. For example, w3 maps to slot 1, which the
     * constructor passes as ivClose.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.w3, 1);
        sViewsWithIds.put(cn.callerio.news.R.id.dialog_home_extract_coin_content, 2);
        sViewsWithIds.put(R.id.auw, 3);
        sViewsWithIds.put(R.id.ao5, 4);
        sViewsWithIds.put(cn.callerio.news.R.id.dialog_extract_coin_flag, 5);
        sViewsWithIds.put(cn.callerio.news.R.id.extract_coin_step, 6);
        sViewsWithIds.put(cn.callerio.news.R.id.ripple_view, 7);
        sViewsWithIds.put(cn.callerio.news.R.id.extract_coin_btn, 8);
        sViewsWithIds.put(cn.callerio.news.R.id.extract_coin_tips, 9);
    }
    /**
     * The root LinearLayout has no field in the parent class, so it is kept here. It fills slot 0,
     * found by its tag rather than by an id.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    /**
     * -1 until the constructor's invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = -1L;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public DialogHomeExtractCoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public DialogHomeExtractCoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parent parameter order, not slot order. Slot 3 (auw) becomes tvTitle
        // and slot 4 (ao5) becomes tvDesc.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (com.flyco.roundview.RoundTextView) bindings[8]
                , (cn.callerio.news.view.HomeExtractCoinStepView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (cn.callerio.news.view.RippleView2) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root, then setRootTag links this binding to it so bind
        // can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; the flag stays set until that runs.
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
        // No variables are declared, so every id is accepted and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
