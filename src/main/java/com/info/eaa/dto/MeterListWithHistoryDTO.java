/*
 * Describes one meter with the same twenty String properties as MeterListDTO, plus an ArrayList of
 * HistoryDto entries holding its readings. The class is Serializable, so an instance can be
 * written with Java object serialization and read back. Every String property starts as null
 * except MeterName, which starts as an empty string. The readings list starts as null until
 * setMeterReadings is called.
 */
package com.info.eaa.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or renaming members changes that value, and streams written before the change then fail
 * to deserialize with InvalidClassException.
 */
public class MeterListWithHistoryDTO implements Serializable {

    private String MeterId, CustomerId, MeterNumber, MeterImages, MeterStatus, Comments, CreatedDate, InitialMeterReading,InitialMeterReadingDcs, InternalNotes, MeterLat, MeterLong, WellPermitNumber,PermitNumber;

    private String CreatedBy, ModifyBy, ModifyDate;
    private String CustomerName;
    /**
     * Starts as "" rather than null, so getMeterName returns an empty string for a fresh object. A
     * caller can still set it to null explicitly.
     */
    private String MeterName = "";
    /**
     * Stays null until the setter runs. Serializing the object succeeds only if the list and each
     * element in it are themselves serializable, otherwise writing throws
     * NotSerializableException.
     */
    private ArrayList<HistoryDto> MeterReadings;

    /**
     * LastMeterReading is declared just below this accessor pair. Java lets methods use a field
     * declared later in the class body.
     */
    public String getLastMeterReading() {
        return LastMeterReading;
    }

    public void setLastMeterReading(String lastMeterReading) {
        LastMeterReading = lastMeterReading;
    }

    private String LastMeterReading;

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

    /**
     * InitialMeterReading and InitialMeterReadingDcs are separate text fields, and neither is
     * derived from the other or from the readings list.
     */
    public String getInitialMeterReading() {
        return InitialMeterReading;
    }

    public void setInitialMeterReading(String initialMeterReading) {
        InitialMeterReading = initialMeterReading;
    }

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

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the returned
     * reference changes this object's readings, and the result is null if no list was set.
     */
    public ArrayList<HistoryDto> getMeterReadings() {
        return MeterReadings;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * through getMeterReadings. Passing null clears the readings.
     */
    public void setMeterReadings(ArrayList<HistoryDto> meterReadings) {
        MeterReadings = meterReadings;
    }
}
