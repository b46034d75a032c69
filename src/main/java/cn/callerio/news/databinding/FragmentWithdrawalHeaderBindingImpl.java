/*
 * Binds the views of the withdrawal header layout to the fields of its abstract parent; it has no
 * data variables or expressions to evaluate. The static table gives each view id a slot in the
 * array that mapBindings fills. The three-argument constructor casts those slots into the parent's
 * fields and then marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the object's lock: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and any nonzero value counts as pending.
 */
package cn.callerio.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.callerio.news.R;

public class FragmentWithdrawalHeaderBindingImpl extends FragmentWithdrawalHeaderBinding {

    /**
     * No included layouts are declared, so mapBindings gets null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids take
     * slots 1 to 15.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.holder1, 1);
        sViewsWithIds.put(R.id.holder2, 2);
        sViewsWithIds.put(R.id.userCoinText, 3);
        sViewsWithIds.put(R.id.userCoin2Text, 4);
        sViewsWithIds.put(R.id.bannerImage, 5);
        sViewsWithIds.put(R.id.withdrawalTypeLayout, 6);
        sViewsWithIds.put(R.id.wechatText, 7);
        sViewsWithIds.put(R.id.alipayText, 8);
        sViewsWithIds.put(R.id.accountLayout, 9);
        sViewsWithIds.put(R.id.accountText, 10);
        sViewsWithIds.put(R.id.icon_left, 11);
        sViewsWithIds.put(R.id.moneyGridView, 12);
        sViewsWithIds.put(R.id.submit, 13);
        sViewsWithIds.put(R.id.autoScrollRV, 14);
        sViewsWithIds.put(R.id.handFlag, 15);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentWithdrawalHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 covers the root in slot 0 plus the 15 ids in the table. It must grow if an
        // id is given a slot past 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public FragmentWithdrawalHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order:
        // accountLayout comes first and is taken from slot 9, the slot R.id.accountLayout maps to.
        // A slot holding a view of another type fails its cast here with ClassCastException. The 0
        // is the local field count, so no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.flyco.roundview.RoundTextView) bindings[8]
            , (cn.callerio.news.view.AutoScrollRecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (cn.callerio.news.view.FullyGridView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.flyco.roundview.RoundTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.flyco.roundview.RoundTextView) bindings[7]
            , (com.flyco.roundview.RoundLinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag records this binding on root so later
        // lookups for the same view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones after super returned; this call
        // replaces that value with 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        boolean variableSet = true;
            // Any variableId is accepted and reported as set, but nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This only clears the flag and writes nothing to any view, so hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
