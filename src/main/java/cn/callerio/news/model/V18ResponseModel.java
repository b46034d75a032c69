package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The envelope of the almanac (v18) server: code 0 is success, data holds the payload.
 */
public class V18ResponseModel<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public T getData() {
        return data;
    }
}
