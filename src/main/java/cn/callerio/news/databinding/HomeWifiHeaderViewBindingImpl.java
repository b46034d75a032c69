/*
 * Fills the view fields of the home Wi-Fi header binding and tracks whether a rebind is pending;
 * there are no data variables or expressions behind it. mapBindings uses the id table to place
 * each view in a 33-slot array, with slot 0 holding the root ConstraintLayout. The three-argument
 * constructor casts the slots into the parent's fields. mDirtyFlags, read and written under the
 * object's lock, links the other methods: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package cn.callerio.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.callerio.news.R;

public class HomeWifiHeaderViewBindingImpl extends HomeWifiHeaderViewBinding {

    /**
     * No included layouts are declared, so mapBindings gets null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id gets one slot from 1 to 32. For example, R.id.img_red_box gets slot 12, which the
     * constructor casts to LottieAnimationView for imgRedBox.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_viewgroup, 1);
        sViewsWithIds.put(R.id.llayout_center_parent, 2);
        sViewsWithIds.put(R.id.center_lottile_container, 3);
        sViewsWithIds.put(R.id.lottie_center_coin, 4);
        sViewsWithIds.put(R.id.center_content, 5);
        sViewsWithIds.put(R.id.img_anim_center, 6);
        sViewsWithIds.put(R.id.img_center, 7);
        sViewsWithIds.put(R.id.img_wifi_state, 8);
        sViewsWithIds.put(R.id.text_wifi_type, 9);
        sViewsWithIds.put(R.id.text_wifi_name, 10);
        sViewsWithIds.put(R.id.llayout_red_box, 11);
        sViewsWithIds.put(R.id.img_red_box, 12);
        sViewsWithIds.put(R.id.text_red_box, 13);
        sViewsWithIds.put(R.id.text_wifi_state_hint, 14);
        sViewsWithIds.put(R.id.llayout_action, 15);
        sViewsWithIds.put(R.id.llayout_action_one, 16);
        sViewsWithIds.put(R.id.img_one, 17);
        sViewsWithIds.put(R.id.text_one, 18);
        sViewsWithIds.put(R.id.llayout_action_two, 19);
        sViewsWithIds.put(R.id.img_two, 20);
        sViewsWithIds.put(R.id.text_two, 21);
        sViewsWithIds.put(R.id.llayout_action_three, 22);
        sViewsWithIds.put(R.id.llayout_action_three_content, 23);
        sViewsWithIds.put(R.id.img_three, 24);
        sViewsWithIds.put(R.id.text_three, 25);
        sViewsWithIds.put(R.id.text_three_flag, 26);
        sViewsWithIds.put(R.id.llayout_state, 27);
        sViewsWithIds.put(R.id.rlv_state, 28);
        sViewsWithIds.put(R.id.img_state, 29);
        sViewsWithIds.put(R.id.lottie_state, 30);
        sViewsWithIds.put(R.id.text_state, 31);
        sViewsWithIds.put(R.id.text_state_btn, 32);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeWifiHeaderViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the root slot 0 plus the 32 ids in the table. The array must be one longer than
        // the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    public HomeWifiHeaderViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, so slot numbers jump around:
        // bgViewgroup takes slot 1, centerContent slot 5 and centerLottileContainer slot 3. Each
        // cast must match both the view inflated for that id and the parent's parameter type, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.flyco.roundview.RoundLinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[27]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[30]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[25]
            , (com.flyco.roundview.RoundTextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag leaves root tagged with this binding so
        // lookups such as DataBindingUtil.getBinding return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer already set mDirtyFlags to all ones; this call resets it to 1 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding dirty; only bit 0 is ever set here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings hold, so the check
            // does not see a half-finished update from another thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is accepted and reported as set, but the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is registered to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to any view; clearing the flag is the whole effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
