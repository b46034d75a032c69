/*
 * Full-screen dialog that shows a title and a text payload, pretty-printing the payload when it
 * parses as JSON, and offers a button to copy it. newInstance stores both strings in the arguments
 * and onCreate reads them back. onStart then stretches the window to match the parent with a
 * transparent background, and onViewCreated formats the text and binds it to the views.
 */
package cn.callerio.news.ui.debug

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.callerio.news.R
import cn.callerio.news.utils.CopyUtils

import com.flyco.roundview.RoundTextView
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

import kotlin.jvm.JvmStatic

class DebugAdDialogFragment : DialogFragment() {

    /**
     * This holds the raw text until onViewCreated replaces it with the pretty-printed JSON form.
     */
    var info: String? =null
    var title: String? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("title")
            info = it.getString("info")
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_debug_ad, container, false)
    }
    /**
     * Sizing happens here because the dialog's window exists by onStart; in onCreateView it may
     * not yet.
     */
    override fun onStart() {
        super.onStart()
        initDialog()
    }

    private fun initDialog() {
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(resources.getColor(android.R.color.transparent))
        )
    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If info is null or not valid JSON, parsing throws and the exception is ignored, so info
        // keeps its raw text. For example, "{\"a\":1}" becomes a multi-line indented block, while
        // plain text shows unchanged.
        try {
            val je = JsonParser()
            //格式化
            info = GsonBuilder().setPrettyPrinting().create()
                .toJson(je.parse(info))
        }catch (e:Exception){}
        requireView().findViewById<TextView>(R.id.text).text = info
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        requireView().findViewById<RoundTextView>(R.id.tv_copy).setOnClickListener {
            // This copies the formatted text, the same text that is displayed.
            CopyUtils.copyText(info, "复制成功")
        }
    }
    companion object {
        /**
         * Values go into the arguments rather than fields, so they survive fragment recreation and
         * are read back in onCreate.
         */
        @JvmStatic
        @SuppressLint("SetTextI18n")
        fun newInstance(title:String,info: String) =
            DebugAdDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("info", info)
                    putString("title", title)
                }
            }
    }

}
