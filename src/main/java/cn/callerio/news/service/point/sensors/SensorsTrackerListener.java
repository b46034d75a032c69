package cn.callerio.news.service.point.sensors;

/**
 * A screen that reports its page views: its name and title for tracking, and how long it was shown.
 */
public interface SensorsTrackerListener {

    String getSensorsPageName();

    String getSensorsPageTitle();

    String getSensorsPageTime();
}
