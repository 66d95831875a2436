/*
 * Carries a meter add or edit request: meter identity and location, customer, permits, images,
 * notes and audit fields. It also holds removal details and a related meter id. Every field is a
 * public String, so callers may assign fields directly or through the accessors, and both reach
 * the same storage. The class is Serializable and all fields read as null until set.
 */
package com.info.eaa.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed value changes whenever members are added,
 * removed or renamed. Previously serialized instances then no longer deserialize.
 */
public class RequestAddEditMeterDTO implements Serializable {

    public String getRemoveMeterReading() {
        return RemoveMeterReading;
    }

    public void setRemoveMeterReading(String removeMeterReading) {
        RemoveMeterReading = removeMeterReading;
    }

    /**
     * Fields here are declared between their accessors rather than at the top. Java resolves a
     * field anywhere in the class body, so the order has no effect on behaviour.
     */
    public String RemoveMeterReading;

    public String getInstalledDate() {
        return InstalledDate;
    }

    public void setInstalledDate(String installedDate) {
        InstalledDate = installedDate;
    }

    public String InstalledDate;

    public String getAgainstMeterID() {
        return AgainstMeterID;
    }

    public void setAgainstMeterID(String againstMeterID) {
        AgainstMeterID = againstMeterID;
    }

    /**
     * AgainstMeterID is a separate field from MeterId, and nothing here links or compares the two
     * values.
     */
    public String AgainstMeterID;

    public String getRemoveMeterImage() {
        return RemoveMeterImage;
    }

    public void setRemoveMeterImage(String removeMeterImage) {
        RemoveMeterImage = removeMeterImage;
    }

    public String RemoveMeterImage;

    public String getCalibrationCertImage() {
        return CalibrationCertImage;
    }

    public void setCalibrationCertImage(String calibrationCertImage) {
        CalibrationCertImage = calibrationCertImage;
    }

    public String getRemoveDate() {
        return RemoveDate;
    }

    public void setRemoveDate(String removeDate) {
        RemoveDate = removeDate;
    }

    public String getRemovedBy() {
        return RemovedBy;
    }

    public void setRemovedBy(String removedBy) {
        RemovedBy = removedBy;
    }

    /**
     * The three fields read by the accessors above are declared here, after their use, which Java
     * permits inside method bodies.
     */
    public String CalibrationCertImage;
    /**
     * RemoveDate, RemovedBy, RemoveMeterReading and RemoveMeterImage are independent of
     * MeterStatus. Setting removal details does not change the status, and setting a status does
     * not fill them.
     */
    public String RemoveDate;
    public String RemovedBy;

    public String getMeterId() {
        return MeterId;
    }

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    public String MeterId;
    public String CustomerId;
    public String MeterNumber;
    public String MeterName;
    /**
     * The initial reading is text, so no numeric check or comparison with RemoveMeterReading
     * happens in this class.
     */
    public String InitialMeterReading;
    /**
     * Latitude and longitude are Strings with no range check, so "29.4" and "abc" are stored
     * alike.
     */
    public String MeterLat;
    public String MeterLong;
    public String PermitNumber;
    /**
     * Images are held as one String per field. MeterImages, RemoveMeterImage and
     * CalibrationCertImage are separate, and each keeps whatever text its caller passes.
     */
    public String MeterImages;
    public String MeterStatus;
    public String InternalNotes;
    public String Comments;
    public String CreatedBy;
    public String CreatedDate;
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

    /**
     * ModifyDate and ModifyBy are declared after their accessors like the fields above. They are
     * set only when a caller assigns them, not when other fields change.
     */
    public String ModifyDate;
    public String ModifyBy;

    public String getWellPermitNumber() {
        return WellPermitNumber;
    }

    public void setWellPermitNumber(String wellPermitNumber) {
        WellPermitNumber = wellPermitNumber;
    }

    public String WellPermitNumber;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    /**
     * CustomerName is stored independently of CustomerId, so nothing here keeps the name matching
     * the id.
     */
    public String CustomerName;
}
