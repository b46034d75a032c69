package com.mobsdk.core.adapter.csj

/**
 * The CSJ app id the mediation layer was initialized with (set by CsjMaterialAdapter.init).
 * Empty until the CSJ platform is initialized.
 */
object CsjAppConfig {

    @JvmStatic
    var appId: String = ""
}
