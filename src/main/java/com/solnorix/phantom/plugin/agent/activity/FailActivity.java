/*
 * Screen with a fixed title and layout for a failed commit, adding nothing to its base activity's
 * behaviour.
 */
package com.solnorix.phantom.plugin.agent.activity;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;

public class FailActivity extends BaseAdminPluginActivity {

    @Override
    protected int getTitleResId() {
        return R.string.label_commit_fail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fail;
    }
}
