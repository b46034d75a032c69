package cn.callerio.news.model.event;


/**
 * The user's profile changed.
 */
public class UpdateUserInfoEvent {


    public UpdateUserInfoEvent() {
    }

}
