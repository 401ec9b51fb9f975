/*
 * Lists the four kinds of image to upload, pairs each with a remote path key and a local file
 * name, and finds a kind again from its remote key.
 */
package com.solnorix.phantom.plugin.agent.bean;

public enum UploadImageType {
    IDCARD_POSITIVE_CERTIFICATES("IDPositiveCertificates", "idcardPositive.jpg"),
    IDCARD_BACK_CERTIFICATES("IDBackCertificates", "idcardBack.jpg"),
    TRAVEL_LICENSE("TravelLicense", "travelLicense.jpg"),
    DRIVING_LICENSE("DrivingLicense", "drivingLicense.jpg");

    UploadImageType(String remoteFilePath, String localStorePath) {
        this.mRemoteFilePath = remoteFilePath;
        this.mLocalStorePath = localStorePath;
    }

    public String getRemoteFilePath() {
        return mRemoteFilePath;
    }

    public String getLocalStorePath() {
        return mLocalStorePath;
    }

    private String mRemoteFilePath;
    private String mLocalStorePath;

    /**
     * Matches only the remote key, case-sensitively: fromFilePath("TravelLicense") gives
     * TRAVEL_LICENSE, while "travelLicense.jpg" or null gives null, so callers must handle null.
     */
    public static UploadImageType fromFilePath(String filePath) {
        for (UploadImageType value : values()) {
            if (value.getRemoteFilePath().equals(filePath)) {
                return value;
            }
        }
        return null;
    }
}
