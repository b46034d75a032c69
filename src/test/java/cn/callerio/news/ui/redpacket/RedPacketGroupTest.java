package cn.callerio.news.ui.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.RedPacketChatItemData;
import cn.callerio.news.ui.homearticle.dialog.RedPacketRewardDialog;
import cn.callerio.news.ui.redpacket.adapter.RedPacketChatAdapter;
import cn.callerio.news.ui.taskcenter.fragment.TaskCenterFragment;
import cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest;

/** From the task centre's red-packet group entry, open a group's chat, open a red packet by video and see its detail. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGroupTest {

    private String auth;

    @Before
    public void setUp() throws Exception {
        AppHarness.agreed();
        // A returning user who already took the new-user packet and signed in today.
        auth = AppHarness.returningUser();
        LoginByPhoneTest.call("v5/user/sign.json", auth);
    }

    private int coins() {
        return AppHarness.userInfo(auth).get("score").getAsInt();
    }

    /** The list row (or a view in it) showing the text. */
    private static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static Activity next() {
        Intent intent = AppHarness.nextStarted();
        assertNotNull(intent);
        return AppHarness.launch(intent);
    }

    @Test
    public void openARedPacketInTheGroupChat() {
        TaskCenterFragment centre = AppHarness.taskCentre();
        RecyclerView grid = centre.headerViewHolder.getActionRcy();
        assertTrue(AppHarness.await(() -> rowWith(grid, R.id.item_list_task_center_action_title, "红包群") != null));
        assertTrue(AppHarness.scrollToAndTouch(rowWith(grid, R.id.item_list_task_center_action_title, "红包群")));

        // The groups, then one group's chat.
        Activity groups = next();
        RecyclerView list = groups.findViewById(R.id.rcy);
        assertTrue(AppHarness.await(() -> rowWith(list, R.id.text_name, "百元红包群") != null));
        AppHarness.screen(groups);
        rowWith(list, R.id.text_name, "百元红包群").performClick();
        Activity chat = next();
        RecyclerView messages = chat.findViewById(R.id.rcy);
        assertTrue(AppHarness.await(() -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                if (messages.getChildAt(i).findViewById(R.id.cls_red_box) != null) return true;
            }
            messages.scrollBy(0, 300);
            return false;
        }));
        AppHarness.screen(chat);
        View packet = null;
        for (int i = 0; i < messages.getChildCount() && packet == null; i++) {
            packet = messages.getChildAt(i).findViewById(R.id.cls_red_box);
        }

        // Open it: the packet's dialog plays a video, then the coins are paid and the detail shows.
        int before = coins();
        assertTrue(AppHarness.touch(packet));
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketRewardDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_btn).performClick();
        // A real video plays for some seconds (the dialog drops a reward answered within the
        // double-tap interval); the ad stand-in's plays at once.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        assertTrue(AppHarness.await(() -> coins() == before + 300));
        Activity detail = next();
        String shown = AppHarness.screen(detail);
        assertTrue(shown, shown.contains("300"));
        assertTrue(shown, shown.contains("的红包"));
        // The chat's packet is now shown as taken.
        assertTrue(AppHarness.await(() -> {
            for (RedPacketChatItemData item : ((RedPacketChatAdapter) messages.getAdapter()).getData()) {
                if (item.getItemType() == RedPacketChatItemData.Companion.getRED_PACK_TYPE() && "0".equals(item.getState())) return true;
            }
            return false;
        }));
    }
}
