/*
 * Callback reporting whether a bubble view has started or stopped.
 */
package cn.callerio.news.ui.wifi

interface OnBubbleManageCallBack {

    fun onBubbleViewStateChange(isStart: Boolean)

}
