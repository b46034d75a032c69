package cn.callerio.news.model.event;


/**
 * The user logged in (sticky, for screens opened later).
 */
public class LoginStickyEvent {


    public LoginStickyEvent() {
    }

}
