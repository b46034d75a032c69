package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A bare answer: whether the call worked, and a code and message if not.
 */
public class ResponseInfo implements Serializable {

    public boolean success;
    public int code;
    public String message;

    public boolean isSuccess() {
        return success;
    }
}
