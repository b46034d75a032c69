package cn.callerio.news.model.event;

import cn.callerio.news.model.ChannelItem;
import java.util.ArrayList;
import java.util.List;

/**
 * The channel list was edited.
 */
public class NotifyChannelEvent {

    public List<ChannelItem> mItems;

    public NotifyChannelEvent() {
    }

    public NotifyChannelEvent(List<ChannelItem> mItems) {
        this.mItems = mItems;
    }

}
