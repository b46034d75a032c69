/*
 * Gives CustomClickListener empty handlers, so subclasses override only the click case they need.
 */
package cn.callerio.news.listener;

public class CustomClickAdapterListener extends CustomClickListener {
    @Override
    public void onFastClick() {

    }

    @Override
    public void onSingleClick() {

    }
}
