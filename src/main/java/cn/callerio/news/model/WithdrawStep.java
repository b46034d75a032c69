package cn.callerio.news.model;

import cn.callerio.news.service.nav.NavInfo;

import java.util.ArrayList;

/**
 * {
 * "desc": "再赚0.29元就可以提现啦",
 * "desc2": "新手专享",
 * "btn_title": "1. 阅读",
 * "status": "0"  - 0待完成  1 进行中  2 完成
 * }
 * <p>
 * 内部跳转 INSIDE
 * 外部跳转 OUTSIDE
 * 刷新页面 REFRESH
 */
public class WithdrawStep extends NavInfo {
    public String desc;
    public String desc2;
    public String btn_title;
    /**
     * Compare this status to "0", "1" or "2" as text, as given in the class comment.
     */
    public String status;
    public ArrayList<CommonAdModel> video_ad;
}
