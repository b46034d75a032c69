// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central).
package com.meishu.sdk.core.loader;

import com.meishu.sdk.core.utils.ResultBean;

public class AdPlatformError {
    private final int code;
    private final String message;
    private final String platform;
    private final ResultBean sdkInfo;

    public AdPlatformError(int code, String message, String platform, ResultBean sdkInfo) {
        this.code = code;
        this.message = message;
        this.platform = platform;
        this.sdkInfo = sdkInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPlatform() {
        return platform;
    }

    public ResultBean getSdkInfo() {
        return sdkInfo;
    }
}
