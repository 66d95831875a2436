/*
 * Records a customer's delegated access to one meter, with audit fields and a status. All seven
 * fields are public Strings, so they can be assigned directly or through the setters with the same
 * effect, and each reads as null until set.
 */
package com.info.eaa.dto;

public class RequestAccessDelegateDto {
    public String CustomerId;
    public String MeterId;
    /**
     * The created and modified dates are free text with no format enforced. ModifyDate is not
     * updated automatically when another field changes.
     */
    public String CreatedDate;
    public String ModifyDate;
    public String CreatedBy;
    public String ModifyBy;
    /**
     * Any string is accepted as DelegateStatus; this class checks it against no fixed set of
     * values.
     */
    public String DelegateStatus;

    public String getMeterId() {
        return MeterId;
    }

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getModifyBy() {
        return ModifyBy;
    }

    public void setModifyBy(String modifyBy) {
        ModifyBy = modifyBy;
    }

    public String getDelegateStatus() {
        return DelegateStatus;
    }

    public void setDelegateStatus(String delegateStatus) {
        DelegateStatus = delegateStatus;
    }
}
