/*
 * Carries one accuracy-test record together with the submitting user's profile and the meter's
 * details, all as strings. Every field is public and also has a getter and setter that read and
 * write that same field, so both routes stay in step. Implementing Serializable lets an instance
 * move through Java serialization, for example as an Android Intent extra.
 */
package com.info.eaa.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's members. Adding,
 * removing or retyping a field makes instances serialized before the change unreadable after it.
 */
public class AccuracyTestDto implements Serializable {

    /**
     * No field has an initializer, so each starts as null and the getters return null for anything
     * not set.
     */
    public String AccuracyTestID;
    public String MeterId;
    public String TestResult;
    public String Status;
    public String DeclineReason;
    public String Images;
    /**
     * PumpedAmount, TestDate and SubmittedDate are strings, so any number or date arithmetic needs
     * parsing by the caller.
     */
    public String PumpedAmount;
    public String SubmittedDate;
    public String SubmittedByLoginId;
    public String TestDate;
    /**
     * UserId, UserName and SubmittedByLoginId are separate strings, and nothing in the class ties
     * them together.
     */
    public String UserId;
    public String UserName;
    public String LoginType;
    public String FirstName;
    public String MiddleName;
    public String LastName;
    /**
     * CombinedName is stored on its own. Setting FirstName, MiddleName or LastName does not change
     * it, so a caller updating the parts must set it too.
     */
    public String CombinedName;
    public String PhoneNo;
    public String CellNo;
    public String EmailID;
    public String PermitNumber;
    /**
     * MeterId and MeterNumber are separate values, and MeterStatus is distinct from the test's own
     * Status; each is set independently.
     */
    public String MeterNumber;
    public String MeterName;
    public String MeterStatus;
    /**
     * SubmittedBy and SubmittedByLoginId are independent fields, and neither setter updates the
     * other.
     */
    public String SubmittedBy;

    /**
     * Each getter returns the field as stored, with no copying or defaulting.
     */
    public String getAccuracyTestID() {
        return AccuracyTestID;
    }

    public void setAccuracyTestID(String accuracyTestID) {
        AccuracyTestID = accuracyTestID;
    }

    public String getMeterId() {
        return MeterId;
    }

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    public String getTestResult() {
        return TestResult;
    }

    public void setTestResult(String testResult) {
        TestResult = testResult;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDeclineReason() {
        return DeclineReason;
    }

    public void setDeclineReason(String declineReason) {
        DeclineReason = declineReason;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public String getPumpedAmount() {
        return PumpedAmount;
    }

    public void setPumpedAmount(String pumpedAmount) {
        PumpedAmount = pumpedAmount;
    }

    public String getSubmittedDate() {
        return SubmittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        SubmittedDate = submittedDate;
    }

    public String getSubmittedByLoginId() {
        return SubmittedByLoginId;
    }

    public void setSubmittedByLoginId(String submittedByLoginId) {
        SubmittedByLoginId = submittedByLoginId;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        TestDate = testDate;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getCombinedName() {
        return CombinedName;
    }

    public void setCombinedName(String combinedName) {
        CombinedName = combinedName;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getCellNo() {
        return CellNo;
    }

    public void setCellNo(String cellNo) {
        CellNo = cellNo;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getPermitNumber() {
        return PermitNumber;
    }

    public void setPermitNumber(String permitNumber) {
        PermitNumber = permitNumber;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }

    public String getMeterName() {
        return MeterName;
    }

    public void setMeterName(String meterName) {
        MeterName = meterName;
    }

    public String getMeterStatus() {
        return MeterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        MeterStatus = meterStatus;
    }

    public String getSubmittedBy() {
        return SubmittedBy;
    }

    public void setSubmittedBy(String submittedBy) {
        SubmittedBy = submittedBy;
    }
}
