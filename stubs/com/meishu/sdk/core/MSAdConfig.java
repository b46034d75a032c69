// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// the init config, kept as given.
package com.meishu.sdk.core;

public class MSAdConfig {
    private String appId;
    private boolean test;
    private boolean debug;
    private int splashSkipViewRenderDelay;
    private boolean showFeedAdLogo;
    private boolean enableOaid;
    private boolean enableNotify;
    private String userId;
    private CustomController customController;
    private int downloadConfirm;
    private String splashClickText;

    public String getAppId() {
        return appId;
    }

    /** Limits the splash's click area to a button with this text. */
    public void splashClickText(String text) {
        this.splashClickText = text;
    }

    /** What the host lets the SDK read from the device. */
    public abstract static class CustomController {
        public String getDevImei() {
            return null;
        }

        public String getOaid() {
            return null;
        }

        public boolean isCanUseLocation() {
            return true;
        }

        public boolean isCanUsePhoneState() {
            return true;
        }
    }

    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder isTest(boolean test) {
            config.test = test;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder splashSkipViewRenderDelay(int delayMs) {
            config.splashSkipViewRenderDelay = delayMs;
            return this;
        }

        public Builder showFeedAdLogo(boolean show) {
            config.showFeedAdLogo = show;
            return this;
        }

        public Builder enableOaid(boolean enable) {
            config.enableOaid = enable;
            return this;
        }

        public Builder enableNotify(boolean enable) {
            config.enableNotify = enable;
            return this;
        }

        public Builder userId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder customController(CustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder downloadConfirm(int policy) {
            config.downloadConfirm = policy;
            return this;
        }

        public MSAdConfig build() {
            return config;
        }
    }
}
