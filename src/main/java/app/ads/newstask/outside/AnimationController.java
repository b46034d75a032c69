/*
 * Runs view animations for a floating logo and its expandable panel: vertical dragging of the
 * logo, tap-triggered expand then collapse then dim, counters and progress bars that tick to a new
 * value, and a timed intro where six images fade in, slide to a target and reset. setupDrag routes
 * a tap into showThenFadeOut, which uses animateExpandCollapse and animateAlpha and keeps its
 * pending steps in the shared handler so a new tap can cancel them. playIntroAnimation chains its
 * stages through the same handler and caches the images' start positions in fields across calls.
 */
package app.ads.newstask.outside;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.monitor.report.AppUtils;
import ad.monitor.report.DeviceInfo;

public class AnimationController {
    /**
     * Static, so every instance shares it; each constructor replaces it with a new Handler bound
     * to the creating thread's looper.
     */
    public static Handler handler;
    /**
     * Screen positions of the six intro images, filled only while still null, so later intro runs
     * reuse the positions measured on the first run.
     */
    public int[] firstViewLocation;
    public int[] secondViewLocation, thirdViewLocation, fourthViewLocation,fifthViewLocation,sixthViewLocation;
    public Context context;
    /**
     * Latest pending collapse and dim steps, kept so the next showThenFadeOut can cancel them
     * before posting new ones.
     */
    private Runnable collapseRunnable, dimRunnable;
    public AnimationController(Context context) {
        handler = new Handler();
        this.context = context;
    }

    /**
     * Makes the logo container draggable up and down only and turns a short tap into showing the
     * panel; the listener returns true for every event, so it consumes all touches on the
     * container.
     */
    public void setupDrag(RelativeLayout lottieLogoContainer,LinearLayout linearLayout) {
        lottieLogoContainer.setOnTouchListener(new View.OnTouchListener() {
               private int          lastY;
               private  int           startX, // 拖动后控件的最初X坐标
                       startY; //拖动后控件的最初Y坐标
               // Captured once when the listener is built; the drag keeps the view within the
               // screen width and 100 pixels above the screen bottom.
               int maxWidth =  DeviceInfo.getScreenWidth(context);

               int maxHeight =  DeviceInfo.getScreenHeight(context) - 100;


               public boolean onTouch(View view, MotionEvent event) {
                   switch (event.getAction()) {
                       case MotionEvent.ACTION_DOWN:
                           // 获得手指按下时的坐标
                           int _xDelta =  (int) event.getRawX();
                           lastY = (int) event.getRawY();
                           startX=(int) event.getRawX();
                           startY=(int) event.getRawY();
                           break;
                       // Motion of more than 10 pixels on either axis counts as a drag and does
                       // nothing on release; only smaller motion counts as a tap.
                       case MotionEvent.ACTION_UP:
                           float offsetX = Math.abs(event.getRawX() - startX);
                           float offsetY = Math.abs(event.getRawY() - startY);
                           if (offsetX > 10 || offsetY > 10) {

                           } else {
                               // 防止重复点击！
                               if(AppUtils.isRapidClickRefresh()){
                                   return true;
                               }
                               // Expands the panel, collapses it after 2000 ms, then dims the logo
                               // 3 seconds after that.
                               showThenFadeOut(linearLayout, lottieLogoContainer,2000);

                           }
                           break;
                       case MotionEvent.ACTION_MOVE:
                           // 获得手指移动的坐标
                           int dy = (int) event.getRawY();
                           // Only the vertical change since the last event moves the view; left
                           // and right stay put, so the logo keeps its horizontal position.
                           int currentY=dy-lastY;
                           int left = view.getLeft() + 0;
                           int top = view.getTop() + currentY;
                           int right = view.getRight() + 0;
                           int bottom = view.getBottom() + currentY;
// 不能移动出屏幕
                           if (left < 0) {
                               right = 0 + view.getWidth();
                               left = 0;
                           }
                           if (right > maxWidth) {
                               left = maxWidth - view.getWidth();
                               right = maxWidth;
                           }
                           if (top < 0) {
                               top = 0;
                               bottom = 0 + view.getHeight();
                           }
                           if (bottom > maxHeight) {
                               bottom = maxHeight;
                               top = maxHeight - view.getHeight();
                           }
// 设置图片移动后的位置
                           view.layout(left, top, right, bottom);
                           int dx = (int) event.getRawX();
                           // Storing the raw finger Y, not the clamped top, means the next move is
                           // measured from where the finger is.
                           lastY = dy;
                           break;
                       default:
                           break;
                   }
                   return true;
               }
           });
    }
    /**
     * Puts the view into the collapsed state without a visible change: alpha 0, then scale to 0
     * within 1 ms around the same pivot animateExpandCollapse uses, so a later expand grows from
     * that point.
     */
    public void shrinkView(final View view) {
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.0f);
        view.setPivotX(view.getWidth() - 80);
        view.setPivotY(0);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationXAnimator).with(translationYAnimator);
        animatorSet.setDuration( 1);
        animatorSet.start();
    }
