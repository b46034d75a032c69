/*
 * Builds SlotConfig objects from the app's ad positions, ad models, raw ids or ready-made
 * ThirdSlotInfo lists. Every overload wraps ThirdSlotInfo entries whose platform comes from
 * loadSlotPlatform, apart from the ThirdSlotInfo-list overload, which keeps the platforms it is
 * given. The single-position overloads store their result in positionCache and return the stored
 * instance on later calls with the same key. The list-based overloads build a new config on every
 * call.
 */
package cn.callerio.news.utils

import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.third.ad.common.AdPosition
import ad.material.slot.SlotConfig
import ad.material.slot.ThirdSlotInfo
import java.util.concurrent.ConcurrentHashMap

object TransformUtil {
  private const val PLATFORM_CSJ = "CSJ"
  private const val PLATFORM_YLH = "YLH"
  private const val PLATFORM_BQT = "BQT"
  private const val PLATFORM_MS = "MS"
  @JvmField
  val positionCache =
    ConcurrentHashMap<String, SlotConfig>()

  /**
   * Only the exact upper-case or lower-case spellings match, so "Toutiao", an empty string or any
   * unknown source maps to PLATFORM_MS.
   */
  fun loadSlotPlatform(source: String): String = when (source) {
    "TOUTIAO", "toutiao" -> {
      PLATFORM_CSJ
    }
    "GDT", "gdt" -> {
      PLATFORM_YLH
    }
    "BAIDU", "baidu" -> {
      PLATFORM_BQT
    }
    else -> {
      PLATFORM_MS
    }
  }

  fun transformSlotConfig(
    adPosition: AdPosition,
    count: Int = 1,
    fromType: String = "Material_Article_Feed"
  ): SlotConfig {
    // A cache hit returns the stored config unchanged and ignores this call's count and fromType.
    // For example, a first call with count 3 followed by a call with count 1 still returns a
    // config with slotCacheCount 3.
    if (positionCache.containsKey(adPosition.key)) {
      positionCache[adPosition.key]?.let { return it }
    }
    // A null appId becomes an empty string.
    val arrayListOf = arrayListOf(
      ThirdSlotInfo(
        adPosition.appId.orEmpty(),
        adPosition.positionId,
        loadSlotPlatform(adPosition.source),
        1
      )
    )
    // Preloading is enabled only when is_cache is exactly 1.
    val slotConfig = SlotConfig(
      slotId = adPosition.key,
      slotType = -1,
      slotInfoList = arrayListOf,
      slotCacheCount = count,
      slotPreloadState = adPosition.is_cache == 1
    )
    // fromType is set after construction, so the cached instance carries the value from the first
    // call.
    slotConfig.slotFromType = fromType
    positionCache[adPosition.key] = slotConfig
    return slotConfig
  }

  fun transformSlotConfig(
    adPositionList: ArrayList<AdPosition>,
    count: Int = 1
  ): SlotConfig {
    // slotId is the positions' keys joined in list order; an empty list gives an empty slotId and
    // no slots. The result is not cached.
    var name = ""
    val infoList = ArrayList<ThirdSlotInfo>()
    if (!adPositionList.isNullOrEmpty()) {
      val slotInfoList = adPositionList.mapTo(ArrayList()) {
        name += it.key
        ThirdSlotInfo(
          it.appId.orEmpty(),
          it.positionId,
          loadSlotPlatform(it.source),
          1
        )
      }
      infoList.addAll(slotInfoList)
    }
    val slotConfig = SlotConfig(
      slotId = name,
      slotType = -1,
      slotInfoList = infoList,
      slotCacheCount = count,
      slotPreloadState = true
    )
    return slotConfig
  }

  /**
   * Same as the previous overload except that slotType takes displayPriority instead of -1. The
   * result is not cached.
   */
  fun transformSlotConfig(
    adPositionList: ArrayList<AdPosition>,
    displayPriority: Int,
    count: Int = 1
  ): SlotConfig {
    var name = ""
    val infoList = ArrayList<ThirdSlotInfo>()
    if (!adPositionList.isNullOrEmpty()) {
      val slotInfoList = adPositionList.mapTo(ArrayList()) {
        name += it.key
        ThirdSlotInfo(
          it.appId.orEmpty(),
          it.positionId,
          loadSlotPlatform(it.source),
          1
        )
      }
      infoList.addAll(slotInfoList)
    }
    val slotConfig = SlotConfig(
      slotId = name,
      slotType = displayPriority,
      slotInfoList = infoList,
      slotCacheCount = count,
      slotPreloadState = true
    )
    return slotConfig
  }

  fun transformSlotConfig(
    slotInfoList: ArrayList<ThirdSlotInfo>,
    count: Int = 1,
    displayPriority: Int = -1,
    slotPriority: Int = -1
  ): SlotConfig {
    // slotId concatenates each entry's appId, slot id and platform. For example, entries
    // ("a","1","CSJ") and ("b","2","YLH") give "a1CSJb2YLH". The caller's list is passed on as the
    // slot list, and its platforms are not remapped.
    var name = ""
    if (!slotInfoList.isNullOrEmpty()) {
      slotInfoList.forEach {
        name += it.thirdAppId + it.thirdSlotId + it.thirdPlatform
      }
    }
    val slotConfig = SlotConfig(
      slotId = name,
      slotType = displayPriority,
      slotInfoList = slotInfoList,
      slotCacheCount = count,
      slotPreloadState = true
    )
    slotConfig.slotPriority = slotPriority
    return slotConfig
  }

  fun transformSlotConfig(
    appId: String,
    positionId: String,
    platform: String
  ): SlotConfig {
    // The key uses the raw platform string, while the stored entry uses the mapped one. For
    // example, "a", "1", "gdt" gives the key "a1gdt" and the platform "YLH".
    val key =
      String.format("%s%s%s", appId, positionId, platform)
    if (positionCache.containsKey(key)) {
      positionCache[key]?.let { return it }
    }
    val arrayListOf = arrayListOf(
      ThirdSlotInfo(
        appId,
        positionId,
        loadSlotPlatform(platform),
        1
      )
    )
    val slotConfig = SlotConfig(
      key,
      -1,
      arrayListOf,
      1,
      true
    )
    positionCache[key] = slotConfig
    return slotConfig
  }

  fun transformSlotConfig(
    adPositionList: ArrayList<CommonAdModel>?
  ): SlotConfig? {
    var name = ""
    // Returns null for a null or empty list. Otherwise each model's ad_type selects its platform.
    if (adPositionList.isNullOrEmpty()) {
      return null
    }
    val infoList = ArrayList<ThirdSlotInfo>()
    if (!adPositionList.isNullOrEmpty()) {
      val slotInfoList = adPositionList.mapTo(ArrayList()) {
        name += it.key
        ThirdSlotInfo(
          it.app_id.orEmpty(),
          it.position_id,
          loadSlotPlatform(it.ad_type),
          1
        )
      }
      infoList.addAll(slotInfoList)
    }
    if (infoList.isNullOrEmpty()) {
      return null
    }
    val slotConfig = SlotConfig(
      slotId = name,
      slotType = -1,
      slotInfoList = infoList,
      slotCacheCount = 1,
      slotPreloadState = true
    )
    return slotConfig
  }
}
