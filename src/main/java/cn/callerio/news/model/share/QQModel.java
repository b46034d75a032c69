package cn.callerio.news.model.share;

import cn.callerio.news.service.share.impl.QQImpl;
import cn.callerio.news.service.share.impl.WeixinImpl;

/**
 * Shares to QQ; also hands out the WeChat implementation for pages that offer both.
 */
public class QQModel extends ShareModel {

    private QQImpl mQQ;
    private WeixinImpl mWechat;

    @Override
    public void onAttach() {
        super.onAttach();
        mQQ = new QQImpl();
    }

    public QQImpl getQQ() {
        if (mQQ == null) {
            mQQ = new QQImpl();
        }
        return mQQ;
    }

    public WeixinImpl getWechat() {
        if (mWechat == null) {
            mWechat = new WeixinImpl();
        }
        return mWechat;
    }
}
