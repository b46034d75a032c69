/*
 * Binds SavePicDialog's save view to onClick through a debouncing listener found in the dialog's
 * decor view. The one-argument constructor needs the content view set first, and unbind clears the
 * listener and may run only once.
 */
package cn.callerio.news.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SavePicDialog_ViewBinding implements Unbinder {

    public SavePicDialog target;
    public View savePicView;

    @UiThread
    public SavePicDialog_ViewBinding(SavePicDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SavePicDialog_ViewBinding(final SavePicDialog target, View source) {
        this.target = target;

        View view;
        // The lookup fails when the layout has no view with the save id.
        view = Utils.findRequiredView(source, R.id.tv_save_pic, "method 'onClick'");
        savePicView = (View)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        SavePicDialog target = this.target;
        if (target == null) {
            // A repeated unbind throws here because target was nulled by the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        savePicView.setOnClickListener(null);
        savePicView = null;
    }
}
