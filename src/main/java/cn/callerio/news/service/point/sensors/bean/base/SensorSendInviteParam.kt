/*
 * Carries the sendInvite event: the share way and whether the invitee is a new user, copied from
 * the constructor and left null when omitted.
 */
package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * ClassName: [SensorSendInviteParam].
 */
@Keep
class SensorSendInviteParam(share_way: String? = null, userisNew: Boolean? = null) : SensorBaseParam("sendInvite", "邀请好友") {
    // 分享方式
    var share_way: String? = null

    // 被邀请人是否为新用户
    var userisNew: Boolean? = null

    init {
        this.share_way = share_way
        this.userisNew = userisNew
    }
}