/**
 * Starts from the number currently shown; text that Float.valueOf cannot parse throws
 * NumberFormatException.
 */
public void animateTextViewToFloat(final TextView textView, float to) {
    animateCounter(textView,Float.valueOf(textView.getText().toString()), to);

}

    /**
     * Animates whole numbers from the truncated from to the truncated to over 800 ms, then adds
     * the fractional part of to to every frame, e.g. 3.0 to 7.25 shows 3.25, 4.25 and so on up to
     * 7.25. A fraction under 0.001, and any negative to, shows integers only; the fraction of from
     * is always dropped.
     */
    public final void animateCounter(final TextView textView, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofInt((int) from, (int) to).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(to%1<0.001) textView.setText(String.valueOf((int)animation.getAnimatedValue())); else textView.setText(String.valueOf((int)animation.getAnimatedValue()+to%1));
            }
        });
        animator.start();
    }

    /**
     * Animates from the bar's current progress, so a bar already at toProgress stays still.
     */
    public void animateProgressTo(final ProgressBar progressBar, final int toProgress) {
        int fromProgress = progressBar.getProgress();
        animateProgressRange(progressBar, fromProgress, toProgress);
    }

    /**
     * Steps the progress through every integer between the two values over 500 ms.
     */
    public final void animateProgressRange(final ProgressBar progressBar, final int fromProgress, final int toProgress) {
        ValueAnimator animator = ValueAnimator.ofInt(fromProgress, toProgress).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void animateAlpha(final View view, float from, float to) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        alphaAnimator.setDuration(500);
        alphaAnimator.start();
    }
    /**
     * Timeline from the call: 0 ms fade in images 1, 4, 6; 200 ms fade in 2, 3, 5; 500 ms measure
     * positions; 700 ms slide 1, 3, 6 to the target's Y; 800 ms slide 2, 4, 5; 1300 ms fade all
     * six out over 200 ms; 1600 ms snap their translation back to 0. Only imageView1 is made
     * visible here, and only the vertical axis moves.
     */
    public void playIntroAnimation(final ImageView imageView1, final ImageView imageView2, final ImageView imageView3, final ImageView imageView4, final ImageView imageView5, final ImageView imageView6, final View targetView) {
        imageView1.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView1, "alpha", 0f, 1f);
        animator1.setDuration(200);
        animator1.start();

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(imageView4, "alpha", 0f, 1f);
        animator4.setDuration(200);
        animator4.start();

        ObjectAnimator animator6 = ObjectAnimator.ofFloat(imageView6, "alpha", 0f, 1f);
        animator6.setDuration(300);
        animator6.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView2, "alpha", 0f, 1f);
                animator2.setDuration(200);
                animator2.start();

                ObjectAnimator animator5 = ObjectAnimator.ofFloat(imageView5, "alpha", 0f, 1f);
                animator5.setDuration(200);
                animator5.start();

                ObjectAnimator animator3 = ObjectAnimator.ofFloat(imageView3, "alpha", 0f, 1f);
                animator3.setDuration(200);
                animator3.start();
            }
        }, 200);

        // Positions are read after layout has settled, and the intro's own resets to translation 0
        // keep the cached start positions valid for later runs unless the layout itself moves.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取目标view位置
                final int[] targetViewLocation = new int[2];
                targetView.getLocationOnScreen(targetViewLocation);
                if(firstViewLocation==null)
                { firstViewLocation = new int[2];
                imageView1.getLocationOnScreen(firstViewLocation);}
                if(secondViewLocation==null)
                {secondViewLocation = new int[2];
                imageView2.getLocationOnScreen(secondViewLocation);}
                if(thirdViewLocation==null)
                {thirdViewLocation = new int[2];
                imageView3.getLocationOnScreen(thirdViewLocation);}
                if(fourthViewLocation==null)
                {fourthViewLocation = new int[2];
                imageView4.getLocationOnScreen(fourthViewLocation);}
                if(fifthViewLocation==null)
                {fifthViewLocation = new int[2];
                imageView5.getLocationOnScreen(fifthViewLocation);}
                if(sixthViewLocation==null)
                {sixthViewLocation = new int[2];
                imageView6.getLocationOnScreen(sixthViewLocation);}
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each translation is the Y gap between target and image, so every image
                        // lands level with the target's top.
                        imageView1.animate().translationY(targetViewLocation[1] - firstViewLocation[1]).setDuration(500);
                        imageView3.animate().translationY(targetViewLocation[1] - thirdViewLocation[1]).setDuration(500);
                        imageView6.animate().translationY(targetViewLocation[1] - sixthViewLocation[1]).setDuration(400);
                    }
                }, 200);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 600 ms slide of imageView2 ends at 1400 ms, still moving while the
                        // fade-out that starts at 1300 ms runs.
                        imageView2.animate().translationY(targetViewLocation[1] - secondViewLocation[1]).setDuration(600);
                        imageView4.animate().translationY(targetViewLocation[1] - fourthViewLocation[1]).setDuration(300);
                        imageView5.animate().translationY(targetViewLocation[1] - fifthViewLocation[1]).setDuration(400);
                    }
                }, 300);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animator7 = ObjectAnimator.ofFloat(imageView1, "alpha", 1f, 0f);
                        animator7.setDuration(200);
                        animator7.start();

                        ObjectAnimator animator10 = ObjectAnimator.ofFloat(imageView4, "alpha", 1f, 0f);
                        animator10.setDuration(200);
                        animator10.start();

                        ObjectAnimator animator8 = ObjectAnimator.ofFloat(imageView2, "alpha", 1f, 0f);
                        animator8.setDuration(200);
                        animator8.start();

                        ObjectAnimator animator11 = ObjectAnimator.ofFloat(imageView5, "alpha", 1f, 0f);
                        animator11.setDuration(200);
                        animator11.start();

                        ObjectAnimator animator9 = ObjectAnimator.ofFloat(imageView3, "alpha", 1f, 0f);
                        animator9.setDuration(200);
                        animator9.start();

                        ObjectAnimator animator12 = ObjectAnimator.ofFloat(imageView6, "alpha", 1f, 0f);
                        animator12.setDuration(200);
                        animator12.start();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The 1 ms reset runs after the 200 ms fades finish, so the images
                                // jump back while fully transparent.
                                imageView1.animate().translationY(0).setDuration(1);
                                imageView2.animate().translationY(0).setDuration(1);
                                imageView3.animate().translationY(0).setDuration(1);
                                imageView4.animate().translationY(0).setDuration(1);
                                imageView5.animate().translationY(0).setDuration(1);
                                imageView6.animate().translationY(0).setDuration(1);
                            }
                        }, 300);
                    }
                }, 800);
            }
        }, 500);
    }

    /**
     * Expands view now, restores view2 to full opacity, collapses view after delay, then dims
     * view2 to 0.7 alpha 3000 ms after the collapse starts. Cancelling the earlier pending steps
     * first makes a repeated call restart the whole timeline instead of letting an old collapse
     * cut the new one short.
     */
    public void showThenFadeOut(final View view, final View view2, int delay) {
        animateExpandCollapse(view,true);
        view2.setAlpha(1f);
        handler.removeCallbacks(collapseRunnable);
        handler.removeCallbacks(dimRunnable);
        final Runnable dim = new Runnable() {
                    @Override
                    public void run() {
                        animateAlpha(view2,1f,0.7f);

                    }
                };
        // The dim step is posted from inside the collapse step, so it is stored as well to allow
        // cancelling it once the collapse has already run.
        dimRunnable = dim;
        collapseRunnable = new Runnable() {
            @Override
            public void run() {
                animateExpandCollapse(view,false);
               handler.postDelayed(dim,3*1000);
            }
        };
        handler.postDelayed(collapseRunnable, delay);
    }
    // 封装展开或隐藏view的动画方法
    public void animateExpandCollapse(final View view, boolean isExpand) {

        // Records the requested state on the view as a Boolean tag.
        view.setTag( isExpand);

        ObjectAnimator translationXAnimator;
        ObjectAnimator translationYAnimator;
        ObjectAnimator alphaAnimator;
        if (isExpand) {
            translationXAnimator = ObjectAnimator.ofFloat(view, "scaleX",  0.0f,1f);
            // The pivot sits 80 pixels left of the right edge at the top, so the panel grows from
            // and shrinks into that point; it relies on the view already having a measured width.
            view.setPivotX(view.getWidth() - 80);
            view.setPivotY(0);
            translationYAnimator = ObjectAnimator.ofFloat(view, "scaleY",  0.0f,1f);
            // Alpha runs between 0.3 and 1 alongside the scale, so a collapsed panel is both
            // scaled to 0 and partly transparent.
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f);
        } else {
            translationXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f,0.0f);
            view.setPivotX(view.getWidth() - 80);
            view.setPivotY(0);
            translationYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f,0.0f);
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
        }
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(translationXAnimator).with(translationYAnimator).with(alphaAnimator);
        // All three animators run together over 500 ms.
        animatorSet.setDuration( 500);
        animatorSet.start();

    }

}
