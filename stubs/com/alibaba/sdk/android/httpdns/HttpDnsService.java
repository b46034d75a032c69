// Stand-in for Alibaba Cloud HTTPDNS, com.alibaba.sdk.android.httpdns (not served by Maven Central).
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {
    /** The host's IP if one is known now, else null (a lookup is then started). */
    String getIpByHostAsync(String host);

    void setPreResolveHosts(ArrayList<String> hosts);

    void setExpiredIPEnabled(boolean enabled);
}
