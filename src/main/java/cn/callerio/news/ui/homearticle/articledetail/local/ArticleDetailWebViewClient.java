/*
 * Controls every navigation and resource request of the article detail WebView. Links never change
 * the current page. Resource requests go through processResponse, which serves template resources
 * whose URL contains update_native_origin from ArticleRescouresHelper. When an Activity was
 * supplied, it also replaces png, jpg and gif requests with files downloaded through Glide. A null
 * result from processResponse means the WebView loads the resource normally through the
 * superclass.
 */
package cn.callerio.news.ui.homearticle.articledetail.local;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.component.common.utils.Logcat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * @describe： 此类中拦截url
 **/
public class ArticleDetailWebViewClient extends WebViewClient {
    /**
     * Needed for the Glide image substitution; with the no-argument constructor it stays null and
     * images load straight from the network.
     */
    public Activity activity;

    public ArticleDetailWebViewClient() {
    }

    public ArticleDetailWebViewClient(Activity activity) {
        this.activity = activity;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {//拦截所有跳转，当前页面不加载新地址
        Logcat.t("lm").d("shouldOverrideUrlLoading -->" + url);
        return true;
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @TargetApi(21)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }


    /**
     * 拦截网络请求
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Both overloads pass the URL string to processResponse and fall back to the superclass
        // when it returns null.
        WebResourceResponse response = processResponse(request.getUrl().toString());
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = processResponse(url);
        if (response != null)
            return response;
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * 替换为本地资源加载，图片通过本地下载的文件返回
     */
    private WebResourceResponse processResponse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Checked before the image test, so a template URL that also contains .png is still served
        // by the resource helper.
        if (url.contains("update_native_origin")) {
            return ArticleRescouresHelper.getWebResourceResponse(url);
        }

        // WebView calls this on a background thread, and Future.get() blocks that thread until
        // Glide finishes or fails the download; that wait is what allows a synchronous response to
        // be returned.
        if (this.activity != null && (url.contains(".png") || url.contains(".jpg") || url.contains(".gif"))) {
            RequestBuilder<File> build1 = Glide.with(this.activity).downloadOnly();
            build1.load(url);
            Future<File> loadFileSyncIfNeed = build1.submit();
            try {
                if (loadFileSyncIfNeed.get() != null && !TextUtils.isEmpty(loadFileSyncIfNeed.get().getAbsolutePath())) {
                    // The MIME type is picked by substring in the order png, gif, then jpg. For
                    // example, a URL containing .gif but not .png gets image/gif, and one matched
                    // only by .jpg gets image/jpg.
                    return getPicResourceResponse(url.contains(".png") ? "image/png" : url.contains(".gif") ? "image/gif" : "image/jpg", loadFileSyncIfNeed.get().getAbsolutePath());
                }
            } catch (ExecutionException e) {
                // Download failures are only printed; the method then returns null and the WebView
                // fetches the image itself.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        return null;
    }


    /**
     * 读取本地图片文件作为响应
     */
    private WebResourceResponse getPicResourceResponse(String mime, String localPath) {
        // The stream is left open as the response body for the WebView to read. Any failure
        // opening the file yields null, which shouldInterceptRequest treats as not intercepted.
        InputStream inputStream = null;
        File localFile;
        WebResourceResponse response = null;
        try {
            localFile = new File(localPath);
            inputStream = new FileInputStream(localFile);
            response = new WebResourceResponse(mime, "utf-8", inputStream);
        } catch (Exception e) {
            Logcat.t("lm").d("拦截图片失败 -->" + e.getMessage());
        }
        return response;
    }
}
