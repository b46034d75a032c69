package app.loadmore

/**
 * Selects which of the four load-more views convert shows.
 */
enum class LoadMoreStatus {
    Complete, // 加载完成
    Loading, // 加载中
    Fail, // 加载失败
    End // 没有更多数据
}
