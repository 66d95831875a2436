/*
 * Holds one AMR meter reading as ten String properties, the same field set as IsAMRDto declared in
 * a different order. Setters store values unchanged, getters return them, and every field reads as
 * null until assigned. No value is parsed, so readings, flow rate, voltage and date-time are
 * whatever text the caller supplied.
 */
package com.info.eaa.dto;

public class MeterReadingIsAMRDto {
    /**
     * CurrentReading, FlowRate and SiteBatteryVoltage are text, not numbers, so no arithmetic or
     * range check happens in this class.
     */
    private String AMRMeterID,AMRSerialNumber,AMRWellID,PermitNumber,MeterName,
            CurrentReading,CurrentDateTime,MeterStatus,FlowRate,SiteBatteryVoltage;

    /**
     * Under JavaBeans naming this getter defines the property "AMRMeterID" with its leading
     * capitals kept, while getMeterName defines "meterName".
     */
    public String getAMRMeterID() {
        return AMRMeterID;
    }

    /**
     * The parameter shares the field's name, so this. is needed to reach the field. A bare
     * assignment would only overwrite the parameter.
     */
    public void setAMRMeterID(String AMRMeterID) {
        this.AMRMeterID = AMRMeterID;
    }

    public String getAMRSerialNumber() {
        return AMRSerialNumber;
    }

    public void setAMRSerialNumber(String AMRSerialNumber) {
        this.AMRSerialNumber = AMRSerialNumber;
    }

    public String getAMRWellID() {
        return AMRWellID;
    }

    /**
     * The same shadowing applies here: dropping this. would leave AMRWellID null after the call.
     */
    public void setAMRWellID(String AMRWellID) {
        this.AMRWellID = AMRWellID;
    }

    public String getCurrentDateTime() {
        return CurrentDateTime;
    }

    public void setCurrentDateTime(String currentDateTime) {
        CurrentDateTime = currentDateTime;
    }

    public String getCurrentReading() {
        return CurrentReading;
    }

    public void setCurrentReading(String currentReading) {
        CurrentReading = currentReading;
    }

    public String getFlowRate() {
        return FlowRate;
    }

    public void setFlowRate(String flowRate) {
        FlowRate = flowRate;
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

    public String getPermitNumber() {
        return PermitNumber;
    }

    public void setPermitNumber(String permitNumber) {
        PermitNumber = permitNumber;
    }

    public String getSiteBatteryVoltage() {
        return SiteBatteryVoltage;
    }

    public void setSiteBatteryVoltage(String siteBatteryVoltage) {
        SiteBatteryVoltage = siteBatteryVoltage;
    }
}
