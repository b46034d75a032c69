// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by Maven Central).
package com.bytedance.sdk.openadsdk;

public class TTCodeGroupRit {
    private final long groupId;

    TTCodeGroupRit(long groupId) {
        this.groupId = groupId;
    }

    public String getRit() {
        return String.valueOf(groupId);
    }

    /** The stand-in serves every group as a banner slot (type 1). */
    public int getSlotType() {
        return 1;
    }

    public interface TTCodeGroupRitListener {
        void onSuccess(TTCodeGroupRit codeGroupRit);

        void onFail(int code, String message);
    }
}
