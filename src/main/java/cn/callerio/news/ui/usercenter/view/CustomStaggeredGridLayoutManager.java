/*
 * A StaggeredGridLayoutManager whose layout pass catches any Exception from the base
 * implementation and logs its message at debug level instead of letting it propagate.
 */
package cn.callerio.news.ui.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.LogUtils;

public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public static final String TAG = "LOG_CustomStaggered";

    public CustomStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only Exception subclasses are caught, so Errors still propagate. Just the message is
        // logged, without a stack trace, and the layout pass simply ends.
        try {
            super.onLayoutChildren(recycler,state);
        }catch (Exception ex){
            LogUtils.d(TAG, "onLayoutChildren: e " + ex.getMessage());
        }
    }
}
