/*
 * Singleton holding the selected font-size step, which is an index into FONTS. The step is
 * persisted as an int under preference key 351 and read back lazily. Changing the step posts a
 * FontSizeChangeEvent carrying the new and previous positions. init runs once per install, guarded
 * by boolean key 507, and maps the system font scale to a starting step.
 */
package cn.callerio.news.helper;

import cn.callerio.news.model.event.FontSizeChangeEvent;
import cn.callerio.news.service.db.provider.BusProvider;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.CommonUtils;

public class FontHelper {
  /**
   * Point sizes for each step, from index 0 (smallest) to index 3 (largest).
   */
  public static final float[] FONTS = new float[]{
          15.5f,
          16.5f,
          18.5f,
          20.5f,
  };

  public static FontHelper getInstance() {
    return FontHelperHolder.INSTANCE;
  }

  private FontHelper() {
  }

  public static class FontHelperHolder {
    public static final FontHelper INSTANCE = new FontHelper();
  }

  public int defa = 1;
  /**
   * -1 means not yet loaded from preferences.
   */
  public int mCurPos = -1;
  /**
   * Stays -1 until the first change, so the first event reports -1 as the previous position.
   */
  public int mLastPos = -1;

  public static void init() {
    if (!PrefernceUtils.getBoolean(507)) {
      PrefernceUtils.setBoolean(507, true);
      float systemFontSize = CommonUtils.getSystemFontSize();
      // Example: a system scale of 1.15 fails the 1.25 check but passes 1.1, so step 2 is chosen,
      // which is 18.5f.
      if (systemFontSize >= 1.25) {
        FontHelper.getInstance().setFontSize(3);
      } else if (systemFontSize >= 1.1) {
        FontHelper.getInstance().setFontSize(2);
      } else if (systemFontSize >= 1) {
        FontHelper.getInstance().setFontSize(1);
      } else {
        FontHelper.getInstance().setFontSize(0);
      }
    }
  }

  public float getMaxFontSize() {
    return FONTS[FONTS.length - 1];
  }

  public int getFontSizeIndex() {
    if (mCurPos == -1) {
      mCurPos = PrefernceUtils.getInt(351, mCurPos);
    }
    // A stored value out of range is reset to step 0 rather than rejected.
    if (mCurPos < 0 || mCurPos > FONTS.length - 1) {
      mCurPos = 0;
    }
    return mCurPos;
  }

  public float getFontSize(int pos) {
    // While mCurPos is unset, the argument is ignored and the stored step is used instead. Any
    // out-of-range pos falls back to FONTS[0], 15.5f.
    if (mCurPos == -1) {
      pos = PrefernceUtils.getInt(351, mCurPos);
    }
    if (pos < 0 || pos > FONTS.length - 1) {
      pos = 0;
    }
    return FONTS[pos];
  }

  public void setFontSize(int position) {
    setFontSize(position, true);
  }

  /**
   * 设置字号
   *
   * @param position 字号档位
   * @param emit     是否触发event
   */
  public void setFontSize(int position, boolean emit) {
    // Repeating the current step neither posts an event nor writes the preference.
    if (mCurPos == position)
      return;
    mCurPos = position;
    if (emit)
      BusProvider.post(new FontSizeChangeEvent(position, mLastPos));
    PrefernceUtils.setInt(351, position);
    mLastPos = position;
  }

  public float getFontSize() {
    return getFontSize(mCurPos);
  }
}
