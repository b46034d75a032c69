// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// which third-party slot served an ad.
package com.meishu.sdk.core.utils;

public class ResultBean {
    private final String appid;
    private final String pid;
    private final String sdkName;
    private final String ecpm;

    public ResultBean(String appid, String pid, String sdkName, String ecpm) {
        this.appid = appid;
        this.pid = pid;
        this.sdkName = sdkName;
        this.ecpm = ecpm;
    }

    public String getAppid() {
        return appid;
    }

    public String getPid() {
        return pid;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }
}
