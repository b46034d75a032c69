package cn.callerio.news.model

/**
 * 阅读页面相关的多个接口模型
 */
data class ArticleDetailsBean(
        val share_popup: SharePopupBean?,
        val golden_egg: GoldenEggBean?,
        val fire_share: GetRewardBean?,
        val red_botton: RedBottonBean?
)
