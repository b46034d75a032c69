package cn.callerio.news.model.event;


/**
 * The favourites changed; update tells the list to reload.
 */
public class FavoriteEvent {

    public boolean update;

    public FavoriteEvent() {
    }

    public FavoriteEvent(boolean update) {
        this.update = update;
    }

}
