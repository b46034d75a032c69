/*
 * Response with nullable hot and new comment lists; T is only passed to BaseResponseModel.
 */
package cn.callerio.news.model

data class CommentResponse<T>(
        val hot_comment: ArrayList<ArticleComment>?,
        val new_comment: ArrayList<ArticleComment>?
): BaseResponseModel<T>()
