/*
 * A Toast subclass with a custom layout that shows either a reward amount with its unit under a
 * fixed heading, or two free messages. The view and its text fields are created once in the
 * constructor. Each show call changes only the fields it touches, so earlier changes such as the
 * hidden bottom line stay on this instance.
 */
package ad.monitor.report;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;

public class RewardToast extends Toast {
    public TextView rewardText;
    public TextView unitText;
    public TextView bottomText;
    public TextView topText;

    public RewardToast(Context context) {
        super(context);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_LONG);

        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater != null) {
            setView(createView(context));
        }
    }

    public final View createView(Context context) {
        View view = View.inflate(context.getApplicationContext(), R.layout.mdtec_ui_reward_toast, null);
        rewardText = view.findViewById(R.id.tv_reward);
        ImageView coinIcon = view.findViewById(R.id.iv_coin);
        bottomText = view.findViewById(R.id.tv_bottom);
        unitText = view.findViewById(R.id.tv_unit);
        topText = view.findViewById(R.id.tv_top);
        return view;
    }

    public void showReward(String reward, String unit) {
        setTextIfPresent(rewardText, reward);
        setTextIfPresent(unitText, unit);
        topText.setText("获得奖励");
        // The bottom line stays hidden for later showMessage calls on this toast, because
        // showMessage never resets it.
        bottomText.setVisibility(View.INVISIBLE);
        show();
    }

    public void showMessage(String topMsg, String bottomMsg) {
        setTextIfPresent(rewardText, topMsg);
        setTextIfPresent(unitText, bottomMsg);
        show();
    }

    /**
     * A null view or null content leaves the field as it was. An empty string is still set and
     * makes the view visible.
     */
    public final void setTextIfPresent(TextView textView, String content) {
        if (textView != null && content != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }
}
