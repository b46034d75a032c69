package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep
import cn.callerio.news.model.Article

/**
 * ClassName: SensorContentAppViewParam.
 * 进入内容详情页
 */
@Keep
class SensorContentAppViewParam(article: Article) : SensorContentCommonParam("contentClick", "进入内容详情页", article)
