// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central).
package com.meishu.sdk.core.ad.splash;

public interface ISplashDownloadDialogListener {
    void onDownloadDialogShow();

    void onDownloadDialogDismiss();

    void onDownloadTipsDialogCancel();
}
