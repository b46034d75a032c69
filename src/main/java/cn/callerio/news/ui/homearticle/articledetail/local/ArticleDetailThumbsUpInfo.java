package cn.callerio.news.ui.homearticle.articledetail.local;

/**
 * The answer of the article detail like/unlike request (v5 sendArticleDetailDigg): the result
 * flag and the new state.
 */
public class ArticleDetailThumbsUpInfo {
    public boolean success;
    public int is_thumbs_up;
    public int digg_num;
}
