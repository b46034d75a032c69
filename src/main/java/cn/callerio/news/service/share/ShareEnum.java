package cn.callerio.news.service.share;

import cn.callerio.news.R;

/**
 * The entries of the share panel, in panel order. index is the share type the share
 * implementations take (1 WeChat moments, 2 WeChat friend, 4 QQ zone, 5 QQ friend); sensorName is
 * the name tracking reports.
 */
public enum ShareEnum {
    WEIXIN(2, "微信好友", "微信好友", R.drawable.weixin_icon),
    WEIXIN_CIRCLE(1, "朋友圈", "微信朋友圈", R.drawable.pyq),
    QZONE(4, "QQ空间", "QQ空间", R.drawable.mdtec_icon_qq),
    QQ(5, "QQ好友", "QQ好友", R.drawable.mdtec_icon_qq),
    SYSTEM(6, "更多", "系统分享", android.R.drawable.ic_menu_share),
    SAVE(7, "保存", "保存", android.R.drawable.ic_menu_save),
    COPY(8, "复制链接", "复制链接", android.R.drawable.ic_menu_edit),
    FONT(10, "字号", "设置字号", android.R.drawable.ic_menu_sort_alphabetically);

    public final int index;
    private final String displayName;
    public final String sensorName;
    public final int iconRes;

    ShareEnum(int index, String displayName, String sensorName, int iconRes) {
        this.index = index;
        this.displayName = displayName;
        this.sensorName = sensorName;
        this.iconRes = iconRes;
    }

    /** The name shown in the panel. */
    public String getName() {
        return displayName;
    }

    public String getSensorName() {
        return sensorName;
    }

    public int getIndex() {
        return index;
    }

    public int getIconRes() {
        return iconRes;
    }

    /** The entry with this constant name, panel name or tracking name; null if none. */
    public static ShareEnum getShareEnum(String name) {
        if (name == null) {
            return null;
        }
        for (ShareEnum value : values()) {
            if (value.name().equals(name) || value.displayName.equals(name) || value.sensorName.equals(name)) {
                return value;
            }
        }
        return null;
    }
}
