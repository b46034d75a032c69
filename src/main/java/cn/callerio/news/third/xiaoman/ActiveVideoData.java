package cn.callerio.news.third.xiaoman;

/**
 * A reward video an H5 activity page asks for: the request id to answer with, the slot (pid,
 * posotion_id as the page spells it) and the platform (adType 1 CSJ, else GDT).
 */
public class ActiveVideoData {
    public String requestId;
    public String pid;
    public String posotion_id;
    public int adType;
}
