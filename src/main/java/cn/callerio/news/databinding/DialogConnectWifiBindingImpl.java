/*
 * Concrete binding for the wifi connection dialog: it maps the inflated views into an array, keeps
 * the root ConstraintLayout itself, and turns the WifiBean variable into the wifi name text. The
 * dirty flags are bit masks, guarded by synchronizing on the binding. setWifiBean sets bit 2,
 * invalidateAll sets bit 4, and executeBindings consumes both together. The listener is stored but
 * is not read by any binding.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.callerio.news.R;

import com.lib.wifi.bean.WifiBean;

public class DialogConnectWifiBindingImpl extends DialogConnectWifiBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots for views found by id. wifiName takes slot 1 without an entry here because mapBindings
     * finds it by its binding tag. Slot 0 is the root, and the highest slot is 9, which gives the
     * array size of 10.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * Root view, held here because the abstract class has no field for it.
     */
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wifi_connected_img, 2);
        sViewsWithIds.put(R.id.wifi_connected_anim, 3);
        sViewsWithIds.put(R.id.wifi_init, 4);
        sViewsWithIds.put(R.id.wifi_init_img, 5);
        sViewsWithIds.put(R.id.wifi_connecting, 6);
        sViewsWithIds.put(R.id.wifi_connecting_img, 7);
        sViewsWithIds.put(R.id.wifi_check_net, 8);
        sViewsWithIds.put(R.id.wifi_check_net_img, 9);
    }

    public DialogConnectWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a setter that runs during the bind sets
        // fresh bits for another pass instead of losing them.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WifiBean wifiBean = this.mWifiBean;
        // Mask 6 covers bit 2 from setWifiBean and bit 4 from invalidateAll; if neither is set,
        // the text is left alone. Example: after setWifiBean alone the flags are 2, and 2 & 6 is
        // 2, so the name is read and the text is rewritten.
        String connecting = ((dirtyFlags & 6) == 0 || wifiBean == null) ? null : wifiBean.getName();
        if ((dirtyFlags & 6) != 0) {
            // Puts the wifi_connecting string resource in front of the bean's name.
            connecting = this.wifiName.getResources().getString(R.string.wifi_connecting) + connecting;
            TextViewBindingAdapter.setText(this.wifiName, connecting);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 stands for a full refresh; executeBindings tests it through mask 6.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    public void setListener(@Nullable View.OnClickListener Listener) {
        // Only stores the listener: no dirty bit is set and no rebind is requested.
        this.mListener = Listener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the listener and 4 the bean. Any other id returns false to tell the
        // caller the variable does not belong to this layout.
        if (2 == variableId) {
            setListener((View.OnClickListener) variable);
        } else if (4 != variableId) {
            return false;
        } else {
            setWifiBean((WifiBean) variable);
        }
        return true;
    }

    @Override
    public void setWifiBean(@Nullable WifiBean WifiBean) {
        this.mWifiBean = WifiBean;
        synchronized (this) {
            // Bit 2 marks the bean as changed for the next executeBindings.
            this.mDirtyFlags |= 2;
        }
        // Tells observers of this binding that property 4, the same id setVariable uses for the
        // bean, has changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public DialogConnectWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[3], (ImageView) bindings[2], (TextView) bindings[6], (ImageView) bindings[7], (TextView) bindings[4], (ImageView) bindings[5], (TextView) bindings[1]);
        // All bits set to start with; invalidateAll below replaces them with 4, so the first bind
        // writes the name text.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the plain tags on the root and on wifiName now that mapBindings has read them.
        this.mboundView0.setTag(null);
        this.wifiName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
