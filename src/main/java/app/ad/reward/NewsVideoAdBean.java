/*
 * Holds the settings of one news video ad item as plain properties with getters and setters, and
 * has no logic beyond toString. The description can be set and appears in toString but has no
 * getter.
 */
package app.ad.reward;

public class NewsVideoAdBean {

    private int id;
    private String description;
    /**
     * Prices are kept as strings exactly as set, with no parsing or validation in this class.
     */
    private String price;
    private String endPrice;
    private String otherPrice;
    private int keepTime;
    private int readNum;
    /**
     * afterRead and done are plain ints; the class gives them no range or meaning, and toString
     * labels them is_after_read and is_done.
     */
    private int afterRead;
    private int done;
    private String name;
    /**
     * Like every int field here, these default to 0 until a setter is called.
     */
    private int interstitialRate;
    private int interstitialIndexShow;

    public String getEndPrice() {
        return endPrice;
    }

    public void setAfterRead(int afterRead) {
        this.afterRead = afterRead;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getAfterRead() {
        return afterRead;
    }

    public int getDone() {
        return done;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getInterstitialRate() {
        return interstitialRate;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public int getInterstitialIndexShow() {
        return interstitialIndexShow;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setInterstitialIndexShow(int interstitialIndexShow) {
        this.interstitialIndexShow = interstitialIndexShow;
    }

    public String getName() {
        return name;
    }

    public void setInterstitialRate(int interstitialRate) {
        this.interstitialRate = interstitialRate;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Uses snake_case labels such as end_price and keeptime that differ from the field names. A
     * string field that was never set prints as null inside the quotes, for example price='null'.
     */
    @Override
    public String toString() {
        return "NewsVideoAdBean{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", price='" + price + '\'' +
                ", end_price='" + endPrice + '\'' +
                ", other_price='" + otherPrice + '\'' +
                ", keeptime=" + keepTime +
                ", read_num=" + readNum +
                ", is_after_read=" + afterRead +
                ", is_done=" + done +
                ", name='" + name + '\'' +
                ", interstitial_rate=" + interstitialRate +
                ", interstitial_index_show=" + interstitialIndexShow +
                '}';
    }
}
