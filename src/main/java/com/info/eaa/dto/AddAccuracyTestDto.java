/*
 * Holds the values for one accuracy test being added, all as strings, with public fields mirrored
 * by getters and setters that read and write those same fields. Unlike AccuracyTestDto it is not
 * Serializable, carries creation and modification audit fields plus Notes, and has no user or
 * meter detail.
 */
package com.info.eaa.dto;

public class AddAccuracyTestDto {
    /**
     * Every field starts as null, so only fields a caller sets hold values.
     */
    public String AccuracyTestID;
    /**
     * The meter id here is spelled MeterID, while AccuracyTestDto and AddMeterReadingDto use
     * MeterId. Code that maps fields by name has to allow for the different case.
     */
    public String MeterID;
    public String TestResult;
    public String Status;
    public String DeclineReason;
    public String SubmittedByLoginId;
    public String SubmittedDate;
    /**
     * CreatedDate, ModifyDate, CreatedBy and ModifyBy are plain strings. Nothing here fills them,
     * so the caller sets them.
     */
    public String CreatedDate;
    public String ModifyDate;
    public String CreatedBy;
    public String ModifyBy;
    public String Images;
    public String TestDate;
    /**
     * Notes has no counterpart in AccuracyTestDto, so copying a record there drops it.
     */
    public String Notes;

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        TestDate = testDate;
    }

    public String getAccuracyTestID() {
        return AccuracyTestID;
    }

    public void setAccuracyTestID(String accuracyTestID) {
        AccuracyTestID = accuracyTestID;
    }

    public String getMeterID() {
        return MeterID;
    }

    public void setMeterID(String meterID) {
        MeterID = meterID;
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

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }
}
