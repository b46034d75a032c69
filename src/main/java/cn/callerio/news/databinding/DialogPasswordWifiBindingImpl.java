/*
 * Binds the password Wi-Fi dialog: one click listener drives the cancel, image and ok views, and
 * the Wi-Fi bean's name fills the name text view. Setters flag their variable in mDirtyFlags and
 * request a rebind. executeBindings swaps the flags for zero under the instance lock and refreshes
 * only the views tied to the set bits. The listener is wrapped in a reused OnClickListenerImpl,
 * which also reports each click to the Sensors Data helper.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

import com.lib.wifi.bean.WifiBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogPasswordWifiBindingImpl extends DialogPasswordWifiBinding {

    public static final  ViewDataBinding.IncludedLayouts sIncludes;
    public static final  SparseIntArray sViewsWithIds;
    /**
     * Created on the first rebind that sees a non-null listener and reused after that.
     */
    public OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // The title id comes from the butterknife.R imported above. The others come from
        // cn.callerio.news.R. Slot numbers must stay below 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(cn.callerio.news.R.id.editText, 6);
        sViewsWithIds.put(cn.callerio.news.R.id.space, 7);
    }

    public DialogPasswordWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 to 4 are the views whose tags the constructor clears, and
        // 5 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public DialogPasswordWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the base constructor's order, bindings[3] is cancel, [6] editText, [2] img,
        // [4] ok, [7] space, [5] title and [1] tvWifiName.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (EditText) bindings[6]
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
                , (View) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
        );
        // The views cleared here are the root and the four that executeBindings writes to.
        this.cancel.setTag(null);
        this.img.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ok.setTag(null);
        this.tvWifiName.setTag(null);
        setRootTag(root);
        // Starts with flag 0x4, so the first pass sets the listeners and the name text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, and both the 0x5 and 0x6 masks below match it.
                mDirtyFlags = 0x4L;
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
        // 2 and 4 match the ids that setListener and setWifiBean pass to notifyPropertyChanged.
        // Any other id returns false.
        if (2 == variableId) {
            setListener((View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setWifiBean((WifiBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setWifiBean(@Nullable WifiBean WifiBean) {
        this.mWifiBean = WifiBean;
        synchronized(this) {
            // Example: after only setWifiBean, the flags are 0x2. 0x2 & 0x5 is 0, so the listeners
            // are not touched, and 0x2 & 0x6 is 0x2, so the name text is redone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a setter that runs mid-pass sets new
            // bits for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener mListener = this.mListener;
        WifiBean wifiBean = mWifiBean;
        java.lang.String wifiBeanJavaLangObjectName = null;
        cn.callerio.news.databinding.DialogPasswordWifiBindingImpl.OnClickListenerImpl BindingAdapterclassAllMethodsViewview = null;

        // With a null listener the wrapper local stays null, so the cancel, image and ok views end
        // up with no click listener.
        if ((dirtyFlags & 0x5L) != 0) {



                if (mListener != null) {
                    if (mListenerOnClickAndroidViewViewOnClickListener == null) {
                        mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    BindingAdapterclassAllMethodsViewview = mListenerOnClickAndroidViewViewOnClickListener.setValue(mListener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null bean leaves the name null, and that null is handed to setText as it is.
                if (wifiBean != null) {
                    // read WifiBean.getName()
                    wifiBeanJavaLangObjectName = wifiBean.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.cancel.setOnClickListener(BindingAdapterclassAllMethodsViewview);
            this.img.setOnClickListener(BindingAdapterclassAllMethodsViewview);
            this.ok.setOnClickListener(BindingAdapterclassAllMethodsViewview);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWifiName, wifiBeanJavaLangObjectName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;
        /**
         * Returns null for a null value, so no wrapper is attached. Otherwise it returns the same
         * wrapper, now pointing at the new listener.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // Calls the wrapped listener first, then records the click with the Sensors Data
            // auto-track helper.
            this.value.onClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): wifiBean
    flag mapping end*/
}
