package cn.callerio.news.model.event;


/**
 * The user logged in.
 */
public class LoginEvent {


    public LoginEvent() {
    }

}
