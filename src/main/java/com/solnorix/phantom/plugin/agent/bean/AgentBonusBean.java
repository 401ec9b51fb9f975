/*
 * Holds one bonus entry, with a combo name, a send time and an amount, and turns the amount into
 * display text.
 */
package com.solnorix.phantom.plugin.agent.bean;

import com.solnorix.admin.commons.countdown.PathBuilder;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.helper.AmountFormatter;
import com.solnorix.utils.ContextHolder;

import java.io.Serializable;

public class AgentBonusBean implements Serializable {

    public String comboName;
    public long sendTime;
    public double bonus;

    /**
     * Formats bonus with AmountFormatter and appends the localized currency unit, which needs
     * ContextHolder to hold a context already.
     */
    public String getBonus() {
        return PathBuilder.build(AmountFormatter.format(bonus), ContextHolder.getContext().getString(R.string.yuan));
    }
}
