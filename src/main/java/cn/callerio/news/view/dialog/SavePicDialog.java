/*
 * Dialog with a single save button that dismisses itself and saves the image at url to the gallery
 * through ImageUtils. onCreate sizes the window to 80% of the display width with wrapped height,
 * and the binding class routes the button to onClick.
 */
package cn.callerio.news.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.dialog.HomeBaseDialog;
import cn.callerio.news.utils.ImageUtils;

import com.component.common.utils.DeviceScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SavePicDialog extends HomeBaseDialog {

    public String url;

    public SavePicDialog(Activity context, String url) {
        super(context, R.style.dialog_Theme);
        this.url = url;
    }

    @OnClick(R.id.tv_save_pic)
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save_pic) {
            if (isShowing()) {
                dismiss();
            }
            // savePic checks isShowing again, so the save still runs even if the dialog has
            // already closed.
            savePic();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void savePic() {
        if (isShowing()) {
            dismiss();
        }
        ImageUtils.saveImageToGalleryByGlide(url,true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_pic);
        ButterKnife.bind(this);
        // Example: a 1080 px wide display gives (int)(1080 * 0.8) = 864 px; the cast drops any
        // fraction.
        getWindow().setLayout((int) (DeviceScreenUtils.getAppResource().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

    }

}
