package cn.callerio.news.model;

public class WithDrawResult {

    /**
     * url : 跳转的地址（如果是内部跳转，则是要跳转的控制器）
     * text : 提示文字
     * button : 按钮文字，没有则不显示, 最多6个
     * action : 按钮跳转地址（名称）,用什么跳转看is_wap(1是跳转外部地址)
     * title : 标题
     * button_name 按纽名称
     * icon 提现未到账的说明
     * desc 是否展示标题，如果is_toast=2 不展示标题行
     * image 垂直图片
     * is_toast 展现样式   2 屏幕中间展示且不展示标题栏
     * is_wap 跳转地址使用  1是跳转外部地址 2和默认都是跳转内部地址
     */
    public String url;
    public String text;
    public String button;
    public String action;

    public String title;

    public String button_name;

    public String desc;
    public String icon;
    /**
     * Both flags are strings, so compare them to "2" or "1" as text. For is_wap, any value other
     * than "1" means an internal jump.
     */
    public String is_toast;
    public String is_wap; //1是跳转外部地址 2和默认都是跳转内部地址
    public String image;
}
