package cn.callerio.news.third.ad.common;

/**
 * One picture of a multi-picture ad ({@link AdModel#getImageList()}).
 */
public class AdImage {
    public String url;
    public int width;
    public int height;

    public AdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /** The picture has an address and a known size. */
    public boolean isValid() {
        return url != null && !url.isEmpty() && width > 0 && height > 0;
    }
}
