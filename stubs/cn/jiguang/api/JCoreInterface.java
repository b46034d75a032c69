// Stand-in for JCore/JVerification (Jiguang), cn.jiguang (not served by Maven Central):
// the debug flag is recorded.
package cn.jiguang.api;

public class JCoreInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
