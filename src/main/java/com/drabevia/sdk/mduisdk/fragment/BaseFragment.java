package com.drabevia.sdk.mduisdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import ad.monitor.report.BitmapHelper;
import ad.monitor.report.Logger;
import ad.monitor.report.ToastUtil;
import ad.sdk.model.JsEvalRunnable;
import ad.sdk.model.LoadJsRunnable;
import ad.sdk.model.TaskDialog;
import ad.sdk.model.WebViewActivity;

/**
 * Base of the SDK's web task pages: sets up the X5 WebView, runs page scripts on the UI thread
 * and answers the page's image pickers. The X5 counterpart of {@link WebViewActivity} for a
 * fragment.
 */
public class BaseFragment extends Fragment {

    private static final int CHOOSE_REQUEST_CODE = 36865;

    /** Pending multi-URI result of the page's file chooser; answered once, then cleared. */
    public ValueCallback<Uri[]> filePathCallback;
    /** Pending single-URI result of the page's file chooser; answered once, then cleared. */
    public ValueCallback<Uri> uploadCallback;

    @SuppressWarnings("deprecation")
    public void setupWebView(WebView webView, final ProgressBar progressBar) {
        com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        if (progressBar != null) {
            progressBar.setMax(100);
        }
    }

    /** Runs the script in the page on the UI thread; nothing for a null view or empty action. */
    public void evaluateH5Action(final WebView trigger, final String action) {
        Activity activity = getActivity();
        if (trigger == null || TextUtils.isEmpty(action) || activity == null) return;
        Logger.info("BaseFragment", "callH5Action action:" + action);
        try {
            activity.runOnUiThread(new LoadJsRunnable(trigger, action));
        } catch (Exception e) {
            Logger.error("BaseFragment", "callH5Action Exception:" + e.getMessage());
        }
    }

    /** Like evaluateH5Action; the callback gets the script's result, or "0" when it could not run. */
    public void evaluateH5ActionWithResult(final WebView trigger, final String action, WebViewActivity.StringCallback callback) {
        Activity activity = getActivity();
        if (trigger == null || TextUtils.isEmpty(action)) return;
        Logger.info("BaseFragment", "callH5Action action:" + action);
        try {
            activity.runOnUiThread(new JsEvalRunnable(trigger, action, callback));
        } catch (Exception e) {
            Logger.error("BaseFragment", "callH5Action Exception:" + e.getMessage());
            if (callback != null) callback.onResult("0");
        }
    }

    /** Tells the user the network is unusable; either button closes the page. */
    public void showNetworkError() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        TaskDialog taskDialog = new TaskDialog(activity, "注意", "系统检测到您的网络环境异常，为保证你的账号安全，请更换其他网络试试！", new TaskDialog.Listener() {
            public void onConfirm() {
                activity.finish();
            }

            public void onCancel() {
                activity.finish();
            }
        });
        taskDialog.showDialog();
    }

    /** Callable from any thread: the toast is shown on the UI thread; nothing once detached. */
    public void showToast(final String message) {
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /** Back pressed in the hosting page: closes it. Task pages keep the user on the task first. */
    public void handleBackPress() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Choose"), CHOOSE_REQUEST_CODE);
    }

    public void openAltImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), CHOOSE_REQUEST_CODE);
    }

    /** Gives the picked image (copied into the media store) to the page's pending callback. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CHOOSE_REQUEST_CODE) {
            return;
        }
        Uri result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                String imagePath = BitmapHelper.getFilePathFromUri(getActivity(), data.getData());
                Bitmap bitmap = BitmapHelper.decodeSampledBitmap(imagePath);
                String imageUri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null);
                result = Uri.parse(imageUri);
            } catch (Exception e) {
                result = data.getData();
            }
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            filePathCallback = null;
        }
    }
}
