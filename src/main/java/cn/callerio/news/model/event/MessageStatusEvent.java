package cn.callerio.news.model.event;

import cn.callerio.news.model.MessageReadBean;

/**
 * The unread counts of the message centre.
 */
public class MessageStatusEvent {

    public MessageReadBean messageReadBean;

    public MessageStatusEvent() {
    }

    public MessageStatusEvent(MessageReadBean messageReadBean) {
        this.messageReadBean = messageReadBean;
    }

}
