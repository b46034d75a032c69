package cn.callerio.news.third.xiaoman;

/**
 * A call from the Xiaoman H5 page: the method asked for, its JSON params, and the JS function to
 * answer through.
 */
public class XiaoManData {
    public String method;
    public String params;
    public String callback;
}
