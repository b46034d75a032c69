/*
 * Tints an ImageView's drawable grey while a finger is down and clears the tint on release or
 * cancel. It uses the imageView field when set, otherwise the touched view, which must then be an
 * ImageView with a drawable. It always returns false, so the event still reaches click handling.
 */
package cn.callerio.news.listener;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageViewOnTouchListener implements View.OnTouchListener {
    public ImageView imageView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = this.imageView;
        if (imageView == null) imageView = (ImageView) v;
        if (imageView == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP paints the fixed colour only over the drawable's opaque pixels, keeping
                // its shape.
                imageView.getDrawable().setColorFilter(0xffd6d6d6, PorterDuff.Mode.SRC_ATOP);
                imageView.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                imageView.getDrawable().clearColorFilter();
                imageView.invalidate();
                break;
            default:
                break;
        }
        return false;
    }
}
