package cn.callerio.news.ui.shortvideo.fragment

import cn.callerio.news.model.ChannelItem
import cn.callerio.news.ui.splash.helper.AppChannelHelper

/**
 * Loads the video channels from the backend for the video tab (when none are cached): the
 * answer goes to the page through [VideoChannelsCallback]; when the request fails or times out
 * the page gets [defaultList] (the single "recommended" channel).
 */
class VideoChannelsUpdater(val fragment: VideoListFragment, val defaultList: List<ChannelItem>) : Runnable {

    override fun run() {
        AppChannelHelper.updateVideoChannels(VideoChannelsCallback(this), Runnable {
            fragment.activity?.runOnUiThread { fragment.setPagerAdapter(defaultList) }
        })
    }
}
