/*
 * Holds string constants in a companion object, so callers read them as AdCallbackHelper.show and
 * similar without creating an instance.
 */
package cn.callerio.news.third.ad.common

class AdCallbackHelper {
    companion object {

        val req = "request"
        val valid_request = "valid_request"
        val show = "show"
        val click = "onClick"
        val fail = "fail"

        val graphic = "graphic"
        val video = "video"
        val long_video = "long_video"
        val big_graphic = "big_graphic"
        val TAG = "TAG"

        fun request(type: String, action: String, ad_type: String, postid: String) {
        }
    }
}
