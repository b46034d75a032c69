package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The envelope of the app server's answers: success, error_code and message, the payload in
 * items, and a few fields some endpoints add (paging, reward score, banner text, server time).
 */
public class BaseResponseModel<T> implements Serializable {

    public boolean success;
    public int error_code;
    public String message;
    public T items;
    /** 1 when another page follows. */
    public int hasnext;
    /** Coins granted by the call, if any. */
    public int score;
    /** A message shown in a toast or banner after the call. */
    public String banners;
    /** Server time, in seconds. */
    public long time;

    public BaseResponseModel() {
    }

    public boolean isSuccess() {
        return success;
    }

    /** Whether another page follows (hasnext == 1). */
    public boolean hasNext() {
        return hasnext == 1;
    }

    public int getScore() {
        return score;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public T getItems() {
        return items;
    }

    public void setItems(T items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "BaseResponseModel{success=" + success + ", error_code=" + error_code + ", message='" + message
                + "', items=" + items + '}';
    }
}
