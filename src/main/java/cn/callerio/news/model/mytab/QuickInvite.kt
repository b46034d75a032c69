/*
 * Holds a quick-invite entry as non-null Strings, even is_login and is_wap; only name and text can
 * be reassigned.
 */
package cn.callerio.news.model.mytab

data class QuickInvite(
        val action: String,
        val title: String,
        val button: String,
        val event_title: String,
        val extend: String,
        val image: String,
        val is_login: String,
        val is_wap: String,
        var name: String,
        var text: String,
        val button_url: String,
        val extend_url: String
)
