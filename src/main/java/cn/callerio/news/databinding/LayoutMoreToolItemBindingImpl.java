/*
 * Copies a MoreToolBean's title, description and button text into three text views and puts the
 * listener on the root layout. setBean and setListener each store a value, raise their own dirty
 * bit and request a rebind. executeBindings then takes and clears the bits together and updates
 * only the views whose inputs changed. Bit 0x4 marks a full refresh and sits in both masks.
 */
package cn.callerio.news.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class LayoutMoreToolItemBindingImpl extends LayoutMoreToolItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image needs an id entry. Slots 1 to 3 are the three bound text views, found
        // through their binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.iv_img, 4);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final cn.callerio.news.view.FakeTextView mboundView2;
    @NonNull
    public final cn.callerio.news.view.FakeTextView mboundView3;

    public LayoutMoreToolItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public LayoutMoreToolItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (cn.callerio.news.view.FakeTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (cn.callerio.news.view.FakeTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (cn.callerio.news.view.FakeTextView) bindings[3];
        this.mboundView3.setTag(null);
        // tvTitle is slot 1 and was stored by the parent, so its tag is cleared here along with
        // the other bound views.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 2: listener, 1: bean
        if (2 == variableId) {
            // Ids 2 and 1 are the same ids passed to notifyPropertyChanged. An unknown id leaves
            // both variables untouched and returns false.
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setBean((cn.callerio.news.model.MoreToolBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable cn.callerio.news.model.MoreToolBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to copy and clear the flags.
            // A change made after that copy therefore stays set for the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        cn.callerio.news.model.MoreToolBean bean = mBean;
        Spanned desc = null;
        java.lang.String btnText = null;
        java.lang.String title = null;

        // Mask 0x6 covers bean changes and a full refresh. A null bean leaves all three strings
        // null, and the views are emptied. Example: setBean(null) alone gives flags 0x2, so the
        // texts are written, and the listener block is skipped because 0x2 & 0x5 is 0.
        if ((dirtyFlags & 0x6L) != 0) {



                if (bean != null) {
                    // read bean.title
                    title = bean.getTitle();
                    // read bean.desc
                    desc = bean.getDesc();
                    // read bean.btnText
                    btnText = bean.getBtnText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null listener here removes any earlier click handler from the root.
            this.mboundView0.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, desc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, btnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/
}
