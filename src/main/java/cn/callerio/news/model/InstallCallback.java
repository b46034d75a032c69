package cn.callerio.news.model;

import java.io.Serializable;

/**
 * Tells an H5 page whether an app is installed ("1"/"0") for the item at index.
 */
public class InstallCallback implements Serializable {

    public String isinstall;
    public String index;

    public InstallCallback() {
    }

}
