package cn.callerio.news.model.event;

import cn.callerio.news.model.ChannelItem;

/**
 * A channel was picked in the channel editor.
 */
public class ChannelClickEvent {

    public ChannelItem item;

    public ChannelClickEvent() {
    }

    public ChannelClickEvent(ChannelItem item) {
        this.item = item;
    }

}
