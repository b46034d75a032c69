package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A piece of styled text: the text and its size.
 */
public class SpanBean implements Serializable {

    public String text;
    public int size;
    public int color;

    public SpanBean() {
    }

    public SpanBean(String text, int size) {
        this.text = text;
        this.size = size;
    }

    public static SpanBean create(String text, int size) {
        return new SpanBean(text, size);
    }
}
