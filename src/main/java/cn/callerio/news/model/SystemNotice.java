package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A message of the message centre.
 */
public class SystemNotice implements Serializable {

    public String id;
    public String title;
    public String note;
    /** When the message was sent (seconds or milliseconds; DateUtils reads either). */
    public long add_time;
    public String jump_url;
    /** "1" once read. */
    public String is_read;
    public int jump_type;
    public Article articledata;

    public SystemNotice() {
    }

    public boolean isRead() {
        return "1".equals(is_read);
    }
}
