/*
 * Concrete binding for the article share dialog: it collects the inflated view tree into a
 * fixed-size array by view id and hands those views to the abstract parent's fields. The layout
 * declares no variables, so the rebinding cycle only raises and clears a dirty flag. invalidateAll
 * marks it, requestRebind schedules executeBindings, and executeBindings resets it without
 * touching any view.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.roundview.RoundLinearLayout;

public class DialogArticleBottomShareBindingImpl extends DialogArticleBottomShareBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the array that mapBindings fills. Slot 0 is the root and has
     * no entry, and the highest slot is 17, which gives the array size of 18 used below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Non-zero means a rebind is pending; reads and writes synchronize on this binding.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_title, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.bg_content, 3);
        sViewsWithIds.put(R.id.img_close, 4);
        sViewsWithIds.put(R.id.img_top, 5);
        sViewsWithIds.put(R.id.text_share_title, 6);
        sViewsWithIds.put(R.id.llayout_flag, 7);
        sViewsWithIds.put(R.id.text_flag, 8);
        sViewsWithIds.put(R.id.img_red_box, 9);
        sViewsWithIds.put(com.xzkj.sharewifimanage.R.id.air, 10);
        sViewsWithIds.put(R.id.bg_share, 11);
        sViewsWithIds.put(R.id.btn_share_webchat, 12);
        sViewsWithIds.put(R.id.btn_share_pyq, 13);
        sViewsWithIds.put(R.id.img_hand, 14);
        sViewsWithIds.put(R.id.text_read_hint, 15);
        sViewsWithIds.put(R.id.rlt_bottom_exposure_container, 16);
        sViewsWithIds.put(R.id.rlt_bottom_exposure, 17);
    }

    public DialogArticleBottomShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root's tree once and collects the 18 views into the array that the
        // three-argument constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // Nothing has to be written into the views, so executing the bindings only clears the
        // flag, and hasPendingBindings reports false afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            // Any non-zero value marks the binding as pending until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so it never reports a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and ignores the value, since there is nowhere to store it.
        return true;
    }

    public DialogArticleBottomShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot follows the id table above. For example, bg_content was given slot 3, so
        // bindings[3] becomes bgContent, and bindings[0], the root, becomes layoutContainer.
        super(bindingComponent, root, 0, (View) bindings[3], (RoundLinearLayout) bindings[11], (LinearLayout) bindings[13], (LinearLayout) bindings[12], (ConstraintLayout) bindings[2], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[14], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[5], (RelativeLayout) bindings[0], (LinearLayout) bindings[7], (RelativeLayout) bindings[17], (FrameLayout) bindings[16], (TextView) bindings[8], (LottieAnimationView) bindings[10], (TextView) bindings[15], (TextView) bindings[6]);
        // Starts with every flag bit set; invalidateAll below overwrites it with 1 and schedules
        // the first bind.
        this.mDirtyFlags = -1L;
        // Clears the root's plain view tag now that the views have been mapped.
        this.layoutContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
