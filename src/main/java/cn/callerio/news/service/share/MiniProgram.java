package cn.callerio.news.service.share;

import java.io.Serializable;

/**
 * A WeChat mini program to open: the app id to register with, the program id and path, and its
 * type (0 release, 1 test, 2 preview).
 */
public class MiniProgram implements Serializable {
    public String appId;
    public String miniprogramId;
    public String path;
    public int miniprogramType;
    public String title;
    public String url;
}
