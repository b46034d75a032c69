package cn.callerio.news.ui.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.callerio.news.R;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.view.SwitchView;

/**
 * Debug menu page: four switches (debug mode, cache mode, run-info log, error-info log), each
 * kept in the preferences under its key.
 */
public class DebugInfoFragment extends TitleBarFragment {

    public static final String KEY_DEBUG_MODE = "debug_info_debug_mode";
    public static final String KEY_CACHE_MODE = "debug_info_cache_mode";
    public static final String KEY_RUN_INFO = "debug_info_run_info";
    public static final String KEY_ERROR_INFO = "debug_info_error_info";

    @BindView(R.id.sv_debug_mode)
    public SwitchView mDebugMode;
    @BindView(R.id.sv_cache_mode)
    public SwitchView mCacheMode;
    @BindView(R.id.sv_run_info)
    public SwitchView mRunInfo;
    @BindView(R.id.sv_error_info)
    public SwitchView mErrorInfo;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_info, parent, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        setTitle(args != null ? args.getString("title") : null);
        bind(mDebugMode, KEY_DEBUG_MODE);
        bind(mCacheMode, KEY_CACHE_MODE);
        bind(mRunInfo, KEY_RUN_INFO);
        bind(mErrorInfo, KEY_ERROR_INFO);
    }

    private static void bind(SwitchView switchView, String key) {
        switchView.setChecked(SP2Util.getBoolean(key, false));
        switchView.setOnCheckedChangeListener((view, isChecked) -> SP2Util.putBoolean(key, isChecked));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
