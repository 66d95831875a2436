/*
 * Holds the device registration values (OS id, auth id, token id, IMEI and audit fields) as
 * private strings reached through getters and setters.
 */
package com.info.eaa.dto;

public class DeviceRegistrationModel {

    /**
     * The fields have no initializer and so start as null.
     */
    private String OSID;
    private String AuthID;
    private String TokenID;
    private String IMEI;
    private String CreatedBy;
    private String ModifyBy;
    private String ModifyDate;
    private String CreatedDate;

    public String getOSID() {
        return OSID;
    }

    /**
     * Each setter's parameter has the same name as its field, so this. is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself.
     */
    public void setOSID(String OSID) {
        this.OSID = OSID;
    }

    public String getAuthID() {
        return AuthID;
    }

    public void setAuthID(String AuthID) {
        this.AuthID = AuthID;
    }

    public String getTokenID() {
        return TokenID;
    }

    public void setTokenID(String TokenID) {
        this.TokenID = TokenID;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getModifyBy() {
        return ModifyBy;
    }

    public void setModifyBy(String ModifyBy) {
        this.ModifyBy = ModifyBy;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(String ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

}
