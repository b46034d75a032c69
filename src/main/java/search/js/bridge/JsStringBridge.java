/*
 * Adds one script-facing method that asks the current listener for a JavaScript string, returning
 * null when no listener is set.
 */
package search.js.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JsStringBridge extends BaseJsBridge {

  public JsStringBridge(Context context) {
    super(context);
  }

  @JavascriptInterface
  public String getJSString() {
    if (getListener() != null) {
      return getListener().provideJsString();
    }
    return null;
  }
}
