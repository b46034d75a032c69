package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/**
 * Binding for one day of the 7-day task dialog. The layout is a merge, so the binding is built from its root views; every view is found by id.
 */
public class ItemHome7DayTaskBindingImpl extends ItemHome7DayTaskBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by id; the root (slot 0) and the tagged views (binding_1 ...) come first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_group, 1);
        sViewsWithIds.put(R.id.cover_icon, 2);
        sViewsWithIds.put(R.id.day, 3);
        sViewsWithIds.put(R.id.day_label, 4);
        sViewsWithIds.put(R.id.mark, 5);
        sViewsWithIds.put(R.id.reward_img, 6);
        sViewsWithIds.put(R.id.reward_img_bg, 7);
        sViewsWithIds.put(R.id.reward_num, 8);
        sViewsWithIds.put(R.id.reward_unit, 9);
    }

    public ItemHome7DayTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // 10 slots: the root, 0 tagged views, 9 views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ItemHome7DayTaskBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
            , (com.flyco.roundview.RoundFrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
        );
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
        // This layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No variables: nothing to bind.
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
