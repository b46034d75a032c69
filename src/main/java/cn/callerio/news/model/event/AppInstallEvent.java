package cn.callerio.news.model.event;


/**
 * An app was installed.
 */
public class AppInstallEvent {

    public String packageName;

    public AppInstallEvent() {
    }

    public AppInstallEvent(String packageName) {
        this.packageName = packageName;
    }

}
