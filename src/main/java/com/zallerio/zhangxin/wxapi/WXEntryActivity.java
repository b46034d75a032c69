/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent pass the launching intent to an
 * IWXAPI built with the app's WeChat id. The API then calls onReq for requests coming from WeChat,
 * or onResp for results of actions this app started. onReq opens the message data or the splash
 * screen. onResp routes by response type to mini-program navigation, share transaction handling,
 * or the login and bind listeners, and finishes the activity for each type it handles. Both the
 * authorize manager's listener and the login model's bind listener are notified, whichever of them
 * is set.
 */
package com.zallerio.zhangxin.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callerio.news.base.MyActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.model.WxMiniModel;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.service.share.AuthorizeManager;
import cn.callerio.news.service.share.config.ShareConstants;
import cn.callerio.news.service.share.impl.WeixinImpl;
import cn.callerio.news.service.share.listener.AuthListener;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.ui.splash.SplashActivity;
import cn.callerio.news.ui.splash.helper.ThirdStartAppHelper;
import cn.callerio.news.utils.JsonUtils;

import com.component.common.utils.Logcat;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.data.share.holder.AdDataHolder;

/**
 * 通过此Activity接收微信返回跳转信息
 */

public class WXEntryActivity extends MyActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent relies on it already being set.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logcat.t("WXEntryActivity").i("onCreate: %s", ShareConstants.getWxId());
        wxApi = WXAPIFactory.createWXAPI(this, ShareConstants.getWxId(), false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Request types other than these two are ignored.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: //跳转消息
                // 微信点击消息
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                // Unlike goToShowMsg, this path opens the splash screen without finishing the
                // activity.
                goToSplash();
                break;
        }
    }

    public final void goToSplash() {
        Logcat.t("WxEntryTrace").d("goToGetMsg  : ");
        SplashActivity.newInstance(this);
    }

    /**
     * 微信点击消息
     */
    public final void goToShowMsg(ShowMessageFromWX.Req showReq) {
        Logcat.t("WxEntryTrace").d("goToShowMsg : " + showReq);
        ThirdStartAppHelper.getInstance().loadWechatData(this, showReq);

        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Fetched up front for every response type, even those that don't use it.
        AuthListener authListener = AuthorizeManager.get().getInstance(this, WeixinImpl.class, ShareConstants.getWxId(), true).getAuthListener();
        LoginModel loginModel = ZqModel.getLoginModel();
        int index = baseResp.getType();
        switch (index) {
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                // Despite its name, this holds the mini-program's response, and extMsg carries its
                // return data.
                WXLaunchMiniProgram.Resp req = (WXLaunchMiniProgram.Resp) baseResp;
                String extraData =req.extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
                if(!TextUtils.isEmpty(extraData)){
                    //解析json
                    WxMiniModel data = JsonUtils.getObject(extraData, WxMiniModel.class);
                    // is_wap 1 opens the URL through MyFragment.toWeb, and any other value through
                    // WebViewAdFragment. If parsing yields null, nothing opens but the activity
                    // still finishes.
                    if(null !=data && data.is_wap==1 ){
                        //跳转h5
                        MyFragment.toWeb(this, "", data.url);
                    }else if (data != null) {
                        //跳转内部webview
                        WebViewAdFragment.toWeb(this, "", data.url);
                    }
                }
                else{
                    //没有回调参数时打开app首页
                    SplashActivity.newInstance(this);
                }

                finish();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // Only a successful share that carries a transaction id is forwarded; every other
                // result just finishes.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && !TextUtils.isEmpty(baseResp.transaction)) {
                    AdDataHolder.getInstance().handleTransaction(baseResp.transaction);
                }
                finish();
                break;

            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // A response of this type is reported to both listeners as a cancelled attempt
                // (cancel true).
                if (loginModel.getMBindWechatListener() != null) {
                    loginModel.getMBindWechatListener().onFail(true, null);
                }

                if (authListener != null) {
                    authListener.onFail(true, null);
                }
                finish();
                break;

            case ConstantsAPI.COMMAND_SENDAUTH:
                //主要用于登录授权, 不是登录的话, 是指绑定微信
                switch (baseResp.errCode) {
                    // ERR_OK is listed after default but still matches its own case, since Java
                    // matches labels by value, not by order. Every other code lands in this
                    // failure branch.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                    default:
                        // Only a denial or a cancel is the user backing out; any other code is a failure.
                        boolean cancel = baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED
                                || baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
                        if (authListener != null) {
                            authListener.onFail(cancel, null);
                        }

                        if (loginModel.getMBindWechatListener() != null) {
                            loginModel.getMBindWechatListener().onFail(cancel, null);
                        }
                        finish();
                        break;

                    case BaseResp.ErrCode.ERR_OK:
                        // The cast holds because the outer switch has already checked that this is
                        // a SendAuth response.
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        if (authListener != null) {
                            authListener.onComplete((SendAuth.Resp) resp);
                        }

                        if (loginModel.getMBindWechatListener() != null) {
                            loginModel.getMBindWechatListener().onSuccess(((SendAuth.Resp) resp));
                        }
                        finish();
                        break;
                }
                // Leaves the outer switch after the nested one finishes.
                break;

        }
    }

}
