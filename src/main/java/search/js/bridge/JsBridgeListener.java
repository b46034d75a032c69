/*
 * Host callbacks for built JS calls, script text and reloads.
 */
package search.js.bridge;

public interface JsBridgeListener {
    void onJsResult(String jsResult);

    String provideJsString();

    void onReload();
}
