/*
 * Describes one meter as twenty String properties: identity, owning customer, location, permit
 * numbers, readings, images, notes and audit fields. Each setter stores its argument unchanged and
 * each getter returns it, and every property reads as null until set. MeterListWithHistoryDTO
 * carries the same set of String properties plus a list of readings, but this class does not
 * implement Serializable.
 */
package com.info.eaa.dto;

public class MeterListDTO {
    /**
     * PermitNumber and WellPermitNumber are distinct fields, as are InitialMeterReading and
     * InitialMeterReadingDcs. Filling one of a pair never fills the other.
     */
    private String CustomerName, MeterId, CustomerId, MeterNumber, MeterName, CreatedBy, MeterImages,ModifyDate,
    ModifyBy, MeterStatus, Comments, CreatedDate, InitialMeterReading, InternalNotes, MeterLat, MeterLong, WellPermitNumber,PermitNumber,InitialMeterReadingDcs,LastMeterReading;

    /**
     * LastMeterReading is stored independently of InitialMeterReading. Nothing here computes one
     * from the other or checks that the last reading is not below the initial one.
     */
    public String getLastMeterReading() {
        return LastMeterReading;
    }

    public void setLastMeterReading(String lastMeterReading) {
        LastMeterReading = lastMeterReading;
    }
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

    public String getInitialMeterReading() {
        return InitialMeterReading;
    }

    public void setInitialMeterReading(String initialMeterReading) {
        InitialMeterReading = initialMeterReading;
    }

    /**
     * Latitude and longitude are held as text, so "29.4" and an out-of-range or non-numeric string
     * are accepted the same way. This class does no numeric check.
     */
    public String getMeterLat() {
        return MeterLat;
    }

    public void setMeterLat(String meterLat) {
        MeterLat = meterLat;
    }

    public String getMeterLong() {
        return MeterLong;
    }

    public void setMeterLong(String meterLong) {
        MeterLong = meterLong;
    }

    public String getPermitNumber() {
        return PermitNumber;
    }

    public void setPermitNumber(String permitNumber) {
        PermitNumber = permitNumber;
    }

    /**
     * All image information sits in one String, not a list. Whatever text the caller supplies,
     * including any packing of several images, is kept as a single value.
     */
    public String getMeterImages() {
        return MeterImages;
    }

    public void setMeterImages(String meterImages) {
        MeterImages = meterImages;
    }

    public String getMeterStatus() {
        return MeterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        MeterStatus = meterStatus;
    }

    public String getInternalNotes() {
        return InternalNotes;
    }

    public void setInternalNotes(String internalNotes) {
        InternalNotes = internalNotes;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    /**
     * CreatedDate and ModifyDate are plain Strings, so their format is whatever the setter's
     * caller passes. Nothing here parses or compares them.
     */
    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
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

    public String getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public String getWellPermitNumber() {
        return WellPermitNumber;
    }

    public void setWellPermitNumber(String wellPermitNumber) {
        WellPermitNumber = wellPermitNumber;
    }

    /**
     * CustomerName is stored alongside CustomerId but is never looked up from it, so the two can
     * disagree if set inconsistently.
     */
    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getInitialMeterReadingDcs() {
        return InitialMeterReadingDcs;
    }

    public void setInitialMeterReadingDcs(String initialMeterReadingDcs) {
        InitialMeterReadingDcs = initialMeterReadingDcs;
    }
}
