package cn.callerio.news.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.callerio.news.R;

public class FragmentUtils {
    /**
     * Puts the fragment into the activity. A containerId of -1 means the activity's
     * fragment_container when its layout has one, else the whole content view. The fragment's tag is
     * its simple class name (MoreActivity finds its page by it).
     *
     * @param addToBackStack the back key returns to the previous fragment
     * @param allowStateLoss commit even after the activity saved its state
     */
    public static void toFragment(FragmentActivity activity, Fragment fragment, int containerId,
                                  boolean addToBackStack, boolean allowStateLoss) {
        if (activity == null || fragment == null || activity.isFinishing()) return;
        int id = containerId;
        if (id == -1) {
            id = activity.findViewById(R.id.fragment_container) != null ? R.id.fragment_container : android.R.id.content;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(id, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) ft.addToBackStack(fragment.getClass().getName());
        if (allowStateLoss || activity.getSupportFragmentManager().isStateSaved()) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }
}
