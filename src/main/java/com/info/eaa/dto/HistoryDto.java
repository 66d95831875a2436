/*
 * Holds one reading as shown in history, all as strings: the reading's value, comment, images,
 * location, review state, grab and audio data, the submitting user's profile, and the meter's
 * permit, number and name. Public fields and their getters and setters share the same storage, so
 * writes through either route are seen by both. Serializable lets a record pass through Java
 * serialization, for example as an Intent extra.
 */
package com.info.eaa.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the members. Any field change
 * makes instances serialized before it unreadable after it.
 */
public class HistoryDto implements Serializable {

    /**
     * Apart from ReadingType, no field has an initializer, so each starts as null.
     */
    public String ReadingId;
    public String MeterId;
    public String CurrentMeterReading;
    public String Comment;
    public String Images;
    public String ReadingLat;
    /**
     * Latitude and longitude are kept as text, so callers parse them before any numeric use.
     */
    public String ReadingLong;
    /**
     * Status, PumpedAmount and DeclineReason are independent strings, and nothing here keeps a
     * decline reason in step with the status.
     */
    public String Status;
    public String PumpedAmount;
    public String DeclineReason;
    public String SubmittedDate;
    public String SubmittedByLoginId;
    /**
     * GrabBy and GrabByEmployee are two fields with no link between them. Each has its own getter
     * and setter, and setting one leaves the other as it was.
     */
    public String GrabBy;
    public String GrabByEmployee;
    /**
     * GrabDate and AudioFile are text too, and no date parsing or file lookup happens here.
     */
    public String GrabDate;
    public String AudioFile;
    public String InternalNotes;
    public String UserId;
    public String UserName;
    /**
     * LoginType is a free string, and no set of allowed values is enforced here.
     */
    public String LoginType;
    public String FirstName;
    public String MiddleName;
    public String LastName;
    /**
     * CombinedName is not derived from the name parts, so updating FirstName, MiddleName or
     * LastName leaves it unchanged.
     */
    public String CombinedName;
    public String PhoneNo;
    public String CellNo;
    public String EmailID;
    /**
     * PermitNumber, MeterNumber and MeterName are copies beside MeterId, and changing MeterId does
     * not refresh them.
     */
    public String PermitNumber;
    public String MeterNumber;
    public String MeterName;
    /**
     * SubmittedBy and SubmittedByLoginId are set separately, and nothing keeps them consistent.
     */
    public String SubmittedBy;
    /**
     * ReadingType starts as the empty string rather than null, so getReadingType returns a
     * non-null value unless setReadingType(null) is called. Code testing it for null will not
     * detect an unset type.
     */
    public String ReadingType = "";

    public String getReadingType() {
        return ReadingType;
    }

    public void setReadingType(String readingType) {
        ReadingType = readingType;
    }

    public String getReadingId() {
        return ReadingId;
    }

    public void setReadingId(String readingId) {
        ReadingId = readingId;
    }

    public String getMeterId() {
        return MeterId;
    }

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    public String getCurrentMeterReading() {
        return CurrentMeterReading;
    }

    public void setCurrentMeterReading(String currentMeterReading) {
        CurrentMeterReading = currentMeterReading;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public String getReadingLat() {
        return ReadingLat;
    }

    public void setReadingLat(String readingLat) {
        ReadingLat = readingLat;
    }

    public String getReadingLong() {
        return ReadingLong;
    }

    public void setReadingLong(String readingLong) {
        ReadingLong = readingLong;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPumpedAmount() {
        return PumpedAmount;
    }

    public void setPumpedAmount(String pumpedAmount) {
        PumpedAmount = pumpedAmount;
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

    public String getGrabBy() {
        return GrabBy;
    }

    public void setGrabBy(String grabBy) {
        GrabBy = grabBy;
    }

    public String getGrabDate() {
        return GrabDate;
    }

    public void setGrabDate(String grabDate) {
        GrabDate = grabDate;
    }

    public String getAudioFile() {
        return AudioFile;
    }

    public void setAudioFile(String audioFile) {
        AudioFile = audioFile;
    }

    public String getInternalNotes() {
        return InternalNotes;
    }

    public void setInternalNotes(String internalNotes) {
        InternalNotes = internalNotes;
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

    public String getSubmittedBy() {
        return SubmittedBy;
    }

    public void setSubmittedBy(String submittedBy) {
        SubmittedBy = submittedBy;
    }

    public String getGrabByEmployee() {
        return GrabByEmployee;
    }

    public void setGrabByEmployee(String grabByEmployee) {
        GrabByEmployee = grabByEmployee;
    }
}
