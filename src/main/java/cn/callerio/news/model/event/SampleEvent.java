package cn.callerio.news.model.event;


/**
 * A plain event told apart by its type.
 */
public class SampleEvent {

    public int type;

    public SampleEvent() {
    }

    public SampleEvent(int type) {
        this.type = type;
    }

}
