// Stand-in for MagicIndicator, net.lucode.hackware.magicindicator (not served by Maven Central):
// which edge of the inner title a badge is placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_TOP,
    CONTENT_RIGHT
}
