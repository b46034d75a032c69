package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A message of the message centre.
 */
public class SystemNotice implements Serializable {

    public String id;
    public String title;
    public String note;
    public String add_time;
    public String jump_url;
    public int is_read;
    public int jump_type;
    public Article articledata;

    public SystemNotice() {
    }

    public boolean isRead() {
        return is_read == 1;
    }
}
