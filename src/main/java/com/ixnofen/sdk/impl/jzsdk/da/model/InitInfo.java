/*
 * Plain holder for init-time facts: the SDK app id and pf, device identifiers, OS model, brand,
 * version and network mode, and the game's version and package. It has only setters, so its values
 * can be read back only by reflection-based tools such as Gson, which would use these field names
 * as JSON keys.
 */
package com.ixnofen.sdk.impl.jzsdk.da.model;

public class InitInfo {
    private String sdkappid;
    private String pf;
    private String imei;
    private String deviceId;
    private String osModel;
    private String osBrand;
    private String osVersion;
    private String osNetMode;
    private String gameVersion;
    private String gamePackage;

    public void setSdkappid(String sdkappid) {
        this.sdkappid = sdkappid;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsModel(String osModel) {
        this.osModel = osModel;
    }

    public void setOsBrand(String osBrand) {
        this.osBrand = osBrand;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOsNetMode(String osNetMode) {
        this.osNetMode = osNetMode;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGamePackage(String gamePackage) {
        this.gamePackage = gamePackage;
    }
}
