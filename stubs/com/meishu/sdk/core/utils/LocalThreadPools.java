// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// the SDK's thread pool; the app replaces its executor (field "THREAD_POOL_EXECUTOR") by reflection.
package com.meishu.sdk.core.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LocalThreadPools {
    private static final LocalThreadPools INSTANCE = new LocalThreadPools();
    private static Executor THREAD_POOL_EXECUTOR = Executors.newSingleThreadExecutor();

    public static LocalThreadPools getInstance() {
        return INSTANCE;
    }
}
