/*
 * Plugin entry point that sets itself up in a fixed order when the host creates the application:
 * base setup first, then route registration, then service registration. Each route maps a string
 * key to a path inside this plugin, built from the package literal that getApplicationId returns,
 * a "/" and an activity class name. Two service objects are handed to CommunicationServiceManager.
 * The version name and version code come from separate overrides and are kept in step by hand.
 */
package com.solnorix.phantom.plugin.agent.app;

import com.solnorix.admin.commons.countdown.PathBuilder;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.plugin.agent.activity.AddClerkActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentAchievementActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentBusinessListActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentBusinessSecondActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentPledgeStatusActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentProtocolActivity;
import com.solnorix.phantom.plugin.agent.activity.AnnualServiceListActivity;
import com.solnorix.phantom.plugin.agent.activity.ClerkActivity;
import com.solnorix.phantom.plugin.agent.activity.MyAchievementActivity;
import com.solnorix.phantom.plugin.agent.applyAccount.ApplyAgentStepOneActivity;
import com.solnorix.phantom.plugin.agent.applyAccount.ApplyListActivity;
import com.solnorix.phantom.plugin.agent.service.AgentService;
import com.solnorix.phantom.plugin.agent.service.PluginStartService;
import com.solnorix.plugin.admin.commons.app.BaseAdminPluginApplication;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

/**
 * 代理人APP的application
 */
public class AgentPluginApplication extends BaseAdminPluginApplication {

    /**
     * The identifier returned here is the same literal that registerOsgiActivities repeats in
     * every route path, so changing one without the other leaves the routes pointing at a
     * different package.
     */
    @Override
    public String getApplicationId() {
        return "com.solnorix.phantom.plugin.agent";
    }

    /**
     * super.onCreate runs before anything else so the base application is ready before routes and
     * services are registered. Routes are registered before the two services.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerOsgiActivities();
        initConfig();
    }

    /**
     * Registers one AgentService and one PluginStartService instance with the shared
     * CommunicationServiceManager. Each is created once, here, for the life of the application.
     */
    private void initConfig() {
        CommunicationServiceManager.registerService(new AgentService());
        CommunicationServiceManager.registerService(new PluginStartService());
    }

    /**
     * Each route maps a key to this plugin's package name plus an activity class name. The package
     * literal must stay equal to getApplicationId(), and callers open screens by these exact
     * keys.
     */
    private void registerOsgiActivities() {
        // Key agp_agent_protocol opens the agent protocol screen. Like every route below, its path
        // is the package literal, "/" and the fully qualified activity class name.
        HostServiceClient.getInstance().registerRoute("agp_agent_protocol",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/", AgentProtocolActivity.class.getName()));
        // 代理人申请
        HostServiceClient.getInstance().registerRoute("agp_agent_apply",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        ApplyAgentStepOneActivity.class.getName()));
        // 申请记录
        HostServiceClient.getInstance().registerRoute("agp_agent_apply_list",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        ApplyListActivity.class.getName()));
        // 代理商业务
        HostServiceClient.getInstance().registerRoute("agent_business_list",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        AgentBusinessListActivity.class.getName()));
        // 代理人业务流程(2)
        HostServiceClient.getInstance().registerRoute("agent_business_commit_info",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        AgentBusinessSecondActivity.class.getName()));
        // 总业绩
        HostServiceClient.getInstance().registerRoute("agp_agent_achievement",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        AgentAchievementActivity.class.getName()));
        // 我的业绩
        HostServiceClient.getInstance().registerRoute("agp_my_achievement",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        MyAchievementActivity.class.getName()));
        // Key agp_agent_pledge_status opens the pledge status screen.
        HostServiceClient.getInstance().registerRoute("agp_agent_pledge_status",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        AgentPledgeStatusActivity.class.getName()));
        // 客户经理
        HostServiceClient.getInstance().registerRoute("agent_clerk_list",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        ClerkActivity.class.getName()));
        // 增加客户经理
        HostServiceClient.getInstance().registerRoute("agent_add_clerk",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        AddClerkActivity.class.getName()));
        // Key service_provider_list opens AnnualServiceListActivity. The key and the class name
        // differ, so callers must use the key exactly as written here.
        HostServiceClient.getInstance().registerRoute("service_provider_list",
                PathBuilder.build("com.solnorix.phantom.plugin.agent", "/",
                        AnnualServiceListActivity.class.getName()));
    }

    @Override
    public String getVersionName() {
        // This is reported separately from getVersionCode, so a release must bump both. Here
        // 1.0.6 pairs with 10006.
        return "1.0.6";
    }

    @Override
    public int getVersionCode() {
        // Must change together with getVersionName, which returns "1.0.6".
        return 10006;
    }
}
