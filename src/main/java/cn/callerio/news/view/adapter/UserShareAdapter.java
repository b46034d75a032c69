/*
 * Lists UserShareModel entries as rows that show a remotely loaded icon and a title. newView
 * inflates item_user_share with a new ViewHolder through the base adapter, and initView reads it
 * back from the row tag to bind the model at the position. A row whose item is null is left
 * unchanged, so it keeps whatever content it last showed.
 */
package cn.callerio.news.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.model.UserShareModel;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.view.DivideLinearLayout;

import java.util.ArrayList;

public class UserShareAdapter extends MyBaseAdapter<UserShareModel> {

    public UserShareAdapter(Context context, ArrayList<UserShareModel> datas) {
        super(context, datas);
    }
    public class ViewHolder {
        @BindView(R.id.ll_share_item) public DivideLinearLayout container;
        @BindView(com.xzkj.sharewifimanage.R.id.au7)
        public TextView title;
        @BindView(R.id.iv_share_img)
        public ImageView imageview;
        @BindView(R.id.iv_share_gong)
        public ImageView imageViewGong;
        @BindView(R.id.ll_content)
        public LinearLayout llContent;
    }
    @Override
    public void initView(int type, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        UserShareModel userShareModel = getItem(position);
        if (userShareModel != null){
            // An empty icon skips loading and clears the image view, which may
            // come from a recycled row.
            if (!TextUtils.isEmpty(userShareModel.icon)){
                ImageLoaderHelper.get().load(viewHolder.imageview,userShareModel.icon);
            } else {
                viewHolder.imageview.setImageDrawable(null);
            }
            // TextView shows a null title as empty text.
            viewHolder.title.setText(userShareModel.title);
        }
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row with its own ViewHolder as the tag that initView reads.
        return initConvertView(parent,R.layout.item_user_share,new ViewHolder());
    }
}
