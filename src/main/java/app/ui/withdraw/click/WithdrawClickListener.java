/*
 * Click handler for one withdrawal amount row. The constructor captures the fragment, the row
 * position, three lists and the chosen MoneyItem, and each click passes them, with the clicked
 * view, to the fragment's onMoneyItemClick.
 */
package app.ui.withdraw.click;

import android.view.View;

import cn.callerio.news.model.MoneyItem;
import cn.callerio.news.ui.usercenter.fragment.WithDrawFragment;

import java.util.List;

public final class WithdrawClickListener implements View.OnClickListener {
    public final WithDrawFragment fragment;
    public final int position;
    public final List withdrawItems;
    public final List withdrawRecords;
    public final MoneyItem item;
    public final List withdrawHistory;

    public WithdrawClickListener(WithDrawFragment fragment, int position, List withdrawItems, List withdrawRecords, MoneyItem item, List withdrawHistory) {
        this.fragment = fragment;
        this.position = position;
        this.withdrawItems = withdrawItems;
        this.withdrawRecords = withdrawRecords;
        this.item = item;
        this.withdrawHistory = withdrawHistory;
    }

    @Override
    public final void onClick(View view) {
        // The lists are stored by reference, so the fragment sees their contents as they are at
        // click time.
        this.fragment.onMoneyItemClick(this.position, this.withdrawItems, this.withdrawRecords, this.item, this.withdrawHistory, view);
    }
}
