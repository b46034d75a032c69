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

    public WithdrawClickListener(WithDrawFragment withDrawFragment, int i, List list, List list2, MoneyItem moneyItem, List list3) {
        this.fragment = withDrawFragment;
        this.position = i;
        this.withdrawItems = list;
        this.withdrawRecords = list2;
        this.item = moneyItem;
        this.withdrawHistory = list3;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onMoneyItemClick(this.position, this.withdrawItems, this.withdrawRecords, this.item, this.withdrawHistory, view);
    }
}
