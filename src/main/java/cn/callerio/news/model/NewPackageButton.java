package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The withdraw button of the new-user red packet.
 */
public class NewPackageButton implements Serializable {

    public String url;
    public String pass_url;
    public String img;
    public String title;
    public int type;

    public NewPackageButton() {
    }

}
