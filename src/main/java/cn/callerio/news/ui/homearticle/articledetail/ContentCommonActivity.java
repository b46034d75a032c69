package cn.callerio.news.ui.homearticle.articledetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import java.io.File;

import cn.callerio.news.R;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.model.Article;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailForNativeFragment;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailOldFragment;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleRescouresHelper;
import cn.callerio.news.ui.shortvideo.fragment.VideoDetailsFragment;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.FragmentUtils;

/**
 * The detail page of a feed item: hosts the article detail (the local H5 template page when the
 * open model asks for it and the template is on disk, else the plain web page) or the short
 * video detail. The item travels as the "item" extra and argument.
 */
public class ContentCommonActivity extends MyActivity {

    public static final String EXTRA_ITEM = "item";
    public static final String EXTRA_IS_VIDEO = "is_video";
    public static final String EXTRA_IS_RELATE = "is_relate";

    private Fragment mFragment;

    public static void newInstanceForArticle(Context context, Article article) {
        if (context == null || article == null) {
            return;
        }
        Intent intent = new Intent(context, ContentCommonActivity.class);
        intent.putExtra(EXTRA_ITEM, article);
        intent.putExtra(EXTRA_IS_VIDEO, false);
        start(context, intent, null);
    }

    public static void newInstanceForVideo(Context context, Article article, boolean isRelate,
                                           ActivityOptionsCompat options) {
        if (context == null || article == null) {
            return;
        }
        Intent intent = new Intent(context, ContentCommonActivity.class);
        intent.putExtra(EXTRA_ITEM, article);
        intent.putExtra(EXTRA_IS_VIDEO, true);
        intent.putExtra(EXTRA_IS_RELATE, isRelate);
        start(context, intent, options);
    }

    private static void start(Context context, Intent intent, ActivityOptionsCompat options) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (options != null && context instanceof Activity) {
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        Article article = intent == null ? null : intent.getParcelableExtra(EXTRA_ITEM);
        if (article == null) {
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ITEM, article);
        boolean isVideo = intent.getBooleanExtra(EXTRA_IS_VIDEO, false);
        if (isVideo) {
            args.putBoolean(EXTRA_IS_RELATE, intent.getBooleanExtra(EXTRA_IS_RELATE, false));
            mFragment = new VideoDetailsFragment();
        } else if (useLocalTemplate()) {
            mFragment = new ArticleLocalDetailForNativeFragment();
        } else {
            mFragment = new ArticleLocalDetailOldFragment();
        }
        mFragment.setArguments(args);
        FragmentUtils.toFragment(this, mFragment, -1, false, false);
    }

    /** The local template page is used when the open model is not 0 and the template is unpacked. */
    private static boolean useLocalTemplate() {
        if (AppConfigHelper.getNewsContentConfig().getArticle_detail_open_model() == 0) {
            return false;
        }
        return new File(ArticleRescouresHelper.getUnzipDir() + ArticleRescouresHelper.ARTICLE_HTML_PATHNAME).exists();
    }

    public Fragment getCurrentFragment() {
        return mFragment;
    }
}
