package cn.callerio.news.model.event;


/**
 * A comment was posted: the comment buttons refresh their state.
 */
public class ButtonStateEvent {


    public ButtonStateEvent() {
    }

}
