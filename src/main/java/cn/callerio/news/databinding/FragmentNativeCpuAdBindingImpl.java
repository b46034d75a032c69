/*
 * Concrete binding for the native CPU ad fragment layout that routes one click listener variable
 * to both btnLoad and btnShow. setVariable accepts only variable id 2 and hands it to setListener.
 * setListener stores mListener, sets dirty bit 0x1 and requests a rebind. executeBindings then
 * wraps the listener in a reused OnClickListenerImpl and installs it on both buttons. The wrapper
 * forwards each click and then reports it to the Sensors Data tracking helper. Bit 0x2 marks a
 * full invalidation, and the two bits are tested together with mask 0x3.
 */
package cn.callerio.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.callerio.news.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FragmentNativeCpuAdBindingImpl extends FragmentNativeCpuAdBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only these three views appear in the table. btnLoad and btnShow take slots 1 and 2 and
        // the root RelativeLayout takes slot 0, all outside this table.
        sViewsWithIds.put(R.id.ll_top, 3);
        sViewsWithIds.put(R.id.cpuDataContainer, 4);
        sViewsWithIds.put(R.id.native_list_view, 5);
    }
    // listeners
    @Nullable
    public OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;

    public FragmentNativeCpuAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentNativeCpuAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tags that mapBindings used to locate these three views.
        this.btnLoad.setTag(null);
        this.btnShow.setTag(null);
        this.rlAdContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. It sits above the listener bit 0x1 so both can
                // be pending at once.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller this binding has no such variable.
        if (2 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. After the next pass, both buttons then have a null click listener.
     */
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Or-ing keeps a pending invalidation bit: if 0x2 is still set, the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks on this binding with id 2 before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setListener that arrives during this
        // pass therefore sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        android.view.View.OnClickListener listenerAndroidViewViewOnClickListener = null;

        // Either bit triggers the read. After only invalidateAll the flags are 0x2, and 0x2 & 0x3
        // is nonzero, so the current listener is picked up.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null listener leaves the local variable null and skips creating or updating
                // the wrapper.
                if (listener != null) {
                    // read listener::onClick
                    listenerAndroidViewViewOnClickListener = (((mListenerOnClickAndroidViewViewOnClickListener == null) ? (mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnClickAndroidViewViewOnClickListener).setValue(listener));
                }
        }
        // Uses the same mask as the read above, so both buttons always receive the same wrapper,
        // or both get null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnLoad.setOnClickListener(listenerAndroidViewViewOnClickListener);
            this.btnShow.setOnClickListener(listenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;
        /**
         * Returns null for a null value, so the caller gets null rather than a wrapper with
         * nothing to forward to.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            // Forwards first, so if the wrapped listener throws, the click is never tracked.
            this.value.onClick(arg0);
            // Records the clicked view with the Sensors Data analytics SDK after the app's handler
            // has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
