/*
 * Open base ViewHolder for list holders to extend; it adds nothing to RecyclerView.ViewHolder.
 */
package cn.callerio.news.ui.homearticle.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseHolder constructor(view: View) : RecyclerView.ViewHolder(view)
