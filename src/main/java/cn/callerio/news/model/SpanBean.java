package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A piece of styled text: its text, size (sp, 0 keeps the view's), colour resource and click action.
 */
public class SpanBean implements Serializable {

    public String text;
    public int size;
    public int color;
    public transient Runnable runnable;

    public SpanBean() {
    }

    public SpanBean(String text, int size) {
        this.text = text;
        this.size = size;
    }

    public static SpanBean create(String text) {
        return create(text, 0);
    }

    public static SpanBean create(String text, int size) {
        return new SpanBean(text, size);
    }

    public SpanBean setColor(int color) {
        this.color = color;
        return this;
    }

    public SpanBean setRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }
}
