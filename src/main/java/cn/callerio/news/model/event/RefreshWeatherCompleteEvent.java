package cn.callerio.news.model.event;


/**
 * The weather was refreshed.
 */
public class RefreshWeatherCompleteEvent {


    public RefreshWeatherCompleteEvent() {
    }

}
