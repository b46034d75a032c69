package cn.callerio.news.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.Patterns;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Pattern;

import cn.callerio.news.service.nav.NavHelper;

/** A link in a message text that opens its URL in the app's web page. */
public class CustomUrlSpan extends ClickableSpan {
    /** What counts as a web link in a message text. */
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private final Context context;
    private final String url;

    public CustomUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        NavHelper.toWeb(context, "", url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
