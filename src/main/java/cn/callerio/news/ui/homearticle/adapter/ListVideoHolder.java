/*
 * Holds the view references for a video list row. Four views must exist in the inflated layout:
 * thumbnail, title, duration and video flag. Every other field is optional and stays null when the
 * layout lacks that id, so callers must null-check them first. The constructor fills all fields in
 * one step through ButterKnife, which builds the matching ListVideoHolder_ViewBinding.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.ui.shortvideo.ShortVideoPlayer;
import cn.callerio.news.view.adapter.QuickViewHolder;

import com.qq.e.ads.nativ.MediaView;

public class ListVideoHolder extends QuickViewHolder {

    @BindView(R.id.iv_article_thumb)
    public ImageView thumb;
    @BindView(R.id.tv_video_title)
    public TextView video_title;
    @BindView(R.id.tv_video_time)
    public TextView video_time;
    @BindView(R.id.iv_article_video)
    public ImageView videoFlag;
    @BindView(R.id.iv_account_cover)
    @Nullable
    public ImageView account_cover;
    @BindView(R.id.iv_like)
    @Nullable
    public ImageView iv_like;
    @BindView(R.id.ll_share)
    @Nullable
    public LinearLayout ll_share;
    @BindView(R.id.ll_like)
    @Nullable
    public LinearLayout ll_like;
    @BindView(R.id.tv_account_name)
    @Nullable
    public TextView tv_account_name;
    @BindView(R.id.tv_share_count)
    @Nullable
    public TextView tv_share_count;
    @BindView(R.id.tv_like_count)
    @Nullable
    public TextView tv_like_count;
    @BindView(R.id.video_container)
    @Nullable
    public FrameLayout video_container;
    @BindView(R.id.tv_video_title_mark)
    @Nullable
    public TextView tv_video_title_mark;
    @BindView(R.id.video_container_ad)
    @Nullable
    public FrameLayout video_container_ad;
    @BindView(R.id.fl_play_times)
    @Nullable
    public FrameLayout fl_play_times;
    @BindView(R.id.tv_article_title)
    @Nullable
    public TextView tv_article_title;
    @BindView(R.id.rl_bottom)
    @Nullable
    public View rl_bottom;
    //分享文案..
    @BindView(R.id.llShareText)
    @Nullable
    public View llShareText;
    @BindView(R.id.ivSpecial)
    @Nullable
    public View ivSpecial;
    @BindView(R.id.llSpecial)
    @Nullable
    public View llSpecial;
    @BindView(R.id.startTry)
    @Nullable
    public View startTry;
    /**
     * This id is taken from a different R class than the other ids, so the player is found only if
     * that resource belongs to the layout that was inflated.
     */
    @BindView(com.xzkj.sharewifimanage.R.id.ax1)
    @Nullable
    public ShortVideoPlayer videoPlayer;
    @BindView(R.id.tv_play_times)
    @Nullable
    public TextView play_times;
    @BindView(R.id.container)
    @Nullable
    public LinearLayout container;
    @BindView(R.id.mediaView)
    @Nullable
    public MediaView mediaView;
    @BindView(R.id.loadingList)
    @Nullable
    public ProgressBar loadingList;

    /**
     * The boolean argument is not read. Binding runs right after super, so every field is set once
     * the constructor returns.
     */
    public ListVideoHolder(@androidx.annotation.NonNull View itemView, boolean b) {
        super(itemView);
        // For each @BindView field, this looks up the matching view in itemView. A missing
        // required view fails here, at construction, and not later during binding.
        ButterKnife.bind(this, itemView);
    }
}
