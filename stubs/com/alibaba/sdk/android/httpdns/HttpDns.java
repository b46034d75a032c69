// Stand-in for Alibaba Cloud HTTPDNS, com.alibaba.sdk.android.httpdns (not served by Maven Central):
// no HTTPDNS server is asked: hosts are looked up through the system resolver on a background thread and the
// answers cached; getIpByHostAsync returns what is cached (an expired answer too, if that is enabled).
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDns implements HttpDnsService {
    private static final long TTL_MS = 60_000;
    private static final Map<String, HttpDns> SERVICES = new ConcurrentHashMap<>();

    private final Map<String, String> ips = new ConcurrentHashMap<>();
    private final Map<String, Long> resolvedAt = new ConcurrentHashMap<>();
    private final Map<String, Boolean> pending = new ConcurrentHashMap<>();
    private final ExecutorService resolver = Executors.newSingleThreadExecutor();
    private volatile boolean expiredIpEnabled;

    private HttpDns() {
    }

    public static HttpDnsService getService(Context context, String accountId) {
        HttpDns service = SERVICES.get(accountId);
        if (service == null) {
            service = new HttpDns();
            SERVICES.put(accountId, service);
        }
        return service;
    }

    @Override
    public String getIpByHostAsync(String host) {
        if (host == null) {
            return null;
        }
        String ip = ips.get(host);
        Long at = resolvedAt.get(host);
        boolean fresh = at != null && System.currentTimeMillis() - at < TTL_MS;
        if (!fresh) {
            resolve(host);
        }
        return fresh || expiredIpEnabled ? ip : null;
    }

    @Override
    public void setPreResolveHosts(ArrayList<String> hosts) {
        if (hosts != null) {
            for (String host : hosts) {
                resolve(host);
            }
        }
    }

    @Override
    public void setExpiredIPEnabled(boolean enabled) {
        this.expiredIpEnabled = enabled;
    }

    private void resolve(final String host) {
        if (pending.putIfAbsent(host, Boolean.TRUE) != null) {
            return;
        }
        resolver.execute(() -> {
            try {
                ips.put(host, InetAddress.getByName(host).getHostAddress());
                resolvedAt.put(host, System.currentTimeMillis());
            } catch (Exception e) {
                // unresolvable now: the host keeps no IP and callers connect by name
            } finally {
                pending.remove(host);
            }
        });
    }
}
