/*
 * Provides status-bar styling, WebView setup, image upload and script calls for H5 pages shown in
 * either the system WebView or the X5 WebView. onCreate colors the status bar from a stored
 * preference and can switch to a transparent full-screen layout. setupWebView and setupX5WebView
 * configure a view and install a chrome client that drives a progress bar and stores the page's
 * upload callback before opening an image picker. onActivityResult later answers that stored
 * callback with a Uri and clears it. The evaluate methods wrap a script in one of the runnable
 * classes and post it to the UI thread.
 */
package ad.sdk.model;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ad.monitor.report.BitmapHelper;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;

public class WebViewActivity extends Activity {
    /**
     * Set in onCreate and used for toasts; it is null until onCreate has run.
     */
    public Context appContext;
    /**
     * The activity itself, set in onCreate; showToast posts through it when called off the main
     * thread.
     */
    public Activity activity;

    /**
     * Pending multi-Uri upload callback, stored by onShowFileChooser in either chrome client;
     * onActivityResult answers it and clears it.
     */
    public android.webkit.ValueCallback<android.net.Uri[]> filePathCallback;
    /**
     * Pending single-Uri callback, stored by the X5 client's openFileChooser; onActivityResult
     * answers it before filePathCallback and then nulls it.
     */
    public android.webkit.ValueCallback<android.net.Uri> uploadCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = this.getApplicationContext();
        // Stored status bar color, white by default; if Color.parseColor below throws on a
        // malformed value, the catch swallows it and the full-screen setup further down is skipped
        // as well.
        String bgColorName = PreferenceStore.getInstance(WebViewActivity.this).getSecureStringWithDefault(AdConstants.bgColorResName, "#ffffff");
        // Requests dark status-bar icons; setLightStatusBar does nothing below Android 6.0.
        setLightStatusBar(true);
        try {
            // Lollipop and later color the status bar directly; older versions instead get a plain
            // View of status-bar height added to the decor view as a colored strip.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (!TextUtils.isEmpty(bgColorName)) {
                    getWindow().setStatusBarColor(Color.parseColor(bgColorName));
                }
            } else {
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                View statusBarView = new View(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.getStatusBarHeight(this));
                if (!TextUtils.isEmpty(bgColorName)) {
                    statusBarView.setBackgroundColor(Color.parseColor(bgColorName));
                }
                decorView.addView(statusBarView, params);
            }
            // Full-screen mode overrides the color set above: the bar becomes transparent and
            // content is laid out beneath it.
            boolean _has_full_screen = PreferenceStore.getInstance(appContext).getBoolean(ConfigKeys.mdIsFullScreenTheme);
            if (_has_full_screen && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // setSystemUiVisibility above replaced the whole flag set, dropping the
                // light-status-bar flag set earlier, so it is applied again.
                setLightStatusBar(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts must be created on a thread with a Looper, so calls from other threads are posted
     * through runOnUiThread.
     */
    public void showToast(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public void showNetworkErrorDialog() {
        // Warns that the network looks abnormal; confirming and cancelling both finish the
        // activity.
        TaskDialog taskDialog = new TaskDialog(this, "注意", "系统检测到您的网络环境异常，为保证你的账号安全，请更换其他网络试试！", new TaskDialog.Listener() {
            public void onConfirm() {
                finish();
            }

            public void onCancel() {
                finish();
            }
        });
        taskDialog.showDialog();
    }

    /**
     * Enables JavaScript and DOM storage, turns off cache and file access, allows zoom and a wide
     * viewport, then installs a chrome client that mirrors load progress into progressBar and
     * routes file-chooser requests to openImageChooser.
     */
    @SuppressWarnings("deprecation")
    public void setupWebView(android.webkit.WebView webView, final ProgressBar progressBar) {
        final android.webkit.WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        // Removes these named JavaScript interfaces from the view, so page scripts cannot call
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Third-party cookies and mixed-content mode need Lollipop APIs; compatibility mode lets
        // some insecure subresources load on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Lets media start playing without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            // 处理进度条
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                // 设置进度条的变化
                if (progressBar != null) {
                    // 100 means loading is done; with a null progressBar, progress is not shown at
                    // all.
                    if (newProgress == 100) {
                        // 加载完成，隐藏进度条
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // 加载中，显示进度条
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            // 处理上传
            public boolean onShowFileChooser(WebView webView, ValueCallback<android.net.Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true takes charge of the chooser, so the stored callback has to be
                // answered later; onActivityResult does that.
                WebViewActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }
        });
    }

    /**
     * 用于选择图片的intent
     */
    public void openImageChooser() {
        // 36865 is the request code that onActivityResult checks, so the two values must stay
        // equal.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Choose"), 36865);
    }

    /**
     * Same image picker under a different title, used by the X5 openFileChooser path that fills
     * uploadCallback.
     */
    public void openAltImageChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 36865);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 用于选择图片
        final int CHOOSE_REQUEST_CODE = 36865;
        // RESULT_OK sends a Uri for the picked image and RESULT_CANCELED sends null; any other
        // result code returns without answering or clearing either callback.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Results for other request codes are ignored, and both callbacks stay pending.
                if (requestCode != CHOOSE_REQUEST_CODE) {
                    return;
                }
                Uri result;
                try {
                    // The picked file is resolved to a path, decoded with sampling, and saved as a
                    // new MediaStore image, so the page gets that copy's Uri. If any step throws,
                    // including on a null data Intent, the catch falls back to the picker's own
                    // Uri, or to null when there is no data.
                    String imagePath = BitmapHelper.getFilePathFromUri(this, data.getData());
                    Bitmap mBitmap = BitmapHelper.decodeSampledBitmap(imagePath);

                    String imageUri = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, null, null);
                    result = Uri.parse(imageUri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.error("hyw", "onActivityResult CHOOSE_REQUEST_CODE Exception:" + ex.getMessage());
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        result = data.getData();
                    } else {
                        result = null;
                    }
                }
                // uploadCallback is answered and cleared here; filePathCallback is cleared only
                // after the switch, which is reached through break.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
                // This return skips the reset after the switch, which does no harm because the
                // field is already null.
                if (filePathCallback == null) {
                    return;
                }
                // The array always holds one element, which is null when the fallback also found
                // no Uri.
                filePathCallback.onReceiveValue(new Uri[]{result});
                break;
            case Activity.RESULT_CANCELED:
                // A cancel still answers both callbacks, with null, so the page's pending chooser
                // is completed.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (filePathCallback == null) {
                    return;
                }
                filePathCallback.onReceiveValue(null);
                break;
            default:
                return;
        }
        // Clears the callback so that a later result cannot answer it a second time.
        filePathCallback = null;
    }

    /**
     * X5 counterpart of setupWebView; it also enables images and script-opened windows, always
     * allows mixed content, and adds openFileChooser, which routes to uploadCallback.
     */
    @SuppressWarnings("deprecation")
    public void setupX5WebView(com.tencent.smtt.sdk.WebView webView, final ProgressBar progressBar) {
        com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Asks the X5 extension to allow video without a user gesture; any exception from this
        // call is ignored and setup continues without that setting.
        Bundle data = new Bundle();
        data.putBoolean("require", false);
        try {
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoPlaybackRequiresUserGesture", data);
        } catch (Exception e) {
        }

        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            // 处理进度条
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // 设置进度条的变化
                if (progressBar != null) {
                    // Same progress handling as the system client: a bar is hidden at 100 and
                    // shown with the value otherwise.
                    if (newProgress == 100) {
                        // 加载完成，隐藏进度条
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // 加载中，显示进度条
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            // 处理上传
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.sdk.ValueCallback<android.net.Uri[]> filePathCallback,
                                             com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                // Shares the filePathCallback field with the system client, so only one chooser is
                // pending at a time; a second request overwrites the first.
                WebViewActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }

            // Single-Uri form of the chooser; onActivityResult answers this uploadCallback before
            // filePathCallback.
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                WebViewActivity.this.uploadCallback = valueCallback;
                openAltImageChooser();
            }
        });
    }

    /**
     * Receives a script's result string; it gets "0" when the script could not be run or posted.
     */
    public interface StringCallback {
        void onResult(final String resultValue);
    }

    /**
     * Posts the script to the X5 view with no result returned; a null view or an empty action is
     * dropped silently. On the UI thread, runOnUiThread runs it at once.
     */
    public void evaluateH5Action(final com.tencent.smtt.sdk.WebView trigger, final String action) {
        if ((trigger == null) || TextUtils.isEmpty(action)) return;
        Logger.info("BaseActivity", "callH5Action action:" + action);
        try {
            runOnUiThread(new LoadJsRunnable(trigger, action));
        } catch (Exception e) {
            Logger.error("hyw", "callH5Action Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same flow as evaluateH5Action, for a system WebView through PlainJsRunnable.
     */
    public void evaluateSystemH5Action(final android.webkit.WebView trigger, final String action) {
        if ((trigger == null) || TextUtils.isEmpty(action)) return;
        Logger.info("BaseActivity", "callH5Action action:" + action);
        try {
            runOnUiThread(new PlainJsRunnable(trigger, action));
        } catch (Exception e) {
            Logger.error("hyw", "callH5Action Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Like evaluateH5Action, but the result reaches callback through JsEvalRunnable; a null view
     * or empty action never calls callback, while an exception when posting answers "0".
     */
    public void evaluateH5ActionWithResult(final com.tencent.smtt.sdk.WebView trigger, final String action, StringCallback callback) {
        if ((trigger == null) || TextUtils.isEmpty(action)) return;
        Logger.info("BaseActivity", "callH5Action action:" + action);
        try {
            runOnUiThread(new JsEvalRunnable(trigger, action, callback));
        } catch (Exception e) {
            Logger.error("hyw", "callH5Action Exception:" + e.getMessage());
            e.printStackTrace();
            if (callback != null) callback.onResult("0");
        }
    }

    /**
     * Changes only the light-status-bar bit and keeps the other visibility flags; for example,
     * true ORs in SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so the icons draw dark.
     */
    @TargetApi(23)//设置状态栏
    public void setLightStatusBar(boolean is_light_theme) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;//6.0才用
        View decor = getWindow().getDecorView();
        if (decor != null) {
            int ui = decor.getSystemUiVisibility();
            if (is_light_theme) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }
}
