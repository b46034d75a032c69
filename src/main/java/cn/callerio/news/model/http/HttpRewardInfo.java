package cn.callerio.news.model.http;

import cn.callerio.news.model.CommonAdModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HttpRewardInfo implements Serializable {

    public String title;
    public String desc;
    public String score;
    public String action;
    public Object data;
    public HttpDialogRewardInfo dialog;
    public ArrayList<CommonAdModel> video_ad;

    public HttpRewardInfo() {
    }

}
