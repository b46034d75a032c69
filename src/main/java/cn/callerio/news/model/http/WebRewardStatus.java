package cn.callerio.news.model.http;

import java.io.Serializable;

/**
 * The answer to an H5 page's reward-video request.
 */
public class WebRewardStatus implements Serializable {

    public boolean success;
    public String data;

    public WebRewardStatus() {
    }

}
