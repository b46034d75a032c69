package cn.callerio.news.helper;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.callerio.news.listener.CallBackParamListener;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.service.share.config.ShareConstants;
import cn.callerio.news.utils.ToastUtils;

/**
 * Binds a WeChat account for withdrawals: asks WeChat for an authorization code (the answer comes
 * back through WXEntryActivity to the login model's bind listener) and hands the code, or null when
 * the user cancels or it fails, to the callback.
 */
public class ExchangeHelper {
    private Activity activity;
    private IWXAPI api;

    public void init(Activity activity) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ShareConstants.getWxId(), true);
        api.registerApp(ShareConstants.getWxId());
    }

    public void bindWx(final CallBackParamListener callback) {
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.toast("未安装微信");
            if (callback != null) callback.onCallBack(null);
            return;
        }
        LoginModel loginModel = ZqModel.getLoginModel();
        loginModel.setMBindWechatListener(new LoginModel.OnBindWechatListener<SendAuth.Resp>() {
            @Override
            public void onSuccess(SendAuth.Resp resp) {
                loginModel.setMBindWechatListener(null);
                if (callback != null) callback.onCallBack(resp == null ? null : resp.code);
            }

            @Override
            public void onFail(boolean cancel, Throwable t) {
                loginModel.setMBindWechatListener(null);
                ToastUtils.toast(cancel ? "已取消授权" : "授权失败");
                if (callback != null) callback.onCallBack(null);
            }
        });
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bind";
        req.transaction = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }
}
