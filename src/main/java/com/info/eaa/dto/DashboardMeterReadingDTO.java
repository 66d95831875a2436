/*
 * Holds one meter's dashboard row: customer, meter identity and type, the last reading with its
 * unit and pumped amount, and the latest submission's date, status and decline reason. All fields
 * are private strings, so the getters and setters are the only access, and each returns or stores
 * the value unchanged. Being Serializable, a row can pass through Java serialization.
 */
package com.info.eaa.dto;

import java.io.Serializable;

public class DashboardMeterReadingDTO implements Serializable {

    /**
     * No field is initialized, so each getter returns null until its setter is called.
     */
    private String AuthId;
    /**
     * The id field is MeterID, matching AddAccuracyTestDto and differing in case from MeterId in
     * the other DTOs.
     */
    private String MeterID;
    private String CustomerId;
    private String MeterNickName;
    /**
     * LastMeterReading, PumpedAmount and Unit are separate strings, so showing a reading with its
     * unit means joining them in the caller.
     */
    private String LastMeterReading;
    private String MeterSerialNumber;
    private String SubmittedDate;
    /**
     * Status describes the submission and MeterStatus describes the meter, and the two are set
     * independently.
     */
    private String Status;
    private String DeclineReason;
    private String MeterStatus;
    private String PumpedAmount;
    /**
     * DateRange is a single string, not a start and end pair, and nothing here splits or checks
     * it.
     */
    private String DateRange;
    private String CustomerName;
    private String MeterType;
    private String Unit;

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public String getDateRange() {
        return DateRange;
    }

    public void setDateRange(String dateRange) {
        DateRange = dateRange;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getAuthId() {
        return AuthId;
    }

    public void setAuthId(String authId) {
        AuthId = authId;
    }

    public String getMeterID() {
        return MeterID;
    }

    public void setMeterID(String meterID) {
        MeterID = meterID;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getMeterNickName() {
        return MeterNickName;
    }

    public void setMeterNickName(String meterNickName) {
        MeterNickName = meterNickName;
    }

    public String getLastMeterReading() {
        return LastMeterReading;
    }

    public void setLastMeterReading(String lastMeterReading) {
        LastMeterReading = lastMeterReading;
    }

    public String getMeterSerialNumber() {
        return MeterSerialNumber;
    }

    public void setMeterSerialNumber(String meterSerialNumber) {
        MeterSerialNumber = meterSerialNumber;
    }

    public String getSubmittedDate() {
        return SubmittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        SubmittedDate = submittedDate;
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

    public String getMeterStatus() {
        return MeterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        MeterStatus = meterStatus;
    }

    public String getPumpedAmount() {
        return PumpedAmount;
    }

    public void setPumpedAmount(String pumpedAmount) {
        PumpedAmount = pumpedAmount;
    }
}
