/*
 * Wraps a list item view for a quick adapter, caching child views by id and offering chainable
 * setters that each find the child through getView and return the holder. The two-argument
 * constructor records the item's layout id, while the one-argument constructor stores -1. The
 * delete helper opens a DislikePopupWindow when it gets an Activity and forwards the chosen report
 * to the OnArticleClickListener. With any other context, it calls delete at once with ids of -1
 * and null reasons.
 */
package cn.callerio.news.view.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import cn.callerio.news.model.Article
import cn.callerio.news.view.menu.DislikePopupWindow
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference

open class QuickViewHolder : BaseViewHolder {
    /**
     * Weak references let the cache hold views without keeping them alive by itself; entries are
     * keyed by view id and are never removed.
     */
    private val mViews = SparseArray<WeakReference<View>>()
    val layoutId: Int

    constructor(itemView: View) : super(itemView) {
        // -1 marks a holder built without a layout id.
        this.layoutId = -1
    }

    constructor(itemView: View, layoutId: Int) : super(itemView) {
        this.layoutId = layoutId
    }

    val view: View
        get() = itemView

    // Looks the view up once and caches it weakly by id
    override fun <T : View> getView(viewId: Int): T {
        var view: View? = null
        val key = viewId
        val weakReference: WeakReference<View>? = mViews[key]
        // findViewById runs only when the id has no entry yet, so an entry whose view was
        // collected is not looked up again.
        if (weakReference == null) {
            view = itemView.findViewById(viewId)
            if (view != null) {
                mViews.put(key, WeakReference<View>(view))
            }
        } else {
            view = weakReference.get()
        }
        // This covers both an id absent from the item and a cleared reference, so callers never
        // get null back.
        if (view == null) {
            throw NullPointerException("null cannot be cast to non-null type T")
        }
        // The cast is unchecked under erasure, so asking for the wrong view type fails only where
        // the caller uses the result.
        return view as T
    }

    override fun setText(
        viewId: Int, value: CharSequence?
    ): QuickViewHolder {
        val view = getView<TextView>(viewId)
        // Null or empty text clears the view, so a reused holder does not keep its old value.
        if (!TextUtils.isEmpty(value)) {
            view.text = value
        } else {
            view.text = ""
        }
        return this
    }

    override fun setImageResource(
        viewId: Int, imageResId: Int
    ): QuickViewHolder {
        val view = getView<ImageView>(viewId)
        view.setImageResource(imageResId)
        return this
    }

    override fun setImageBitmap(
        viewId: Int, bitmap: Bitmap?
    ): QuickViewHolder {
        val view = getView<ImageView>(viewId)
        view.setImageBitmap(bitmap)
        return this
    }

    override fun setTextColor(viewId: Int, color: Int): QuickViewHolder {
        val view = getView<TextView>(viewId)
        view.setTextColor(color)
        return this
    }

    fun setBackgroundRes(viewId: Int, backgroundRes: Int): QuickViewHolder {
        val view = getView<View>(viewId)
        view.setBackgroundResource(backgroundRes)
        return this
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener?): QuickViewHolder {
        val view = getView<View>(viewId)
        view.setOnClickListener(listener)
        return this
    }

    /**
     * Unlike the id-based overload, this one sets the listener on the whole item view.
     */
    fun setOnClickListener(listener: View.OnClickListener?): QuickViewHolder {
        itemView.setOnClickListener(listener)
        return this
    }

    fun setOnLongClickListener(listener: View.OnLongClickListener?): QuickViewHolder {
        itemView.setOnLongClickListener(listener)
        return this
    }

    /**
     * visible takes a View visibility constant such as View.GONE, not a boolean.
     */
    fun setVisible(viewId: Int, visible: Int): QuickViewHolder {
        val view = getView<View>(viewId)
        view.visibility = visible
        return this
    }

    fun setChecked(viewId: Int, checked: Boolean): QuickViewHolder {
        // The view must implement Checkable, or this cast throws ClassCastException.
        val checkable = getView<View>(viewId) as Checkable
        checkable.isChecked = checked
        return this
    }

    fun showDeletePopupWindow(
        context: Context?, convertView: View?, clickView: View?, position: Int,
        article: Article?,
        isLessTowline: Boolean, listener: OnArticleClickListener?
    ) {
        // Only an Activity context gets the popup; any other context, including null, reports the
        // delete straight away.
        if (context is Activity) {
            val window = DislikePopupWindow(
                context, isLessTowline
            )
            window.setOnReportListener(object : DislikePopupWindow.OnReportListener {
                override fun onReport(
                    type: Int, id: Int, reson: String, reason2: String?
                ) {
                    // The popup's type, id and both reasons pass through together with this
                    // holder's view, position and article.
                    listener?.delete(convertView, position, article, type, id, reson, reason2)
                }
            })
            // clickView anchors the popup and must be non-null on this path, or the !! throws.
            window.showPopup(clickView!!)
        } else {
            listener?.delete(convertView, position, article, -1, -1, null, null)
        }
    }
}
