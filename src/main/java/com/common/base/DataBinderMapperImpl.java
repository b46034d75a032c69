/*
 * Supplies the data-binding runtime with layout and BR-id lookups for a module that has no binding
 * layouts of its own, plus a list of other mappers to consult. The getDataBinder overloads only
 * enforce the tag requirement and otherwise return null. getLayoutId reads the layout-id map and
 * convertBrIdToString reads the one-entry BR name table. collectDependencies hands back two
 * library mappers, so bindings this class cannot resolve can be looked up through them.
 */
package com.common.base;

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
     * SparseIntArray.get returns 0 for an absent key, so a layout only demands a tagged root view
     * once it is stored here with a value above zero.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        if ((tagRequiredIds.get(layoutId) > 0) && (view.getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        // Reached for every layout id that passes the tag check, so this mapper never creates a
        // binding itself.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, final int layoutId) {
        // The null and length checks come first so that view[0] is only read when the array has an
        // element.
        if ((view != null) && (view.length != 0) && (tagRequiredIds.get(layoutId) > 0) && (view[0].getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives the same 0 as an unknown tag, avoiding a map lookup on null.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // An absent tag maps to 0 rather than unboxing null, which would throw.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an absent id: 0 gives "_all", while 1 gives null.
        String tmpVal = BrIdMap.brNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.blankj.utilcode.DataBinderMapperImpl());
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
