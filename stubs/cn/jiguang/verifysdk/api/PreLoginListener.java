// Stand-in for JCore/JVerification (Jiguang), cn.jiguang (not served by Maven Central).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content, String operator, String securityNum);
}
