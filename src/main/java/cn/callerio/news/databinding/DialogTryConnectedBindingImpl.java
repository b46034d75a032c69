/*
 * Connects the try-connect dialog's views to its three variables through a dirty-bit mask. Each
 * setter stores its value, ORs in its bit and asks for a rebind; executeBindings later snapshots
 * and clears the mask and updates only the views whose inputs changed. The listener drives the
 * click handlers on four views, the Wi-Fi bean drives the status text, and the observable type
 * switches the visibility of two view pairs and the watchTv label. The type object is also
 * observed, so calling set on it re-dirties its bit through onFieldChange without a new setType
 * call.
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.callerio.news.R;

import com.lib.wifi.bean.WifiBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogTryConnectedBindingImpl extends DialogTryConnectedBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // variables
    public OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    // bit 0: type, bit 1: listener, bit 2: wifiBean, bit 3: rebind all
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Only these four views are found by id, in slots 8 to 11. Slots 1 to 7 are located
        // through their binding tags, which is why the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wifi_connected_img, 8);
        sViewsWithIds.put(R.id.wifi_connected_anim, 9);
        sViewsWithIds.put(R.id.img, 10);
        sViewsWithIds.put(butterknife.R.id.text, 11);
    }

    public DialogTryConnectedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0, seven tagged views and four views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public DialogTryConnectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which setType uses for the type object. The
        // remaining arguments are the slots reordered to the base constructor's parameter order.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ImageView) bindings[10]
                , (TextView) bindings[6]
                , (ProgressBar) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[4]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                );
        // Resets the binding-marker tags on the views that carry expressions, now that mapBindings
        // has located them.
        this.close.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passWord.setTag(null);
        this.progress.setTag(null);
        this.sayAgain.setTag(null);
        this.tryConnectedText.setTag(null);
        this.tryParent.setTag(null);
        this.watchTv.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view, even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone means rebind all. Every mask test in executeBindings includes 0x8, so
            // setting it makes every block run.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including rebind all, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the notifyPropertyChanged ids in the setters: 2 for listener, 4 for
        // wifiBean and 3 for type. An unknown id returns false and leaves the state unchanged.
        if (2 == variableId) {
            setListener((View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setWifiBean((WifiBean) variable);
        }
        else if (3 == variableId) {
            setType((ObservableInt) variable);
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
            // Bit 1 (0x2) dirties only the click-listener block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setWifiBean(@Nullable WifiBean WifiBean) {
        this.mWifiBean = WifiBean;
        synchronized(this) {
            // Bit 2 (0x4) dirties only the status-text block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable ObservableInt Type) {
        // Moves observation slot 0 to the new object and drops the old one, so later set calls on
        // it reach onFieldChange; a null Type just unregisters.
        updateRegistration(0, Type);
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the type registration made in setType; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeType((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeType(ObservableInt Type, int fieldId) {
        // Field id 0 is the all-properties id that an ObservableInt fires on set. Returning true
        // makes the base class schedule a rebind, with bit 0 now set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a setter that runs during the pass sets
        // bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works from one consistent set
        // of values.
        View.OnClickListener listener = mListener;
        WifiBean wifiBean = mWifiBean;
        int typeGet = 0;
        OnClickListenerImpl listenerOnClickAndroidViewViewOnClickListener = null;
        String tryConnectedTextGetResourcesGetStringWifiTryConnectedJavaLangStringWifiBeanGetName = null;
        String watchTvAndroidRString = null;
        ObservableInt type = mType;
        int watchTvAndroidRStringWatchTvAndroidRStringWifiConnectedTry = 0;
        String wifiBeanName = null;
        int booleanTrySayAgainS = 0;
        boolean typeGet1 = false;

        // 0xa is listener bit 1 plus rebind-all bit 3. For example, after setListener and setType
        // the mask is 0x3: 0x3 & 0xa = 0x2 runs this block, 0x3 & 0xc = 0 skips the text block,
        // and 0x3 & 0x9 = 0x1 runs the type block.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null listener leaves the local null, which removes the four views' click
                // handlers. Otherwise the single cached wrapper is reused and repointed instead of
                // a new one being created each pass.
                if (listener != null) {
                    // read listener::onClick
                    listenerOnClickAndroidViewViewOnClickListener = (((mListenerOnClickAndroidViewViewOnClickListener == null) ? (mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnClickAndroidViewViewOnClickListener).setValue(listener));
                }
        }
        // 0xc is wifiBean bit 2 plus rebind all.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null bean leaves wifiBeanName null, and string concatenation then appends the
                // text null to the resource prefix.
                if (wifiBean != null) {
                    // read wifiBean.getName()
                    wifiBeanName = wifiBean.getName();
                }


                // read tryConnectedText.getResources().getString(R.string.wifi_try_connected) + wifiBean.getName()
                tryConnectedTextGetResourcesGetStringWifiTryConnectedJavaLangStringWifiBeanGetName = (tryConnectedText.getResources().getString(R.string.wifi_try_connected)) + (wifiBeanName);
        }
        // 0x9 is type bit 0 plus rebind all.
        if ((dirtyFlags & 0x9L) != 0) {


                // A null type leaves typeGet at 0, so it is handled like type 0.
                if (type != null) {
                    // read type.get()
                    typeGet = type.get();
                }


                // read (type.get()) == (0)
                typeGet1 = (typeGet) == (0);
            if((dirtyFlags & 0x9L) != 0) {
                if(typeGet1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(typeGet1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read (type.get()) == (0) ? R.string.wifi_try_pojie : R.string.wifi_connected_try
                watchTvAndroidRString = ((typeGet1) ? (watchTv.getResources().getString(R.string.wifi_try_pojie)) : (watchTv.getResources().getString(R.string.wifi_connected_try)));
            // read (type.get()) == (0) ? View.INVISIBLE : View.VISIBLE
            booleanTrySayAgainS = ((typeGet1) ? (View.INVISIBLE) : (View.VISIBLE));
            // read (type.get()) == (0) ? View.VISIBLE : View.INVISIBLE
            watchTvAndroidRStringWatchTvAndroidRStringWifiConnectedTry = ((typeGet1) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Uses the same mask as the listener computation, so handlers are written only when that
        // local was actually computed.
        if ((dirtyFlags & 0xaL) != 0) {

            this.close.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.passWord.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.sayAgain.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.tryParent.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
        // The text is written only when the bean bit or the rebind-all bit is set, and is left
        // untouched when only the listener or type changed.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.tryConnectedText, tryConnectedTextGetResourcesGetStringWifiTryConnectedJavaLangStringWifiBeanGetName);
        }
        // Type 0 shows passWord and tryParent, hides progress and sayAgain, and labels watchTv
        // with wifi_try_pojie. Any other value flips both pairs and uses wifi_connected_try.
        // Hidden views use INVISIBLE, so they keep their layout space.
        if ((dirtyFlags & 0x9L) != 0) {

            this.passWord.setVisibility(watchTvAndroidRStringWatchTvAndroidRStringWifiConnectedTry);
            this.progress.setVisibility(booleanTrySayAgainS);
            this.sayAgain.setVisibility(booleanTrySayAgainS);
            this.tryParent.setVisibility(watchTvAndroidRStringWatchTvAndroidRStringWifiConnectedTry);
            TextViewBindingAdapter.setText(this.watchTv, watchTvAndroidRString);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The caller's listener; each click is forwarded to it and then reported to the analytics
         * auto-track helper.
         */
        public View.OnClickListener value;
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // Returns null for a null listener, so the caller clears click handling instead of
            // installing a wrapper around a null target.
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            // The caller's handler runs first, and then the click is recorded.
            this.value.onClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
