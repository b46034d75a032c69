/*
 * Lets page script open SearchWebViewActivity, passing a URL and a JavaScript string as the "url"
 * and "js_string" extras.
 */
package search.js.bridge;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.quadalio.search.searchlibrary.SearchWebViewActivity;

import app.device.util.AgsLog;

public class SearchJsInterface extends BaseJsBridge {
  public SearchJsInterface(Context context) {
    super(context);
  }

  @JavascriptInterface
  public void startSearchResultActivity(String url, String jsFunction) {
    // FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an Activity. Any
    // RuntimeException from building or starting the intent is logged instead of reaching the
    // script.
    try {
      Intent intent = new Intent(context, SearchWebViewActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("url", url);
      intent.putExtra("js_string", jsFunction);
      if (context != null) {
        context.startActivity(intent);
      }
    } catch (RuntimeException re) {
      AgsLog.logErrorMessage("AGS.HotwordInterfaceImpl", "startSearchResultActivity: " + re.toString());
    }
  }
}
