/*
 * Renders the user center as a list of grid sections. Each UserCenterItemInfo of view type 8 or 9
 * becomes a nested four-column vertical staggered grid. Type 8 is backed by
 * UserCenterMoreActionAdapter and type 9 by UserCenterCommonActionAdapter. Both inner adapters
 * receive the host Activity and the current action listener, and they get item.item_data through
 * update on every bind.
 */
package cn.callerio.news.ui.usercenternew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.listener.CallBackParamListener;
import cn.callerio.news.model.mytab.UserCenterItemInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

@SuppressLint({"NonConstantResourceId", "InflateParams"})
public class UserCenterNewAdapter extends BaseMultiItemQuickAdapter<UserCenterItemInfo, BaseViewHolder> {

    // Read only when an inner adapter is built. Since convert builds them on each bind, a later
    // setAction takes effect from the next bind.
    public CallBackParamListener action;
    public final Activity mAct;

    public UserCenterNewAdapter(List<UserCenterItemInfo> data, Activity act) {
        super(data);
        addItemType(8, R.layout.item_user_center_more_action);
        addItemType(9, R.layout.item_user_center_common_action);

        mAct = act;
    }

    public void setAction(CallBackParamListener param) {
        action = param;
    }

    @Override
    public void convert(BaseViewHolder helper, UserCenterItemInfo item) {
        // Only types 8 and 9 are handled; an item of any other type is bound with nothing set.
        switch (helper.getItemViewType()) {
            case 8:
                // A fresh holder is made on every bind, so its adapter field starts null. The null
                // check in initGridView therefore passes each time, and the inner RecyclerView
                // gets a new layout manager and adapter.
                GirdViewHolder viewHolder = new GirdViewHolder(helper.itemView);
                initGridView(item, viewHolder);
                break;
            case 9:
                CommonGirdViewHolder commonGirdViewHolder = new CommonGirdViewHolder(helper.itemView);
                initCommonGridView(item, commonGirdViewHolder);
                break;
        }
    }

    private void initCommonGridView(UserCenterItemInfo item, CommonGirdViewHolder viewHolder) {
        if (viewHolder.adapter == null) {
            viewHolder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            viewHolder.adapter = new UserCenterCommonActionAdapter(mAct, action);
            viewHolder.recyclerView.setAdapter(viewHolder.adapter);
        }
        viewHolder.adapter.update(item.item_data);
    }

    private void initGridView(UserCenterItemInfo item, GirdViewHolder viewHolder) {
        if (viewHolder.adapter == null) {
            viewHolder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            viewHolder.adapter = new UserCenterMoreActionAdapter(mAct, action);
            viewHolder.recyclerView.setAdapter(viewHolder.adapter);
        }
        viewHolder.adapter.update(item.item_data);
    }



    // Has an empty body.
    public void release() {
    }

    public static class GirdViewHolder {
        @BindView(R.id.item_user_center_more_rcy)
        public RecyclerView recyclerView;
        public UserCenterMoreActionAdapter adapter;

        public GirdViewHolder(View view) {
            // Fills recyclerView from the matching _ViewBinding class. Both item layouts must
            // contain item_user_center_more_rcy, or binding throws.
            ButterKnife.bind(this, view);
        }
    }

    public static class CommonGirdViewHolder {
        @BindView(R.id.item_user_center_more_rcy)
        public RecyclerView recyclerView;
        public UserCenterCommonActionAdapter adapter;

        public CommonGirdViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
