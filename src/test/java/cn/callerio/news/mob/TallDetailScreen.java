package cn.callerio.news.mob;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The article detail's ad slots, as the ad tests see them: a tall screen (the detail layout stacks all
 * its bars above the related list) with web views that report the height of the page they loaded and keep
 * the scripts the app ran in it.
 */
@Config(shadows = TallDetailScreen.LaidOutWebView.class, qualifiers = "w360dp-h3000dp")
public abstract class TallDetailScreen {

    /** Robolectric lays out no page: a web view that loaded one reports a content height, as a device does. */
    @Implements(WebView.class)
    public static class LaidOutWebView extends ShadowWebView {
        /** Every script the app ran in a page, in order (Robolectric keeps only the last). */
        public static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

        @Implementation
        protected int getContentHeight() {
            return getLastLoadedUrl() == null ? 0 : 1000;
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            super.evaluateJavascript(script, callback);
        }
    }
}
