package cn.callerio.news.model.event;


/**
 * The user logged out.
 */
public class LoginOutEvent {


    public LoginOutEvent() {
    }

}
