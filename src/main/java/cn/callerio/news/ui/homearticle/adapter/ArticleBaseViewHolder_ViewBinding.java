/*
 * Wires the shared article-row views of an ArticleBaseViewHolder from its item view and later
 * releases them. The constructor first lets BaseViewHolder_ViewBinding bind the title, then fills
 * this level's fields. unbind runs in reverse order: it clears this level first and then delegates
 * up. Every field here is looked up optionally, so a row layout lacking any of these ids still
 * binds and leaves that field null.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class ArticleBaseViewHolder_ViewBinding extends BaseViewHolder_ViewBinding {
    /**
     * Non-null while bound. unbind sets it to null, so a second call fails fast instead of
     * clearing twice.
     */
    public ArticleBaseViewHolder target;

    @UiThread
    public ArticleBaseViewHolder_ViewBinding(ArticleBaseViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // findOptionalViewAsType returns null instead of throwing when the id is absent. Otherwise
        // it casts the view, and a view of the wrong class makes it fail.
        target.accountName = Utils.findOptionalViewAsType(source, R.id.tv_account_name, "field 'accountName'", TextView.class);
        target.catName = Utils.findOptionalViewAsType(source, R.id.tv_catname, "field 'catName'", TextView.class);
        target.readCount = Utils.findOptionalViewAsType(source, R.id.tv_read_count, "field 'readCount'", TextView.class);
        target.inviteTime = Utils.findOptionalViewAsType(source, R.id.tv_invite_time, "field 'inviteTime'", TextView.class);
        target.delete = Utils.findOptionalViewAsType(source, R.id.iv_delete_item, "field 'delete'", ImageView.class);
        target.tvHot = Utils.findOptionalViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
        target.bottomRewardLabel = Utils.findOptionalViewAsType(source, R.id.tv_reward_label, "field 'bottomRewardLabel'", TextView.class);
        target.bottomRewardLabel2 = Utils.findOptionalViewAsType(source, R.id.tv_reward_label_2, "field 'bottomRewardLabel2'", TextView.class);
        target.rewardBottomLayout = Utils.findOptionalViewAsType(source, R.id.reward_bottom_layout, "field 'rewardBottomLayout'", ViewGroup.class);
        // These plain findViewById lookups keep the field's declared type. They also yield null
        // when the id is missing from this layout.
        target.rewardBtn = source.findViewById(R.id.rewardBtn);
        target.rewardBtn1 = source.findViewById(R.id.rewardBtn1);
        target.rewardBottomLayout2 = Utils.findOptionalViewAsType(source, R.id.reward_bottom_layout_2, "field 'rewardBottomLayout2'", ViewGroup.class);
        target.openArticle2 = source.findViewById(R.id.openArticle2);
        target.openArticle = source.findViewById(R.id.openArticle);
    }

    @Override
    public void unbind() {
        ArticleBaseViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the guard above trips on any repeat call.
        this.target = null;

        target.accountName = null;
        target.catName = null;
        target.readCount = null;
        target.inviteTime = null;
        target.delete = null;
        target.tvHot = null;
        target.bottomRewardLabel = null;
        target.bottomRewardLabel2 = null;
        target.rewardBottomLayout = null;
        target.rewardBtn = null;
        target.rewardBtn1 = null;
        target.rewardBottomLayout2 = null;
        target.openArticle2 = null;
        target.openArticle = null;

        // The parent's title field is released last, after this level's fields.
        super.unbind();
    }
}
