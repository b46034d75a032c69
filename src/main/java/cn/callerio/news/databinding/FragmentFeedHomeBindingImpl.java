/*
 * Concrete binding for fragment_feed_home that declares no variables and no expressions, so its
 * real work is mapping the inflated views into typed fields. sViewsWithIds gives each view id a
 * slot number. mapBindings fills an 18-slot array with the root in slot 0, and the array
 * constructor casts the slots into the superclass fields. Dirty tracking uses a single bit:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class FragmentFeedHomeBindingImpl extends FragmentFeedHomeBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.newsHomeChannelContainer, 1);
        sViewsWithIds.put(R.id.newsHomeContentContainer, 2);
        // This id is taken from a different R class than the rest, and its slot 3 is cast to
        // CustomViewPager for viewPager.
        sViewsWithIds.put(com.xzkj.sharewifimanage.R.id.axo, 3);
        sViewsWithIds.put(R.id.iv_prompt_cat_manager, 4);
        sViewsWithIds.put(R.id.newsRedPacketContainer, 5);
        sViewsWithIds.put(R.id.bottom_active_view, 6);
        sViewsWithIds.put(R.id.titleShareGuide, 7);
        sViewsWithIds.put(R.id.news_bottom_three_icon, 8);
        sViewsWithIds.put(R.id.news_bottom_three_close, 9);
        sViewsWithIds.put(R.id.news_bottom_share_layout, 10);
        sViewsWithIds.put(R.id.news_bottom_share_action, 11);
        sViewsWithIds.put(R.id.news_bottom_share_reward, 12);
        sViewsWithIds.put(R.id.news_bottom_share_content_layout, 13);
        sViewsWithIds.put(R.id.news_bottom_share_title, 14);
        sViewsWithIds.put(R.id.news_bottom_share_desc, 15);
        sViewsWithIds.put(R.id.news_bottom_share_btn, 16);
        sViewsWithIds.put(R.id.news_bottom_share_close, 17);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public FragmentFeedHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot, 17, so indices 0 to 17 all exist. sIncludes is
        // null because no included binding layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentFeedHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order. For example, bindings[6]
        // becomes bottomActiveView and bindings[3] becomes viewPager.
        super(bindingComponent, root, 0
            , (cn.callerio.news.view.home.HomeBottomActiveView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (cn.callerio.news.view.CustomViewPager) bindings[3]
            );
        // Slot 0 is the root FrameLayout. It is kept here because the superclass has no field for
        // it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings has already used this view's tag to find it, so the tag is cleared.
        this.mboundView0.setTag(null);

        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used because there are no variables. Any nonzero value means a
                // pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use to write the
            // flags.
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
            // Nothing reads the flags here, so a pass only resets them to zero. hasPendingBindings
            // then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
