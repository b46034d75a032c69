/*
 * Fills one task row from a TaskCenterItemInfo. The row has an award badge, a title and an HTML
 * description, an action button styled by status, an invite-code strip with a copy button, and two
 * share buttons. Views are looked up by id on every bind. Listeners are replaced on each bind, so
 * a recycled row only reacts for its current item. Clicks are forwarded to the shared
 * CallBackParamListener, carrying either the whole item or its left or right sub-item.
 */
package cn.callerio.news.ui.taskcenter.adapter

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.click.AnimClick
import cn.callerio.news.utils.click.ClickInterfaces

import com.component.common.utils.DeviceScreenUtils
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundTextView

import com.blankj.utilcode.util.SizeUtils

class TaskCenterListViewHolder(
    val containerView: View,
    val action: CallBackParamListener
) : RecyclerView.ViewHolder(containerView) {

    @SuppressLint("SetTextI18n")
    fun bind(info: TaskCenterItemInfo) {
        // A null or empty icon_type hides the badge. The value "red" picks the red-packet icon and
        // red palette, and any other value picks the coin icon and orange palette.
        if (TextUtils.isEmpty(info.icon_type)) {
            containerView.findViewById<RoundLinearLayout>(R.id.item_user_center_task_award).visibility =
                View.GONE
        } else {
            val data: Int
            val color: Int
            val bgColor: Int
            if (("red" == info.icon_type)) {
                data = R.drawable.icon_task_hb
                color = R.color.COLOR_FE6957
                bgColor = R.color.COLOR_FFF5F1
            } else {
                data = R.drawable.task_center_daily_item_coin
                color = R.color.COLOR_FF9300
                bgColor = R.color.COLOR_FEF7DE
            }
            containerView.findViewById<ImageView>(R.id.icon_type).setImageResource(data)
            containerView.findViewById<TextView>(R.id.score)
                .setTextColor(DeviceScreenUtils.getResourcesColor(color))
            // The score is only set when the badge is shown, so a hidden badge keeps the recycled
            // view's old text out of sight.
            containerView.findViewById<TextView>(R.id.score).text = info.score
            containerView.findViewById<RoundLinearLayout>(R.id.item_user_center_task_award).apply {
                delegate.setBackgroundColor(DeviceScreenUtils.getResourcesColor(bgColor))
            }.visibility = View.VISIBLE
        }
        containerView.findViewById<TextView>(R.id.title).text = info.title
        // A null desc renders as empty text rather than failing.
        containerView.findViewById<TextView>(R.id.des).text = Html.fromHtml(info.desc ?: "")
        // Both null and empty button text become "".
        val but =
            if (TextUtils.isEmpty(info.but))
                ""
            else info.but

        containerView.findViewById<TextView>(R.id.button).apply {
            text = but
        }
        // Every branch of the when below assigns this value, so the !! dereference further down
        // cannot throw.
        var buttonTextColor: Int? = null
        // This builds a pill-shaped background with a 20dp corner radius and two colours blended
        // left to right.
        val drawable = GradientDrawable().apply {
            cornerRadius = SizeUtils.dp2px(20f).toFloat()
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            // Status 0, status 1 or 666, and status 2 each get their own palette. Any other value,
            // negatives included, falls through to the grey styling. For example, 666 looks
            // exactly like 1.
            when (info.status) {
                0 -> {
                    buttonTextColor = R.color.COLOR_FEF7DB
                    setColors(
                        intArrayOf(
                            DeviceScreenUtils.getResourcesColor(R.color.COLOR_FF7F48),
                            DeviceScreenUtils.getResourcesColor(R.color.COLOR_FD3F2A)
                        )
                    )
                }
                1, 666 -> {
                    buttonTextColor = R.color.COLOR_FFFCEA
                    setColors(
                        intArrayOf(
                            DeviceScreenUtils.getResourcesColor(R.color.COLOR_FFC35F),
                            DeviceScreenUtils.getResourcesColor(R.color.COLOR_FF9A00)
                        )
                    )
                }
                2 -> {
                    buttonTextColor = R.color.COLOR_FF796D
                    setColors(
                        intArrayOf(
                            DeviceScreenUtils.getResourcesColor(R.color.COLOR_FFF5F1),
                            DeviceScreenUtils.getResourcesColor(R.color.COLOR_FFF0EE)
                        )
                    )
                }
                else -> {
                    buttonTextColor = R.color.color_aaaaaa
                    setColors(
                        intArrayOf(
                            DeviceScreenUtils.getResourcesColor(R.color.COLOR_F6F7F8),
                            DeviceScreenUtils.getResourcesColor(R.color.color_f2f2f2)
                        )
                    )
                }
            }
        }
        containerView.findViewById<TextView>(R.id.button).apply {
            setTextColor(DeviceScreenUtils.getResourcesColor(buttonTextColor!!))
        }
        containerView.findViewById<TextView>(R.id.button).apply {
            background = drawable
        }
        // The code is read from the current user on every bind, so a login change shows up on the
        // next rebind.
        val userInviteCode = MyApp.getUser().invite_code
        containerView.findViewById<RoundLinearLayout>(R.id.user_center_task_list_code)
            .apply {
                // The strip appears only when all three checks pass. For example, a logged-in user
                // with a code still sees nothing if the item's invite_code is 0.
                visibility =
                    if (MyApp.isLogin() && !TextUtils.isEmpty(userInviteCode) && info.invite_code == 1)
                        View.VISIBLE
                    else View.GONE
            }
        containerView.findViewById<TextView>(R.id.item_list_usercenter_code).apply {
            // The text is set even when the strip is hidden, and the copy handler reads it back
            // from this view.
            text = userInviteCode ?: ""
        }
        // When the left or right sub-item is missing, its title is set to null and its click does
        // nothing.
        containerView.findViewById<RoundTextView>(R.id.item_list_task_center_face_share_title).text =
            info.left?.title

        containerView.findViewById<RoundLinearLayout>(R.id.item_list_user_center_daily_code)
            .apply {
                setOnClickListener {
                    info.left?.let {
                        action.onCallBack(it)
                    }
                }
            }

        containerView.findViewById<RoundTextView>(R.id.item_list_task_center_webchat_share_title).text =
            info.right?.title
        containerView.findViewById<RoundLinearLayout>(R.id.item_list_user_center_daily_share)
            .apply {
                setOnClickListener {
                    info.right?.let {
                        action.onCallBack(it)
                    }
                }
            }

        // A new AnimClick is attached on each bind, and its success callback passes the whole item
        // to the listener.
        AnimClick().setClick(containerView.findViewById<TextView>(R.id.button), object :
            ClickInterfaces {
            override fun onStepSuccess() {
                action.onCallBack(info)
            }
        })
        AnimClick().setClick(containerView.findViewById<TextView>(R.id.item_usercenter_code_btn), object :
            ClickInterfaces {
            override fun onStepSuccess() {
                // The code comes from the displayed text, so the copy matches what the user sees.
                // Empty text copies nothing and shows no toast, and a null clipboard service is
                // skipped through the safe call.
                val systemService =
                    containerView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val userInviteCode =
                    containerView.findViewById<TextView>(R.id.item_list_usercenter_code)
                        .text
                if (!TextUtils.isEmpty(userInviteCode)) {
                    systemService?.setPrimaryClip(ClipData.newPlainText(null, userInviteCode))
                    ToastUtils.showToast("复制成功")
                }
            }

        })
    }
}
