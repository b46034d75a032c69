/*
 * Binds user-center entries to rows of item_list_user_center_more_action, each with an icon, a
 * title and an optional hint label. onCreateViewHolder inflates the row and VH looks up its title,
 * icon and hint views. onBindViewHolder fills them and sets the hint's start margin from its
 * measured width against one eighth of the usable screen width. It routes row taps to the
 * CallBackParamListener with the bound item.
 */
package cn.callerio.news.ui.usercenternew.adapter

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.extensions.getScreenWidth
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.mytab.UserCenterItemInfo
import cn.callerio.news.ui.homearticle.adapter.BaseRecyclerViewAdapter
import cn.callerio.news.utils.ImageLoaderHelper

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.blankj.utilcode.util.SizeUtils

class UserCenterMoreActionAdapter(var context: Context, var action: CallBackParamListener) : BaseRecyclerViewAdapter<UserCenterItemInfo, UserCenterMoreActionAdapter.VH>() {

    /**
     * Measures the string with the view's own TextPaint, so the view's text size and typeface
     * count, and drops the fractional pixels.
     */
    fun getTextWidth(textView: TextView, text: String): Int {
        val paint: TextPaint = textView.paint
        val mWidth: Float = paint.measureText(text)
        return mWidth.toInt()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val itemModel = getItem(position)
        ImageLoaderHelper.get().load(holder.icon, itemModel.image)
        holder.title.text = itemModel.title
        if (!TextUtils.isEmpty(itemModel.text)) {
            holder.hint.visibility = View.VISIBLE
            holder.hint.text = itemModel.text
            // The hint is pulled left by 10dp, and further by however much its width plus 8dp
            // exceeds an eighth of the screen minus 20dp. For example, at 3x density on a 1080px
            // screen the limit is (1080-60)/8 = 127px, and a 150px text gives 174px, so the margin
            // is -30-(174-127) = -77px.
            val realWidth = getTextWidth(holder.hint, itemModel.text)+ SizeUtils.dp2px(8f)
            val maxWidth = (getScreenWidth() - SizeUtils.dp2px(20f))/8
            if (realWidth>maxWidth) {
                val param = holder.hint.layoutParams as RelativeLayout.LayoutParams
                param.marginStart = SizeUtils.dp2px(-10f)-(realWidth-maxWidth)
                holder.hint.layoutParams = param
            } else {
                // The margin is reset here because a recycled holder may still carry the larger
                // offset from an earlier item.
                val param = holder.hint.layoutParams as RelativeLayout.LayoutParams
                param.marginStart = SizeUtils.dp2px(-10f)
                holder.hint.layoutParams = param
            }

        } else {
            // INVISIBLE rather than GONE keeps the hint's space in the layout.
            holder.hint.visibility = View.INVISIBLE
        }
        holder.itemParent.setOnClickListener {
            action.onCallBack(itemModel)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_user_center_more_action, parent, false)
        return VH(view)
    }

    class VH(var view: View) : BaseViewHolder(view) {
        val itemParent: View = view
        val title: TextView = view.findViewById(R.id.item_list_user_center_action_title)
        val icon: ImageView = view.findViewById(R.id.item_list_user_center_action_icon)
        val hint: TextView = view.findViewById(R.id.item_list_user_center_action_prompt)
    }

}
