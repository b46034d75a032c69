/*
 * Holder with no behaviour of its own beyond what BaseHolder provides.
 */
package cn.callerio.news.ui.homearticle.holder

import android.view.View

class HotFeedV213Holder(view: View) : BaseHolder(view)
