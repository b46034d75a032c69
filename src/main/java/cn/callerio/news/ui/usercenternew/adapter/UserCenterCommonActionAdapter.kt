/*
 * Binds a list of user-center entries to rows of item_list_user_center_common_more_action, each
 * showing an icon loaded from the item's image through ImageLoaderHelper and the item's title.
 * onCreateViewHolder inflates the row with the adapter's own context and hands it to VH, whose
 * fields look up the title and icon once per holder; onBindViewHolder then fills them for each
 * position. A tap anywhere on a row goes back to the owner through the CallBackParamListener given
 * at construction, passing the bound item.
 */
package cn.callerio.news.ui.usercenternew.adapter

import android.content.Context
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.mytab.UserCenterItemInfo
import cn.callerio.news.ui.homearticle.adapter.BaseRecyclerViewAdapter
import cn.callerio.news.utils.ImageLoaderHelper

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class UserCenterCommonActionAdapter(var context: Context, var action: CallBackParamListener) : BaseRecyclerViewAdapter<UserCenterItemInfo, UserCenterCommonActionAdapter.VH>() {

    fun getTextWidth(textView: TextView, text: String): Int {
        val paint: TextPaint = textView.paint
        val mWidth: Float = paint.measureText(text)
        return mWidth.toInt()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val itemModel = getItem(position)
        ImageLoaderHelper.get().load(holder.icon, itemModel.image)
        holder.title.text = itemModel.title
        // The listener is replaced on every bind, so a recycled row always reports the item now at
        // its position, not the one it showed before.
        holder.itemParent.setOnClickListener {
            action.onCallBack(itemModel)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_user_center_common_more_action, parent, false)
        return VH(view)
    }

    class VH(var view: View) : BaseViewHolder(view) {
        val itemParent: View = view
        val title: TextView = view.findViewById(R.id.item_list_user_center_action_title)
        val icon: ImageView = view.findViewById(R.id.item_list_user_center_action_icon)
    }

}
