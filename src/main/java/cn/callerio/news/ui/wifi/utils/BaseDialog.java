package cn.callerio.news.ui.wifi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/**
 * A dialog whose content is the data-bound layout {@link #initContentView()}: the binding is
 * inflated and the dialog ({@code mDialog}) built in the constructor, so subclasses can size its
 * window and fill the binding right after {@code super(context)}. Clicks routed through the
 * binding's listener arrive in {@link #onClick(View)}.
 */
public abstract class BaseDialog<VB extends ViewDataBinding> implements View.OnClickListener {

    public Context mContext;
    public Dialog mDialog;
    public VB binding;

    public BaseDialog(Context context) {
        mContext = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), initContentView(), null, false);
        mDialog = new Dialog(context, R.style.dialog_Theme);
        mDialog.setContentView(binding.getRoot());
        mDialog.setCancelable(isOutSideCancel());
        mDialog.setCanceledOnTouchOutside(isOutSideCancel());
    }

    /** The layout of the dialog's content. */
    public abstract int initContentView();

    /** Whether back and a touch outside close the dialog. */
    public boolean isOutSideCancel() {
        return true;
    }

    /** Shows the dialog unless its activity is finishing. */
    public void show() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** The close button of the layout, if it has one, closes the dialog. */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.xzkj.sharewifimanage.R.id.iv_dialog_close) {
            dismiss();
        }
    }
}
