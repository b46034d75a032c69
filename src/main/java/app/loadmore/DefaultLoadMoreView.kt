/*
 * Supplies the concrete views that LoadMoreView.convert switches between. It inflates the
 * library's load-more layout as the footer view, and each getter looks up one of its four state
 * views by id in the holder.
 */
package app.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DefaultLoadMoreView : LoadMoreView() {
    override fun onCreateLoadMoreView(parent: ViewGroup): View {
        // The ids used by the getters below must exist in this layout, or holder.getView cannot
        // find them.
        return parent.getItemView(R.layout.brvah_quick_view_load_more)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadCompleteView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }
}
