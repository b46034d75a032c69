/*
 * Concrete binding for fragment_home_assembly with no variables. Its job is to find the five views
 * that have ids, plus a LinearLayout root, and hand them to the superclass. sViewsWithIds assigns
 * slots 1 to 5, mapBindings fills a 6-slot array with the root in slot 0, and the array
 * constructor casts each slot into its field. One dirty bit is set by invalidateAll, reported by
 * hasPendingBindings and cleared by executeBindings, which changes no view.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class FragmentHomeAssemblyBindingImpl extends FragmentHomeAssemblyBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 is kept for the root.
        sViewsWithIds.put(R.id.home_title_view, 1);
        sViewsWithIds.put(R.id.united_layout, 2);
        sViewsWithIds.put(R.id.wifi_fragment_layout, 3);
        sViewsWithIds.put(R.id.shadow_view, 4);
        sViewsWithIds.put(R.id.feed_fragment_layout, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentHomeAssemblyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slots 0 through 5, one more than the highest mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentHomeAssemblyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow superclass parameter order: slot 5 becomes feedFragmentLayout, slot 1
        // homeTitleView, slot 4 shadowView, slot 2 unitedLayout and slot 3 wifiFragmentLayout.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (cn.callerio.news.view.home.HomeTitleView) bindings[1]
            , (android.view.View) bindings[4]
            , (cn.callerio.news.ui.wifi.widget.UnitedLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        // The root here is a LinearLayout, kept because the superclass has no field for it. The
        // cast fails if the layout root is any other type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Links this binding to the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses.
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
            // There are no expressions to evaluate, so a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
