package cn.callerio.news.model.event;


/**
 * The article font size changed from lastPosition to position.
 */
public class FontSizeChangeEvent {

    public int position;
    public int lastPosition;

    public FontSizeChangeEvent() {
    }

    public FontSizeChangeEvent(int position, int lastPosition) {
        this.position = position;
        this.lastPosition = lastPosition;
    }

}
