/*
 * Fills a grid of share options, one row per ShareViewItem. Each row gets an icon, a title, an
 * optional prompt, and a marker image whose visibility follows remote config flags and the item's
 * label text. newView inflates item_share with a fresh ViewHolder through the base adapter, and
 * initView reads that holder back from the row's tag to bind the item at the position.
 * setItemDivide uses numColumns to find the items in the last grid line.
 */
package cn.callerio.news.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.model.ShareViewItem;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.view.DivideLinearLayout;

import java.util.ArrayList;

public class ShareAdapter extends MyBaseAdapter<ShareViewItem> {
    /**
     * Column count of the grid this adapter feeds; setItemDivide takes a remainder by it, so it
     * must not be zero.
     */
    public int numColumns;
    public class ViewHolder{
        @BindView(R.id.ll_share_item) public DivideLinearLayout container;
        @BindView(com.xzkj.sharewifimanage.R.id.au7) public TextView title;
        @BindView(R.id.tvPrompt) public TextView tvPrompt;
        @BindView(R.id.iv_share_img) public ImageView imageview;
        @BindView(R.id.iv_share_gong) public ImageView imageViewGong;
        @BindView(R.id.ll_content) public LinearLayout llContent;
        @BindView(R.id.iv_little_image) public ImageView ivLittleImage;
    }
    public boolean isNotBsgUser;
    public ShareAdapter(Activity context, ArrayList<ShareViewItem> datas, int numColumns) {
        super(context, datas);
        this.numColumns = numColumns;
        // Read once at construction, so it is true only when is_bsg() returned 0 at that moment.
        isNotBsgUser = AppConfigHelper.getConfig().is_bsg() == 0;
    }

    /**
     * Sets divide gravity 0 on items in the last grid row. With 7 items and 3 columns, 7 % 3 = 1,
     * so only position 6 qualifies (6 + 1 > 7 - 1). With 6 items and 3 columns, positions 3 to 5
     * qualify (position + 1 > 3).
     */
    private void setItemDivide(int position, DivideLinearLayout container) {
        if (getCount() % numColumns != 0) {
            if (position + 1 > getCount() - getCount() % numColumns) {
                container.setDivideGravity(0);
            }
        } else {
            if (position + 1 > getCount() - numColumns) {
                container.setDivideGravity(0);
            }
        }
    }

    @Override
    public void initView(int type, int position, View convertView, ViewGroup parent) {
        // The tag holds the holder that newView attached through initConvertView.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        ShareViewItem shareViewItem = getItem(position);
        if (shareViewItem != null){
            // Hidden first because a recycled row may still be VISIBLE from an earlier item;
            // either of the two label checks below can turn it back on.
            viewHolder.imageViewGong.setVisibility(View.GONE);
            if (AppConfigHelper.getConfig().getArticle_wechat_gold() == 1 && shareViewItem.getShareItem().contains("微信好友")){
                viewHolder.imageViewGong.setVisibility(View.VISIBLE);
            }
            if (AppConfigHelper.getNewsContentConfig().getArticle_circle_gold() == 1 && shareViewItem.getShareItem().contains("微信朋友圈")){
                viewHolder.imageViewGong.setVisibility(View.VISIBLE);
            }
            viewHolder.imageview.setImageResource(shareViewItem.getIconRes());
            viewHolder.title.setText(shareViewItem.getShareItem());
            // The prompt shows only when task rewards are on, the label contains one of the two
            // checked strings and prompt is not empty; every other path hides it.
            if (!AppConfigHelper.isNoTaskReward()) {
                if (shareViewItem.getShareItem().contains("微信好友") || shareViewItem.getShareItem().contains("微信朋友圈")) {
                    if (StringUtils.isNotEmpty(shareViewItem.prompt)){
                        viewHolder.tvPrompt.setText(shareViewItem.prompt);
                        viewHolder.tvPrompt.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.tvPrompt.setVisibility(View.GONE);
                    }
                }else {
                    viewHolder.tvPrompt.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvPrompt.setVisibility(View.GONE);
            }
            setItemDivide(position,viewHolder.container);
        }
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        return initConvertView(parent,R.layout.item_share,new ViewHolder());
    }
}
