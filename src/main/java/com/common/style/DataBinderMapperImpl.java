/*
 * Acts as the data-binding mapper for a module without binding layouts of its own: it answers
 * layout-tag and BR-id queries from its static tables and lists other mappers to consult. Both
 * getDataBinder overloads throw only when a layout marked in tagRequiredIds meets an untagged root
 * view, and otherwise return null. collectDependencies returns three mappers instead of two,
 * adding a module-specific one to the two shared library mappers.
 */
package com.common.style;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * An absent key reads as 0, so the tag check below passes for any layout id not stored here
     * with a positive value.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        if ((tagRequiredIds.get(layoutId) > 0) && (view.getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        // Null is returned for every layout that passes the check, so no binding is built here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, final int layoutId) {
        // Short-circuit order keeps view[0] from being read on a null or empty array.
        if ((view != null) && (view.length != 0) && (tagRequiredIds.get(layoutId) > 0) && (view[0].getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag and an unmapped tag both yield 0.
            return 0;
        }
        final Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // Converts a missing entry to 0 instead of unboxing null.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is named ("_all"); any other id returns null from SparseArray.get.
        String tmpVal = BrIdMap.brNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.blankj.utilcode.DataBinderMapperImpl());
        result.add(new com.zallerio.zhangxin.jpush.DataBinderMapperImpl());
        return result;
    }

    public static class BrIdMap {
        public static final SparseArray<String> brNames = new SparseArray<String>(1);
        static {
            brNames.put(0, "_all");
        }
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }
}
