package cn.callerio.news.model;

import android.text.TextUtils;
import java.io.Serializable;

/**
 * An app of the install-apps wall.
 */
public class IntegralApplication implements Serializable {

    public String id;
    public String title;
    public String desc;
    public String icon;
    public String packageName;
    public String downloadUrl;
    public String link;
    public String permissionLink;
    public String privacyLink;
    public String score;
    public int time;
    public boolean isInitialized;

    public IntegralApplication() {
    }

    /** Whether it can be offered: an id, a package, a download url and a title. */
    public boolean checkParamsLegal() {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(downloadUrl)
                && !TextUtils.isEmpty(title);
    }
}
