/*
 * FrameLayout that decides from touch gestures whether an upward drag should move a feed area
 * instead of reaching the child views, and hands the drag's offsets and release velocity to a
 * LayoutListener. onInterceptTouchEvent records the down position and asks the listener whether
 * the touch began in the feed area. It takes the gesture once the finger moves up more than 16 px
 * while the listener allows scrolling. onTouchEvent then turns moves into offset changes, and on
 * release either resets the offset or flings the feed to the top; while touchConnectLayout is
 * true, moves and ups are forwarded to a connect layout instead.
 */
package cn.callerio.news.ui.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

public class UnitedLayout extends FrameLayout {
    /**
     * Raw screen Y of the last ACTION_DOWN seen in interception; all drag distances are measured
     * from it.
     */
    public float firstRawY;

    /**
     * Whether the down landed in the feed area, as decided by the listener; it is passed to
     * canScrollVertically on each move.
     */
    public boolean touchFromFeedLayout;
    public boolean touchConnectLayout;
    /**
     * Set when interception takes the gesture; it routes later moves and the up to the feed offset
     * handling.
     */
    public boolean touchFeedLayout;
    public LayoutListener listener;
    /**
     * Obtained on down, cleared for reuse on later downs, and recycled on a feed release or a
     * cancel.
     */
    public VelocityTracker velocityTracker;


    public UnitedLayout(Context context) {
        this(context,null);
    }

    public UnitedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 事件的分放
     * @param ev
     * @return  返回true，事件传入onTouchEvent；返回false，事件传入子View；
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        LayoutListener listener = this.listener;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Without a listener, or without its permission, the move falls through to the
                // default FrameLayout interception.
                if (listener == null) {
                    break;
                }
                if (!listener.canScrollVertically(touchFromFeedLayout)) {
                    break;
                }

                // A positive dy is a downward drag, which is never intercepted here, so the
                // children keep it.
                float dy = ev.getRawY() - firstRawY;
                if (dy > 0) {
                    return false;
                }

                // Only an upward drag past 16 px is taken: a down at 800 then a move to 780 gives
                // dy -20 and intercepts, while 790 gives -10 and does not.
                if (Math.abs(dy) > 16) {
                    touchFeedLayout = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                float rawX = ev.getRawX();
                // Stored before the listener call so that the feed check and the later drag
                // distances use the same origin.
                firstRawY = ev.getRawY();

                if (listener != null) {
                    touchFromFeedLayout = listener.isTouchFeedLayout(rawX, firstRawY);
                }

                touchConnectLayout = false;

                // One tracker is kept across gestures; clearing it drops the samples from the
                // previous gesture.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 事件的消费
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        LayoutListener listener = this.listener;

        switch (action) {
            case MotionEvent.ACTION_DOWN:       //触摸[DOWN]
                // A down that reaches here means no child took it, so both routing flags start
                // cleared.
                touchConnectLayout = false;
                touchFeedLayout = false;
                break;

            case MotionEvent.ACTION_MOVE:       //触摸[Move]
                if (touchConnectLayout) {
                    // Builds a fresh move event for the connect layout, using raw screen
                    // coordinates and no meta state.
                    MotionEvent connectEvent = MotionEvent.obtain(
                            System.currentTimeMillis(),
                            System.currentTimeMillis() + 10,
                            MotionEvent.ACTION_MOVE,
                            ev.getRawX(),
                            ev.getRawY(),
                            0);
                    if (listener != null) {
                        //向connect-Layout分发触摸事件
                        listener.dispatchConnectLayoutEvent(connectEvent);
                    }
                } else if (touchFeedLayout) {
                    velocityTracker.addMovement(ev);
                    // Velocity in pixels per second; the value computed on the last move is the
                    // one read on release.
                    velocityTracker.computeCurrentVelocity(1000);

                    // Measured from the down position, so the offset is negative for an upward
                    // drag: 800 to 650 gives -150.
                    float deltaY = ev.getRawY() - firstRawY;
                    if (listener != null) {
                        listener.changeFeedLayoutOffset(deltaY);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:         //触摸[UP]
                if (touchConnectLayout) {
                    MotionEvent connectEvent = MotionEvent.obtain(
                            System.currentTimeMillis(),
                            System.currentTimeMillis() + 10,
                            MotionEvent.ACTION_UP,
                            ev.getRawX(),
                            ev.getRawY(),
                            0);
                    if (listener != null) {
                        //向connect-Layout分发触摸事件
                        listener.dispatchConnectLayoutEvent(connectEvent);
                    }
                    touchConnectLayout = false;
                } else if (touchFeedLayout) {
                    float curY = ev.getRawY();
                    // The sign is reversed from the move case, so upward travel is positive here.
                    float deltaY = firstRawY - curY;
                    if (listener != null) {
                        // Upward travel of at most 200 px snaps back. More, such as 800 to 550
                        // giving 250, flings to the top with the tracked Y velocity.
                        if (deltaY <= 200) {
                            listener.resetFeedLayoutOffset(deltaY);
                        } else {
                            float velocityY = velocityTracker.getYVelocity();
                            this.listener.flingFeedLayoutToTop(curY, velocityY);
                        }
                    }
                    touchFeedLayout = false;
                    recycleTracker();
                }
                break;

            case MotionEvent.ACTION_CANCEL:     //触摸[CANCEL]
                recycleTracker();
                break;

        }
        // Returns FrameLayout's own result in every case, so whether later events arrive depends
        // on the default handling.
        return super.onTouchEvent(ev);
    }


    /**
     * Releases the tracker so that the next down obtains a new one.
     */
    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    public void setLayoutListener(LayoutListener listener) {
        this.listener = listener;
    }


    /**
     * Supplies the hit test and the scroll permission used during interception. It also receives
     * the feed offsets, the release decisions and the forwarded connect-layout events.
     */
    public interface LayoutListener {
        boolean isTouchFeedLayout(float event_x, float event_y);

        boolean canScrollVertically(boolean canFeedScroll);

        void flingFeedLayoutToTop(float start_y, float velocityY);

        void resetFeedLayoutOffset(float offset_y);

        void changeFeedLayoutOffset(float offset_y);

        void dispatchConnectLayoutEvent(MotionEvent event);
    }

}
