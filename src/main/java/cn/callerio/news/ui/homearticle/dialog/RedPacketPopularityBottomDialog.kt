/*
 * Shows a bottom dialog that pages through groups of RedPacketFakeUser, one inner list per page.
 * showDialog stores the groups, gives the RecyclerView a vertical layout and a fresh
 * RedPacketPopularityDialogAdapter, wires the previous and next buttons, renders the current page
 * and shows the dialog. Both buttons move currentIndex by one and call setViewState, which loads
 * the matching group into the adapter and updates the counter and button states. showDialog does
 * not reset currentIndex, so a reused dialog reopens on the earlier page if that index is still in
 * range.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import cn.callerio.news.databinding.DialogRedPacketPopularityBinding
import cn.callerio.news.model.RedPacketFakeUser
import cn.callerio.news.ui.redpacket.adapter.RedPacketPopularityDialogAdapter

class RedPacketPopularityBottomDialog(context: Context) : BaseDialog(context) {
    /**
     * Kept so setViewState can update the list; it is null until showDialog runs, so an earlier
     * setViewState call changes no list.
     */
    private var adapter: RedPacketPopularityDialogAdapter? = null
    var datas: List<List<RedPacketFakeUser>>? = null
    /**
     * Zero-based page index shared by both button listeners and setViewState.
     */
    var currentIndex: Int = 0
    var binding: DialogRedPacketPopularityBinding =
        DialogRedPacketPopularityBinding.inflate(LayoutInflater.from(context))

    init {
        initDialog(binding.root, Gravity.BOTTOM)
        binding.imgClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Renders page currentIndex, or does nothing when datas is null or the index is out of range;
     * an empty list has size 0, so the upper bound is -1 and nothing is drawn.
     */
    private fun setViewState() {
        datas?.let {
            if (currentIndex >= 0 && currentIndex <= it.size - 1) {
                val childList = it[currentIndex]
                adapter?.setList(childList)
                // Example: index 1 of 3 groups shows "2/3".
                binding.btnCount.text = "${currentIndex + 1}/${it.size}"
                // The first and last pages get the first colour and become unclickable, so with a
                // single group both buttons are disabled.
                binding.btnStart.setTextColor(Color.parseColor(if (currentIndex == 0) "#B3B3B3" else "#AA5D00"))
                binding.btnStart.isClickable = currentIndex != 0
                binding.btnNext.setTextColor(Color.parseColor(if (currentIndex == it.size - 1) "#B3B3B3" else "#AA5D00"))
                binding.btnNext.isClickable = !(currentIndex == it.size - 1)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    @SuppressLint("SetTextI18n")
    fun showDialog(
        list: List<List<RedPacketFakeUser>>
    ) {
        datas = list
        binding.rcy.run {
            layoutManager = LinearLayoutManager(
                this@RedPacketPopularityBottomDialog.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            // Inside run, adapter means the RecyclerView's property, so apply also stores the new
            // adapter in this dialog's field. It starts with null data, and setViewState fills it.
            adapter = RedPacketPopularityDialogAdapter(null).apply {
                this@RedPacketPopularityBottomDialog.adapter = this
            }
        }
        binding.btnNext.setOnClickListener {
            // A null datas counts as size 0, so the upper bound is -1 and the index never moves.
            if (currentIndex < (datas?.size ?: 0) - 1) {
                currentIndex++
                setViewState()
            }
        }
        binding.btnStart.setOnClickListener {
            if (currentIndex > 0) {
                currentIndex -= 1
                setViewState()
            }
        }
        // This must run after the adapter is created, or the first page would not be bound.
        setViewState()
        show()
    }


    companion object {
        fun createDialog(context: Context): RedPacketPopularityBottomDialog {
            return RedPacketPopularityBottomDialog(
                context
            )
        }
    }
}
