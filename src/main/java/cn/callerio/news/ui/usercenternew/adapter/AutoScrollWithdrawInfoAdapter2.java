/*
 * Feeds an endlessly scrolling list of withdrawal notices. Each row shows a user's circular avatar
 * and a line such as "A***e 已提现10.0元", with the amount passed to setWordColor. Whenever data
 * exists the reported length is Integer.MAX_VALUE, and getItem maps each position back onto the
 * real list with a modulo, so the rows repeat in order.
 */
package cn.callerio.news.ui.usercenternew.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callerio.news.R;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.TextFontUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.common.utils.DeviceScreenUtils;

import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AutoScrollWithdrawInfoAdapter2 extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public AutoScrollWithdrawInfoAdapter2(int layoutResId, @Nullable List<UserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, UserInfo item) {
        ImageView user_avatar = helper.getView(R.id.user_avatar);
        ImageLoaderHelper.get().loadCircle(user_avatar, item.avatar);
        //随机生成提现金额
        Random random = new Random();
        // nextInt(6) yields an index from 0 to 5. It is drawn again on every bind, so a rebound
        // row can show a different amount.
        int k = random.nextInt(6);
        // String.valueOf prints the float as chosen: index 0 gives "0.3" and index 2 gives "10.0".
        // That exact text goes into the line and into setWordColor.
        float[] value = {0.3f, 1.0f, 10.0f, 30.0f, 50.0f, 100.0f};
        String num = String.valueOf(value[k]);
        TextView user_withdraw_info = helper.getView(R.id.user_withdraw_info);
        // The masked name is written back into the shared UserInfo. Because the first and last
        // characters survive, masking "Alice" gives "A***e", and a later bind gives "A***e" again.
        // A null, empty or one-character name becomes "用户***".
        if (!TextUtils.isEmpty(item.nickname) && item.nickname.length() > 1) {
            //隐藏用户名
            char userName = item.nickname.charAt(0);
            item.nickname = userName + "***" + item.nickname.charAt(item.nickname.length() - 1);
        } else {
            item.nickname = "用户***";
        }
        user_withdraw_info.setText(item.nickname + " 已提现" + num + "元");
        TextFontUtils.setWordColor(user_withdraw_info, DeviceScreenUtils.getResourcesColor(R.color.COLOR_F04142), num);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, whatever the data.
        return 0;
    }

    @Override
    public int getItemCount() {//让他无限循环
        // With data the reported count is Integer.MAX_VALUE, so scrolling never reaches the end.
        return getData().isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public UserInfo getItem(int position) {
        // With 3 items, position 7 gives 7 % 3 = 1, the second item. This relies on getItemCount
        // reporting 0 for empty data, since a size of 0 would make the modulo throw.
        int posIfHaveData = position % getData().size();
        return getData().get(posIfHaveData);
    }

}
