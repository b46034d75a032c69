package cn.callerio.news.model.event;


/**
 * A video was shared.
 */
public class ShareVideoDetailSuccess {

    public String id;

    public ShareVideoDetailSuccess() {
    }

    public ShareVideoDetailSuccess(String id) {
        this.id = id;
    }

}
