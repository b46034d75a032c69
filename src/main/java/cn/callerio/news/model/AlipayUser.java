package cn.callerio.news.model;

import java.io.Serializable;

public class AlipayUser implements Serializable {

    public String user_id;
    public String nick_name;
    public String avatar;
    public String auth_code;

    public AlipayUser() {
    }

}
