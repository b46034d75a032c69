/*
 * Moves a channel-list result onto the main thread, where it hands the fragment held by the
 * updater the received channels, or the updater's default list when the result is null or empty.
 */
package cn.callerio.news.ui.shortvideo.fragment

import cn.callerio.news.model.ChannelItem
import cn.callerio.news.network.rxhttp.Action1
import cn.callerio.news.utils.ListUtils

import com.component.common.utils.RunUtils

class VideoChannelsCallback(val updater: VideoChannelsUpdater) : Action1<List<ChannelItem>> {

    override fun call(items: List<ChannelItem>) {
        RunUtils.runByMainThread(object : Runnable{
            override fun run() {
                updater.fragment.setPagerAdapter(if (!ListUtils.isEmpty(items)) items else updater.defaultList)

            }
        })

    }

}
