package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The envelope of the report endpoints: code (0 or 200 is success), msg and data.
 */
public class RESTResult<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    /** Kotlin callers read it as {@code success}. */
    public boolean getSuccess() {
        return isSuccess();
    }

    public T getData() {
        return data;
    }
}
