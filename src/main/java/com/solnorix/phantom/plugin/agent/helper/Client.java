/*
 * Lists known client apps with an id and package name, and finds the current client's id by
 * comparing the host session string with each package name. If nothing matches, or the session is
 * null, getClientType returns APP's id, 1; a match on the second constant gives 4.
 */
package com.solnorix.phantom.plugin.agent.helper;

import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

/**
 * Client type
 */
public enum Client {
    APP(1, "管理版", "com.beltetia.client"),
    ETC_MANAGE_APP(4, "ETC管理版", "com.solnorix.etc");
    
    private Client(int clientId, String desc, String packageName) {
        this.mClientId = clientId;
        this.mDesc = desc;
        this.mPackageName = packageName;
    }


    public static int getClientType() {
        String session = HostServiceClient.getInstance().getSession();

        for (Client client: values()) {
            if (client.mPackageName.equals(session)) {
                return client.getClientId();
            }
        }
        return APP.getClientId();
    }

    public int getClientId() {
        return mClientId;
    }

    private int mClientId;
    private String mDesc;
    private String mPackageName;
}
