/*
 * Holds filter values for a meter-reading request as plain strings, each behind a getter and
 * setter pair. The accessors store and return values exactly as given, with no trimming, parsing
 * or checks, so date bounds and identifiers pass through as written. Any field never set stays
 * null.
 */
package com.info.eaa.dto;

public class RequestAllMeterReadingDTO {
    /**
     * All twelve fields are private and start as null. The spelling ReadindId also appears in
     * getReadindId and setReadindId, so renaming the field means renaming those methods and every
     * caller too.
     */
    private String AuthId, CustomerId, FirstName, LastName, EmailID, PhoneNo, SubmittedBy, SubmittedDateFrom, SubmittedDateTo, MeterId, ReadindId, Status;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        this.CustomerId = customerId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        this.EmailID = emailID;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.PhoneNo = phoneNo;
    }

    public String getSubmittedBy() {
        return SubmittedBy;
    }

    public void setSubmittedBy(String submittedBy) {
        this.SubmittedBy = submittedBy;
    }

    public String getSubmittedDateFrom() {
        return SubmittedDateFrom;
    }

    public void setSubmittedDateFrom(String submittedDateFrom) {
        this.SubmittedDateFrom = submittedDateFrom;
    }

    public String getSubmittedDateTo() {
        return SubmittedDateTo;
    }

    public void setSubmittedDateTo(String submittedDateTo) {
        this.SubmittedDateTo = submittedDateTo;
    }

    public String getAuthId() {
        return AuthId;
    }

    public void setAuthId(String authId) {
        this.AuthId = authId;
    }

    public String getMeterId() {
        return MeterId;
    }

    /**
     * The assignment works without this. because the parameter meterId differs in case from the
     * field MeterId.
     */
    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    public String getReadindId() {
        return ReadindId;
    }

    public void setReadindId(String readindId) {
        ReadindId = readindId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
