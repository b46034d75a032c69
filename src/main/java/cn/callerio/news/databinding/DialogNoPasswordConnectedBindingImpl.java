/*
 * Binds the no-password connected dialog layout to two variables, a click listener and a Wi-Fi
 * bean. Each setter records its variable as a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the instance lock, then pushes only the
 * affected values onto the views. One reused OnClickListenerImpl wraps the listener, so the views
 * it is set on dispatch to that listener and also report each click to the Sensors Data helper.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

import com.lib.wifi.bean.WifiBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogNoPasswordConnectedBindingImpl extends DialogNoPasswordConnectedBinding {

    public static final  ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array that mapBindings fills. Slots 0 to 3
     * have no entry here; the constructor clears the tags of the root and three other views
     * instead.
     */
    public static final  SparseIntArray sViewsWithIds;
    /**
     * Created on the first rebind that sees a non-null listener and reused afterwards, so the
     * views keep the same wrapper object while only its wrapped value changes.
     */
    public OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks the listener, 0x2 the Wi-Fi bean and 0x4 a full rebind. The constructor's
     * invalidateAll call replaces this all-ones starting value with 0x4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wifi_connected_img, 4);
        sViewsWithIds.put(R.id.wifi_connected_anim, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.watch_tv, 7);
        sViewsWithIds.put(R.id.img, 8);
        sViewsWithIds.put(butterknife.R.id.text, 9);
    }

    public DialogNoPasswordConnectedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9, the highest index used both in sViewsWithIds and by the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public DialogNoPasswordConnectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[8]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[7]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            );
        this.close.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tryConnectedText.setTag(null);
        this.tryParent.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the click listeners and the
        // text even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x4 alone matches both the 0x5 and 0x6 masks
                // in executeBindings, so every binding is redone.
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
        // Ids 2 and 4 are the same ids that setListener and setWifiBean pass to
        // notifyPropertyChanged. Any other id is rejected by returning false.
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
            // Setting only bit 0x1 re-runs just the listener branch: 0x1 & 0x6 is 0, so the text
            // is left as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setWifiBean(@Nullable WifiBean WifiBean) {
        this.mWifiBean = WifiBean;
        synchronized(this) {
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
            // The flags are read and cleared in one synchronized block. A setter that runs during
            // this pass therefore sets fresh bits for another pass instead of having them erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener mListener = this.mListener;
        WifiBean wifiBean = mWifiBean;
        java.lang.String wifiBeanJavaLangObjectName = null;
        cn.callerio.news.databinding.DialogNoPasswordConnectedBindingImpl.OnClickListenerImpl BindingAdapterclassAllMethodsViewview = null;

        // 0x5 selects a listener change (0x1) or a full rebind (0x4). When the listener is null
        // the local stays null, and the views' click listeners are cleared.
        if ((dirtyFlags & 0x5L) != 0) {



                if (mListener != null) {
                    if (mListenerOnClickAndroidViewViewOnClickListener == null) {
                        mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    BindingAdapterclassAllMethodsViewview = mListenerOnClickAndroidViewViewOnClickListener.setValue(mListener);
                }
        }
        // 0x6 selects a Wi-Fi bean change (0x2) or a full rebind (0x4). The text is the string
        // resource followed by the bean's name. With a null bean or a null name, Java string
        // concatenation appends the word null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (wifiBean != null) {
                    // read WifiBean.getName()
                    wifiBeanJavaLangObjectName = wifiBean.getName();
                }


                // read (wifi_try_connected_no_password) + (WifiBean.getName())
                wifiBeanJavaLangObjectName = (tryConnectedText.getResources().getString(R.string.wifi_try_connected_no_password)) + (wifiBeanJavaLangObjectName);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.close.setOnClickListener(BindingAdapterclassAllMethodsViewview);
            this.tryParent.setOnClickListener(BindingAdapterclassAllMethodsViewview);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tryConnectedText, wifiBeanJavaLangObjectName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;
        /**
         * Returns null for a null value, so no wrapper would reach the views. Otherwise it returns
         * this same wrapper, now pointing at the new listener.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // Calls the wrapped listener first, then reports the clicked view to the Sensors Data
            // auto-track helper. setValue is only called with a non-null listener, so value is set
            // before any view receives this wrapper.
            this.value.onClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
