package cn.callerio.news.model;

import cn.callerio.news.service.nav.NavInfo;

import java.io.Serializable;

/**
 * A picture that opens its target when tapped; title, url and action come from NavInfo.
 */
public class Banner extends NavInfo implements Serializable {

    public String image;
    public String desc;
    public int type;

    public Banner() {
    }

}
