/*
 * Binds each CardInfo to a row with a card image chosen by its code through EtcType and a marker
 * whose selected state follows the item's isSelected flag.
 */
package com.solnorix.phantom.plugin.agent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.CardInfo;
import com.solnorix.phantom.plugin.agent.bean.EtcType;

import java.util.List;

public class CardAdapter extends BaseListAdapter<CardInfo> {
    public CardAdapter(Context context, List<CardInfo> data) {
        super(context, R.layout.activity_item_card, data);
    }

    @Override
    public View bindView(int position, View convertView, BaseListAdapter<CardInfo>.ViewHolder helper) {
        CardInfo item = getData().get(position);
        ImageView ivCard = (ImageView) helper.findView(R.id.iv_card);
        ImageView ivAgent = (ImageView) helper.findView(R.id.iv_agent);
        if (item.isSelected) {
            ivAgent.setSelected(true);
        } else {
            ivAgent.setSelected(false);
        }

        // An unknown code, where fromCode returns null, sets resource 0, which clears the image so
        // a reused row shows no other card.
        if (EtcType.fromCode(item.code) != null) {
            ivCard.setImageResource(EtcType.fromCode(item.code).getResId());
        } else {
            ivCard.setImageResource(0);
        }

        return convertView;
    }
}
