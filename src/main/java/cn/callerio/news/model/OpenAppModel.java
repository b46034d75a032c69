package cn.callerio.news.model;

import java.io.Serializable;

/**
 * An app to open from a task: its package, else its web page or install link.
 */
public class OpenAppModel implements Serializable {

    public String package_name;
    public String web_url;
    public String install_url;
    public int type;

    public OpenAppModel() {
    }

}
