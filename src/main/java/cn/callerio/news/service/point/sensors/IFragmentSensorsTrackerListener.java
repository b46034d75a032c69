package cn.callerio.news.service.point.sensors;

/**
 * A fragment that reports its page views when its host activity shows it (see MoreActivity).
 */
public interface IFragmentSensorsTrackerListener {

    String getSensorsPageName();

    String getSensorsPageTitle();
}
