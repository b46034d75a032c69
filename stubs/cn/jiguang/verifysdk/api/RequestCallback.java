// Stand-in for JCore/JVerification (Jiguang), cn.jiguang (not served by Maven Central).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
