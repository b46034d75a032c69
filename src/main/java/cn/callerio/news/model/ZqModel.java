/*
 * Keeps one long-lived instance of each IBaseModel in a static map keyed by class name. Models are
 * created by reflection and attached with onAttach before they are stored. They are detached with
 * onDetach when removed singly or all at once.
 */
package cn.callerio.news.model;

import android.content.Context;

import cn.callerio.news.model.ad.AdDialogModel;
import cn.callerio.news.model.interfaces.IBaseModel;
import cn.callerio.news.model.login.LoginModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 지속되어야 할 Model들을 여기에 모아 관리한다.
 */
public class ZqModel {

    // 클래스 이름을 키로 등록된 Model들
    public static final Map<String, IBaseModel> mModels = new HashMap<>();

    public static void init(Context context) {
        // Creates and attaches AdDialogModel up front, so later getModel calls find it already in
        // the map.
        registerModel(AdDialogModel.class);
    }

    /**
     * 등록된 Model을 가져오고, 없으면 새로 등록한다.
     */
    public static <T extends IBaseModel> T getModel(Class<T> klass) {
        String key = klass.getName();
        if (mModels.containsKey(key)) {
            // The cast is unchecked, but it holds because registerModel stores each instance under
            // its own class name.
            return (T) mModels.get(key);
        } else {
            return registerModel(klass);
        }
    }

    /**
     * 등록된 모든 Model을 detach하고 비운다.
     */
    public static void detachAll() {
        if (mModels.size() > 0)
            for (IBaseModel m : mModels.values()) {
                if (m == null)
                    continue;
                m.onDetach();
            }
        // The map is cleared even when it was empty, and null entries are skipped rather than
        // detached.
        mModels.clear();
    }


    /**
     * Model을 생성해 attach한 뒤 등록한다. 생성에 실패하면 null을 반환한다.
     */
    public static <T extends IBaseModel> T registerModel(Class<T> klass) {
        T model = null;
        try {
            // newInstance needs an accessible no-argument constructor. If newInstance or onAttach
            // throws, nothing is stored; when only onAttach fails, the partly set-up model is
            // still returned.
            model = klass.newInstance();
            model.onAttach();
            mModels.put(klass.getName(), model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static <T extends IBaseModel> void unRegisterModel(Class<T> klass) {
        String key = klass.getName();
        // unregiste detach called
        if (mModels.containsKey(key))
            callOnDetach(mModels.get(key));
        // hashmap remove
        mModels.remove(key);
    }

    private static void callOnDetach(IBaseModel model) {
        if (null != model)
            model.onDetach();
    }

    //==============================

    /**
     * 개별 모델을 가져온다.
     */
    public static LoginModel getLoginModel() {
        LoginModel model = getModel(LoginModel.class);
        // Covers the case where reflective creation returned null by building, attaching and
        // storing a LoginModel directly.
        if (null == model) {
            model = new LoginModel();
            model.onAttach();
            mModels.put(LoginModel.class.getName(), model);
        }

        return model;
    }


}
