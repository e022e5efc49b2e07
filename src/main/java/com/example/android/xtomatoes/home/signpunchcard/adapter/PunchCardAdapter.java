/*
 * Shows each PunchCardBean as a grid card with its day number and either its content text or a
 * success image, disabling cards already clocked. The last card, while not yet clocked, hides its
 * day number and stretches across its wide cell. Punchable, unclocked cards report clicks to the
 * OptListener with their position, which is how the activity learns which card to clock in.
 */
package com.example.android.xtomatoes.home.signpunchcard.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.punchcard.PunchCardBean;

import java.util.List;

/**
 * 签到打卡
 */

public class PunchCardAdapter extends BaseQuickAdapter<PunchCardBean, BaseViewHolder> {

    private int rlmainW;

    private int rlmianH;
    private OptListener optListener;

    public PunchCardAdapter(@Nullable List<PunchCardBean> data, OptListener optListener) {
        // Every card uses the same item layout; data may be the caller's own list, which the
        // activity mutates in place.
        super(R.layout.activity_card_punch_item, data);
        this.optListener = optListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, PunchCardBean item) {
        TextView tv_exp = helper.getView(R.id.tv_exp);
        // Concatenating with "" turns the cycle number into a String for setText.
        helper.setText(R.id.tv_day_num, "" + item.getCycleNumber());
        helper.setChecked(R.id.rl_main, item.isClock());

        final RelativeLayout rl_main = helper.getView(R.id.rl_main);
        // Clocked cards are disabled so they cannot be punched again.
        rl_main.setEnabled(!item.isClock());
        if (item.isClock()) {
            tv_exp.setBackgroundResource(R.mipmap.punch_card_success);
            tv_exp.setText("");
        } else {
            tv_exp.setBackground(null);
            tv_exp.setText(item.getContent());
            // Only the last position, while not yet clocked, gets this treatment; the else branch
            // only restores the day number's visibility.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                helper.getView(R.id.tv_day_num).setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) tv_exp.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
                ViewGroup.LayoutParams itemParams = rl_main.getLayoutParams();

                // Width MATCH_PARENT fills the two-column cell that the activity's span lookup
                // gives the last card.
                itemParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            } else {
                helper.setVisible(R.id.tv_day_num, true);
            }
        }
        // A listener is attached only to cards that are punchable and not yet done. Other cells
        // have any listener from recycling cleared.
        if (item.isPunchCard()&&!item.isClock()) {
            rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it matches
                    // where the card sits when tapped.
                    optListener.onOptClick(v, helper.getLayoutPosition());
                }
            });
        } else {
            rl_main.setOnClickListener(null);
        }
    }
}
