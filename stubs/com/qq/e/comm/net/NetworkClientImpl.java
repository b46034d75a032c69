// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e (not served by Maven Central):
// the SDK's network client; the app replaces its executor (field "b") by reflection. Nothing is fetched.
package com.qq.e.comm.net;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetworkClientImpl {
    private static final NetworkClientImpl INSTANCE = new NetworkClientImpl();
    private Executor b = Executors.newSingleThreadExecutor();

    public static NetworkClientImpl getInstance() {
        return INSTANCE;
    }
}
