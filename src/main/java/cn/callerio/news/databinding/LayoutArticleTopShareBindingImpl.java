/*
 * Builds the concrete binding for the article share layout. The static id table places each view
 * in a five-slot array. The constructor passes four slots to the parent's fields, keeps the root
 * LinearLayout itself, and marks everything dirty. No variables are bound, so setVariable stores
 * nothing and executeBindings only clears the bit that invalidateAll sets.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class LayoutArticleTopShareBindingImpl extends LayoutArticleTopShareBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These numbers are the indices the constructor reads. Slot 0 is the root, which is why
        // five slots are mapped for four ids.
        sViewsWithIds.put(R.id.share_tips_text, 1);
        sViewsWithIds.put(R.id.share_btn_group, 2);
        sViewsWithIds.put(R.id.share_btn_text, 3);
        sViewsWithIds.put(R.id.share_btn_icon, 4);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public LayoutArticleTopShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public LayoutArticleTopShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is _localFieldCount, which matches onFieldChange ignoring every change. Slots are
        // passed in the parent's parameter order, so share_btn_group at slot 2 comes first.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried for lookup during mapBindings; setRootTag then attaches
        // this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
