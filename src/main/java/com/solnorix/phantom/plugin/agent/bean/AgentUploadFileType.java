/*
 * Lists the image kinds used in an agent application, each tied to the local file name under which
 * it is stored.
 */
package com.solnorix.phantom.plugin.agent.bean;

public enum AgentUploadFileType {
    ID_CARD_FRONT("idCardFront.jpg"),
    ID_CARD_BACK("idCardBack.jpg"),
    PERSONAL_PHOTO("personalPhoto.jpg"),
    OFFICE_PHOTO("officePhoto.jpg"),
    SHOP_PHOTO("shopPhoto.jpg"),
    COMPANY_LICENSE("companyLicense.jpg"),
    BANK_CARD_FRONT("bankCardFront.jpg"),
    BANK_CARD_BACK("bankCardBack.jpg");

    /**
     * A bare file name, set once by the constructor; it holds no folder, and AGENT_PATH gives a
     * folder name separately.
     */
    private String mLocalStorePath;

    public static final String AGENT_PATH = "agent_apply";

    AgentUploadFileType(String localStorePath) {
        this.mLocalStorePath = localStorePath;
    }

    public String getLocalStorePath() {
        return mLocalStorePath;
    }

}
