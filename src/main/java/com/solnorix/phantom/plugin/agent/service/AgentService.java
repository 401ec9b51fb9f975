/*
 * Remote service that hands out AgentMineView and ServiceProviderMineView and runs a background
 * check of the agent's status. The check fetches the agent's base info through
 * AgentBaseInfoRequest and lets the inherited cacheBaseInfo run. It then opens the contract
 * protocol screen when the contract is invalid, or the pledge payment screen when the contract is
 * valid but a pledge is owed.
 */
package com.solnorix.phantom.plugin.agent.service;

import android.content.Context;

import com.solnorix.host.IPluginView;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.phantom.plugin.agent.activity.AgentPayPledgeActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentProtocolActivity;
import com.solnorix.phantom.plugin.agent.api.AgentBaseInfoRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentUserBaseInfo;
import com.solnorix.phantom.plugin.agent.view.AgentMineView;
import com.solnorix.phantom.plugin.agent.view.ServiceProviderMineView;
import com.solnorix.utils.ContextHolder;

@PhantomService(name = "com.solnorix.phantom.plugin.agent/agent_service", version = 1)
public class AgentService {

    @RemoteMethod(name = "getAgentMineView")
    public IPluginView getAgentMineView(Context context, long userId) {
        // Each call builds a new view for the given context and user id; nothing is cached here.
        return new AgentMineView(context, userId);
    }

    @RemoteMethod(name = "getServiceProviderMineView")
    public IPluginView getServiceProviderMineView(Context context, long userId) {
        return new ServiceProviderMineView(context, userId);
    }

    @RemoteMethod(name = "startCheckAgentStatus")
    public void startCheckAgentStatus(Context context) {

        // The context argument is not used; both screens below start from ContextHolder's context
        // instead.
        new AgentBaseInfoRequest() {
            @Override
            public void onSuccess(Object response) {
                AgentUserBaseInfo baseInfo = (AgentUserBaseInfo) response;
                cacheBaseInfo(baseInfo);
            }

            @Override
            public void cacheBaseInfo(AgentUserBaseInfo baseInfo) {
                // The inherited cacheBaseInfo runs before either screen is started.
                super.cacheBaseInfo(baseInfo);
                boolean needPayPledge = baseInfo.needPayPledge(true);
                // An invalid contract takes priority: invalid with a pledge owed opens only the
                // protocol screen and passes true, while valid with no pledge opens nothing.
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
