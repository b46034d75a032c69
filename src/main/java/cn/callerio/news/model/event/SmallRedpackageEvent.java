package cn.callerio.news.model.event;


/**
 * Shows the home red packet small (isSmall) or big.
 */
public class SmallRedpackageEvent {

    public boolean isSmall;

    public SmallRedpackageEvent() {
    }

    public SmallRedpackageEvent(boolean isSmall) {
        this.isSmall = isSmall;
    }

}
