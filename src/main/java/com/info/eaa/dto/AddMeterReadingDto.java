/*
 * Holds one meter reading as submitted, all as strings: its value, comment, images, location,
 * review state, grab data, audio, notes and audit stamps. Public fields and their getters and
 * setters touch the same storage, except Id, which is private and reachable only through getId and
 * setId. The class is not Serializable, unlike HistoryDto, which carries much the same reading
 * fields plus user details.
 */
package com.info.eaa.dto;

public class AddMeterReadingDto {

    /**
     * No field has an initializer, so each starts as null and unset values come back from the
     * getters as null.
     */
    private String Id;
    /**
     * ReadingId is a different field from Id, and setting one leaves the other unchanged.
     */
    public String ReadingId;
    public String MeterId;
    public String CurrentMeterReading;
    public String Comment;
    public String Images;
    /**
     * Latitude and longitude stay as text, so converting them to numbers for a map or distance
     * check is left to the caller.
     */
    public String ReadingLat;
    public String ReadingLong;
    /**
     * Status and DeclineReason are independent strings, and nothing here clears DeclineReason when
     * Status changes.
     */
    public String Status;
    public String DeclineReason;
    public String SubmittedDate;
    public String SubmittedByLoginId;
    /**
     * GrabBy and GrabDate form a pair, but each is set on its own and nothing keeps them
     * consistent.
     */
    public String GrabBy;
    public String GrabDate;
    public String AudioFile;
    public String InternalNotes;
    /**
     * This class does not fill the four audit fields; the caller supplies them.
     */
    public String CreatedDate;
    public String ModifyDate;
    public String CreatedBy;
    public String ModifyBy;
    /**
     * MeterNumber and MeterName sit beside MeterId as plain copies, and changing MeterId does not
     * update them.
     */
    public String MeterNumber;
    public String MeterName;
    /**
     * PumpedAmount is text, so any sum or comparison must parse it first.
     */
    public String PumpedAmount;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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
}
