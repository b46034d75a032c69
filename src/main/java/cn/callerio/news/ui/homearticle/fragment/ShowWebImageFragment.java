/*
 * Shows a set of web image URLs in a swipeable pager, starting at a chosen page, with an "n/total"
 * counter above it. ButterKnife binds the views in onCreateView. onActivityCreated then reads the
 * arguments, builds the adapter and wires the listeners. Tapping an image, the back view or a
 * back-press operation finishes the hosting activity. The save button asks for storage permission
 * and saves the image on the current page to the gallery, and onDestroy releases the bindings.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.callerio.news.base.MyFragment;
import cn.callerio.news.listener.OperatListener;
import cn.callerio.news.utils.ImageUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.view.CustomViewPager;
import cn.callerio.news.view.adapter.ImagePagerAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xzkj.sharewifimanage.R;

import com.bumptech.glide.Glide;

/**
 * 进行图片左右滑动展示理
 *
 */
public class ShowWebImageFragment extends MyFragment implements OperatListener {


    @BindView(cn.callerio.news.R.id.tv_count)
    public TextView textView;
    @BindView(cn.callerio.news.R.id.tv_down)
    public View mSave;
    @BindView(R.id.axv)
    public CustomViewPager pager;
    @BindView(R.id.vt)
    public View back;
    /**
     * Binding returned by ButterKnife in onCreateView; kept so onDestroy can clear the view
     * fields.
     */
    public Unbinder bind; /** 所有的图片张数 */
    /**
     * Comes from the "urls" argument; its length is the total shown in the counter and it is
     * indexed by curPosition when saving.
     */
    public String[] mUrl; /** 当前第几张图片 */
    /**
     * Zero-based page index; starts from the "position" argument, is updated on every page change
     * and picks the URL that saveImage stores.
     */
    public int curPosition; /** 图片相册适配器 */
    public ImagePagerAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBarForDarkFont("#000000", true, true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUrl = arguments.getStringArray("urls");
            curPosition = arguments.getInt("position");
            // "show" defaults to true, so the save button stays visible unless the caller passes
            // false.
            mSave.setVisibility(arguments.getBoolean("show", true) ? View.VISIBLE : View.GONE);
        }
        // Returning here leaves adapter null, which also turns saveImage into a no-op because it
        // checks adapter first.
        if (getActivity() == null) {
            return;
        }
        adapter = new ImagePagerAdapter(getActivity(), mUrl, curPosition);
        pager.setAdapter(adapter);
        adapter.setOnClickListener(view -> {
            if(getActivity()!=null){
                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        back.setOnClickListener(view -> {
            if(getActivity()!=null){
                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The page listener is added only after this jump, so it never sees the first page and the
        // counter is set by hand on the next line. For example, position 2 with 5 URLs shows
        // "3/5": curPosition+1 is added as an int before the string is joined.
        pager.setCurrentItem(curPosition);
        textView.setText(curPosition+1 + "/" + mUrl.length);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps curPosition on the visible page so the save button stores the image the
                // user is looking at.
                curPosition = position;
                textView.setText(position+1 + "/" + mUrl.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(cn.callerio.news.R.layout.fragment_image_pager, container, false);
        // Fields must be bound here, before onActivityCreated touches pager, textView, mSave and
        // back.
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // bind is null if the view was never created, so unbinding is skipped.
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }

    @OnClick(cn.callerio.news.R.id.tv_down)
    public void saveImage(View view) {
        if (adapter != null) {
            new RxPermissions(getActivity()).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            ImageUtils.saveImageToGalleryByGlide(mUrl[curPosition], true);
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            AlertDialog create = new AlertDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("系统检测到应用缺少 存储权限 \n请点击 '去设置' - '权限'-打开所有权限\n" +
                                            "重新打开应用即可")
                                    .setNegativeButton("不授权", (dialog, which) -> {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    })
                                    .setPositiveButton("去设置", (dialog, which) -> {
                                        PackageUtils.showInstalledAppDetails(getActivity());
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    })
                                    .create();
                            create.show();
                        }
                    }, throwable -> {

                    });
        }
    }

    @Override
    public void onOperate(int type, Bundle desc) {
        if (BACK_PRESS == type) {
            if (getActivity() == null) {
                return;
            }
            if(getActivity()!=null){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).pauseRequests();
    }
}
