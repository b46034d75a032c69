/*
 * Supplies a guide-mask overlay component that inflates the article-share layer layout and reports
 * fixed anchor, fit and vertical offsets plus a horizontal offset derived from a padding in dp.
 * getContentView returns null until getView has run.
 */
package cn.callerio.news.view.maskComponent;

import android.view.LayoutInflater;
import android.view.View;

import cn.callerio.news.R;
import cn.callerio.news.view.guideview.Component;

import com.blankj.utilcode.util.SizeUtils;

public class ArticleShareComponent implements Component {

    public View contentView;
    public int  padding;

    public ArticleShareComponent(int padding) {
        this.padding = padding;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public View getView(LayoutInflater mInflater) {
        contentView = mInflater.inflate(R.layout.layer_mask_article_share, null);
        return contentView;
    }

    @Override
    public int getXOffset() {
        // Shifts left by the padding converted to pixels, then right by 5 px; for padding 10 at
        // density 3 that gives -30 + 5 = -25.
        return -SizeUtils.dp2px(padding)+5;
    }


    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getYOffset() {
        return -10;
    }
}
