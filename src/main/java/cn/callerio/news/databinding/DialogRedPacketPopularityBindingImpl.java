/*
 * Fills the popularity dialog's view fields from a thirteen-slot bindings array built by
 * mapBindings: one slot for the root frame and one for each id listed in sViewsWithIds. No
 * variables or expressions are bound, so the dirty flag only marks that a pass is due.
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports whether it is
 * set.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xzkj.sharewifimanage.R;

public class DialogRedPacketPopularityBindingImpl extends DialogRedPacketPopularityBinding {

    public static final  ViewDataBinding.IncludedLayouts sIncludes;
    public static final  SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This id comes from the R imported above. Its slot 1 becomes textTitle. The other ids
        // come from cn.callerio.news.R.
        sViewsWithIds.put(R.id.aja, 1);
        sViewsWithIds.put(cn.callerio.news.R.id.img_close, 2);
        sViewsWithIds.put(cn.callerio.news.R.id.text_title_sort, 3);
        sViewsWithIds.put(cn.callerio.news.R.id.text_title_user, 4);
        sViewsWithIds.put(cn.callerio.news.R.id.text_title_popularity, 5);
        sViewsWithIds.put(cn.callerio.news.R.id.line, 6);
        sViewsWithIds.put(cn.callerio.news.R.id.img_icon_sort, 7);
        sViewsWithIds.put(cn.callerio.news.R.id.text_popularity, 8);
        sViewsWithIds.put(cn.callerio.news.R.id.btn_start, 9);
        sViewsWithIds.put(cn.callerio.news.R.id.btn_count, 10);
        sViewsWithIds.put(cn.callerio.news.R.id.btn_next, 11);
        sViewsWithIds.put(cn.callerio.news.R.id.rcy, 12);
    }

    public DialogRedPacketPopularityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: index 0 is the root, and 1 to 12 are the ids registered in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public DialogRedPacketPopularityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the base constructor's order, [10] is btnCount, [11] btnNext, [9] btnStart,
        // [2] imgClose, [7] imgIconSort, [6] line, [12] rcy, [8] textPopularity, [5]
        // textTitlePopularity, [3] textTitleSort and [4] textTitleUser.
        super(bindingComponent, root, 0
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[7]
                , (View) bindings[6]
                , (RecyclerView) bindings[12]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // Only the root's tag is cleared here; every other slot is filled from an id.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to rebind selectively.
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
            // With no expressions to evaluate, a pass only clears the flag, so hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
