package cn.callerio.news.model;

/**
 * A page of a list: the items plus the time the server answered, which the next page's request
 * sends back as request_time.
 */
public class ListResponseModel<T> extends BaseResponseModel<T> {

    public long request_time;

    public ListResponseModel() {
    }
}
