package app.ad.slot.core

enum class LoadType {
    UNKNOWN,
    PRELOAD, //预加载
    LOAD; // 直接加载
}
