/*
 * Debug screen titled 广告调试 that inflates fragment_debug_ad and wires click listeners to its four
 * buttons. The login button calls testTaobaoLogin. When the view is created, sendEvent runs four
 * times with the action "mp_show", each time with an id, a display name and a position from "1" to
 * "4".
 */
package cn.callerio.news.ui.debug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callerio.news.R
import cn.callerio.news.base.TitleBarFragment

import com.flyco.roundview.RoundTextView

import org.json.JSONObject

class DebugAdFragment : TitleBarFragment() {

    var codId = 372252

    override fun onCreateView(context: Context?, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_debug_ad, container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("广告调试")

        // Positions follow the call order, from "1" for the first entry to "4" for the last.
        sendEvent("mp_show","tta539d3843a134f3d","金币农场","1")
        sendEvent("mp_show","tt604816f5ff6d8581","金币消消乐","2")
        sendEvent("mp_show","tta43ed2833b0537fa","摇奖机","3")
        sendEvent("mp_show","ttb8efce5227c59661","成语大富翁","4")
        requireView().findViewById<RoundTextView>(R.id.tv_login).setOnClickListener {
            testTaobaoLogin()
        }
        requireView().findViewById<RoundTextView>(R.id.tv_auth).setOnClickListener {
        }
        requireView().findViewById<RoundTextView>(R.id.tv_logout).setOnClickListener {
        }
        requireView().findViewById<RoundTextView>(R.id.tv_ad2).setOnClickListener {
        }
    }
    /**
     * This builds a JSONObject holding mp_id, mp_name and position. A JSONException from put is
     * caught and its stack trace is printed, so the screen setup continues.
     */
    private fun sendEvent(action:String,mp_id:String,mp_name:String,position: String){
        try {
            val event = JSONObject()
            event.put("mp_id",mp_id)
            event.put("mp_name",mp_name)
            event.put("position",position)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    private fun testTaobaoLogin() {
    }
}
