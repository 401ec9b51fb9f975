/*
 * Remote start hook, reached by the name onHomeCreate, that runs the agent status check only for
 * users whose profile type is 15. The check matches AgentService.startCheckAgentStatus. It fetches
 * base info, lets the inherited cacheBaseInfo run, and then opens the protocol screen for an
 * invalid contract or the pledge payment screen for a valid contract with a pledge owed.
 */
package com.solnorix.phantom.plugin.agent.service;

import android.content.Context;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.phantom.plugin.agent.activity.AgentPayPledgeActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentProtocolActivity;
import com.solnorix.phantom.plugin.agent.api.AgentBaseInfoRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentUserBaseInfo;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.ContextHolder;

@PhantomService(name = "com.solnorix.phantom.plugin.agent/plugin_start_service", version = 1)
public class PluginStartService {

    @RemoteMethod(name = "onHomeCreate")
    public void startCheckAgentStatus(Context context) {
        AdminUserProfile userProfile = HostServiceClient.getInstance().getUserProfile();
        // only user type 15 has its agent status checked
        if (userProfile == null || 15 != userProfile.type) {
            return;
        }

        checkAgentStatus();
    }

    private void checkAgentStatus() {
        new AgentBaseInfoRequest() {
            @Override
            public void onSuccess(Object response) {
                AgentUserBaseInfo baseInfo = (AgentUserBaseInfo) response;
                cacheBaseInfo(baseInfo);
            }

            @Override
            public void cacheBaseInfo(AgentUserBaseInfo baseInfo) {
                super.cacheBaseInfo(baseInfo);
                boolean needPayPledge = baseInfo.needPayPledge(true);
                // For example, a valid contract with a pledge owed starts AgentPayPledgeActivity
                // with true, while an invalid contract starts only AgentProtocolActivity with the
                // pledge flag.
                if (!baseInfo.isValidOfContract()) {
                    AgentProtocolActivity.start(ContextHolder.getContext(), needPayPledge);
                } else if (needPayPledge) {
                    AgentPayPledgeActivity.start(ContextHolder.getContext(), true);
                }
            }

            @Override
            public boolean isSilent() {
                return true;
            }
        }.execute();
    }
}
