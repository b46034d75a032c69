/*
 * Binds the wifi row layout to its views, with no data variables. A static id table tells
 * mapBindings which slot of the bindings array each view fills. The constructor hands those slots
 * to the parent's typed fields and marks the binding dirty. Because nothing is bound,
 * executeBindings only clears the dirty flag, so a rebind never changes a view.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class ItemHomeWifiBindingImpl extends ItemHomeWifiBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads back. Slot 0 is kept for the root, so the
        // 8 passed to mapBindings is these seven ids plus the root.
        sViewsWithIds.put(R.id.wifiIcon, 1);
        sViewsWithIds.put(R.id.wifiName, 2);
        sViewsWithIds.put(R.id.wifiStatus, 3);
        sViewsWithIds.put(R.id.wifi_connected_parent, 4);
        sViewsWithIds.put(R.id.icon_connected_img, 5);
        sViewsWithIds.put(R.id.icon_connected_tv, 6);
        sViewsWithIds.put(R.id.go_next, 7);
    }

    public ItemHomeWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemHomeWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent in its parameter order, not slot order. go_next at slot 7 comes
        // first, and the root at slot 0 is the seventh argument, the view later reached as
        // wifiParent.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag the root carried while mapBindings located it. setRootTag then attaches
        // this binding to the root.
        this.wifiParent.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones before this body runs;
        // invalidateAll replaces that with the single invalidate bit and schedules the first pass.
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
