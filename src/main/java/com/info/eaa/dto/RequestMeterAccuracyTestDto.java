/*
 * Holds filter values for a meter accuracy-test request as plain strings, each reachable through a
 * getter and setter pair. It extends the reading request's filters with a test identifier, a
 * separate meter status and a second date range for test dates. The accessors copy references in
 * and out with no validation or conversion.
 */
package com.info.eaa.dto;

public class RequestMeterAccuracyTestDto {

    /**
     * These fifteen fields are public, unlike the private fields in the reading request. Code can
     * read or assign them directly without going through the setters, and both routes touch the
     * same storage.
     */
    public String AuthId, CustomerId, FirstName, LastName, EmailID, PhoneNo, SubmittedBy, SubmittedDateFrom, SubmittedDateTo, MeterId, AccuracyTestID, Status, MeterStatus, TestDateFrom, TestDateTo;

    /**
     * The test date pair is independent of the submitted date pair. Both ends are free strings, so
     * no ordering between From and To is enforced here.
     */
    public String getTestDateFrom() {
        return TestDateFrom;
    }

    public void setTestDateFrom(String testDateFrom) {
        TestDateFrom = testDateFrom;
    }

    public String getTestDateTo() {
        return TestDateTo;
    }

    public void setTestDateTo(String testDateTo) {
        TestDateTo = testDateTo;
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

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    public String getAccuracyTestID() {
        return AccuracyTestID;
    }

    public void setAccuracyTestID(String accuracyTestID) {
        AccuracyTestID = accuracyTestID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    /**
     * MeterStatus is stored apart from Status, so setting one never changes the other.
     */
    public String getMeterStatus() {
        return MeterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        MeterStatus = meterStatus;
    }
}
