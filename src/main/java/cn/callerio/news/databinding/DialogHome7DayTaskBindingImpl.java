package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/**
 * Binding for the 7-day task dialog; every view is found by id.
 */
public class DialogHome7DayTaskBindingImpl extends DialogHome7DayTaskBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by id; the root (slot 0) and the tagged views (binding_1 ...) come first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_view, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.ripple_view, 3);
        sViewsWithIds.put(R.id.share_btn, 4);
        sViewsWithIds.put(R.id.share_tips, 5);
        sViewsWithIds.put(R.id.task_item1, 6);
        sViewsWithIds.put(R.id.task_item2, 7);
        sViewsWithIds.put(R.id.task_item3, 8);
        sViewsWithIds.put(R.id.task_item4, 9);
        sViewsWithIds.put(R.id.task_item5, 10);
        sViewsWithIds.put(R.id.task_item6, 11);
        sViewsWithIds.put(R.id.task_item7, 12);
        sViewsWithIds.put(R.id.tips, 13);
        sViewsWithIds.put(R.id.title_icon, 14);
    }

    @NonNull
    public final android.view.ViewGroup mboundView0;

    public DialogHome7DayTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root, 0 tagged views, 14 views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public DialogHome7DayTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.callerio.news.view.FrameView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (cn.callerio.news.view.RippleView2) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (cn.callerio.news.view.home.Home7DayTaskItem) bindings[6]
            , (cn.callerio.news.view.home.Home7DayTaskItem) bindings[7]
            , (cn.callerio.news.view.home.Home7DayTaskItem) bindings[8]
            , (cn.callerio.news.view.home.Home7DayTaskItem) bindings[9]
            , (cn.callerio.news.view.home.Home7DayTaskItem) bindings[10]
            , (cn.callerio.news.view.home.Home7DayTaskItem) bindings[11]
            , (cn.callerio.news.view.home.Home7DayTaskItem) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
        );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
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
