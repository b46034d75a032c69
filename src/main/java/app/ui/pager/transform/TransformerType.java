/*
 * Thirteen constants, with Default first, name the pager transition styles.
 */
package app.ui.pager.transform;

/**
 * 页面切换动画
 */
public enum TransformerType {
    Default,
    Alpha,
    Rotate,
    Cube,
    Flip,
    Accordion,
    ZoomFade,
    Fade,
    ZoomCenter,
    ZoomStack,
    Stack,
    Depth,
    Zoom,
}
