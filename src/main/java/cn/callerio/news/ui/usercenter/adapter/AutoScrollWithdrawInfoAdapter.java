package cn.callerio.news.ui.usercenter.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.common.utils.DeviceScreenUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Random;

import cn.callerio.news.R;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.TextFontUtils;

/**
 * The endless scrolling "user *** withdrew N yuan" ticker of the login screen: rows wrap around
 * the given users; each shows the avatar and the masked nickname with a withdraw amount.
 */
public class AutoScrollWithdrawInfoAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private static final float[] AMOUNTS = {0.3f, 1.0f, 10.0f, 30.0f, 50.0f, 100.0f};
    private final Random mRandom = new Random();

    public AutoScrollWithdrawInfoAdapter(int layoutResId, @Nullable List<UserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, UserInfo item) {
        ImageView avatar = helper.getView(R.id.user_avatar);
        ImageLoaderHelper.get().loadCircle(avatar, item.avatar);
        String amount = String.valueOf(AMOUNTS[mRandom.nextInt(AMOUNTS.length)]);
        String name = item.nickname;
        // The nickname is shown masked, first and last character kept: "abcd" -> "a***d".
        name = !TextUtils.isEmpty(name) && name.length() > 1
                ? name.charAt(0) + "***" + name.charAt(name.length() - 1) : "用户***";
        TextView info = helper.getView(R.id.user_withdraw_info);
        info.setText(name + " 已提现" + amount + "元");
        TextFontUtils.setWordColor(info, DeviceScreenUtils.getResourcesColor(R.color.COLOR_F04142), amount);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /** Endless: the list never reaches its end while there is data. */
    @Override
    public int getItemCount() {
        return getData().isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public UserInfo getItem(int position) {
        return getData().get(position % getData().size());
    }
}
