/*
 * Bundles the values of an accuracy-test record: submitter contact details, a submitted-date
 * range, authorisation, meter, customer and status identifiers. Every field is public, so callers
 * can write a field directly or through its setter, and both routes change the same storage. All
 * fields are Strings with no initializer and read as null until assigned.
 */
package com.info.eaa.dto;

public class MeterAccuracyTestDto {
    public String FirstName;
    public String LastName;
    public String EmailID;
    public String PhoneNo;
    public String SubmittedBy;
    /**
     * Both bounds of the submitted-date range are plain text. Nothing checks their format or that
     * the From value comes before the To value.
     */
    public String SubmittedDateFrom;
    public String SubmittedDateTo;
    public String AuthId;
    /**
     * The three fields declared here, MeterId, CustomerId and MeterStatus, are public like the
     * rest and share the default of null.
     */
    public String MeterId,CustomerId,MeterStatus;
    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getSubmittedBy() {
        return SubmittedBy;
    }

    public void setSubmittedBy(String submittedBy) {
        SubmittedBy = submittedBy;
    }

    public String getSubmittedDateFrom() {
        return SubmittedDateFrom;
    }

    public void setSubmittedDateFrom(String submittedDateFrom) {
        SubmittedDateFrom = submittedDateFrom;
    }

    public String getSubmittedDateTo() {
        return SubmittedDateTo;
    }

    public void setSubmittedDateTo(String submittedDateTo) {
        SubmittedDateTo = submittedDateTo;
    }

    public String getAuthId() {
        return AuthId;
    }

    public void setAuthId(String authId) {
        AuthId = authId;
    }

    public String getMeterId() {
        return MeterId;
    }

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    /**
     * AccuracyTestID is declared further down the class body. A method may refer to a field
     * declared later, so this getter compiles and reads the same field that direct assignments
     * write.
     */
    public String getAccuracyTestID() {
        return AccuracyTestID;
    }

    public void setAccuracyTestID(String accuracyTestID) {
        AccuracyTestID = accuracyTestID;
    }

    public String AccuracyTestID;

    /**
     * Status and MeterStatus are separate fields, so setting one never changes the other.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String Status;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getMeterStatus() {
        return MeterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        MeterStatus = meterStatus;
    }
}
