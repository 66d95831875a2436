/*
 * Holds one set of AMR meter values as ten String properties. Each setter stores its argument as
 * given and the matching getter returns it unchanged, with no parsing, validation or defaults.
 * Every property reads as null until its setter runs, and no field depends on another, so the
 * object can be filled in any order.
 */
package com.info.eaa.dto;

public class IsAMRDto {
    /**
     * The reading, flow rate, battery voltage and date-time are kept as text. A value such as
     * "12.5" and a malformed one are stored alike, and this class does no numeric or date
     * conversion.
     */
    private String AMRMeterID,MeterName,AMRSerialNumber,CurrentReading,PermitNumber,
    AMRWellID,CurrentDateTime,MeterStatus,FlowRate,SiteBatteryVoltage ;

    public String getMeterName() {
        return MeterName;
    }

    public void setMeterName(String meterName) {
        MeterName = meterName;
    }

    public String getPermitNumber() {
        return PermitNumber;
    }

    public void setPermitNumber(String permitNumber) {
        PermitNumber = permitNumber;
    }

    public String getAMRSerialNumber() {
        return AMRSerialNumber;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself and the
     * field would stay null.
     */
    public void setAMRSerialNumber(String AMRSerialNumber) {
        this.AMRSerialNumber = AMRSerialNumber;
    }

    public String getCurrentReading() {
        return CurrentReading;
    }

    public void setCurrentReading(String currentReading) {
        CurrentReading = currentReading;
    }

    public String getAMRWellID() {
        return AMRWellID;
    }

    public void setAMRWellID(String AMRWellID) {
        this.AMRWellID = AMRWellID;
    }

    public String getCurrentDateTime() {
        return CurrentDateTime;
    }

    public void setCurrentDateTime(String currentDateTime) {
        CurrentDateTime = currentDateTime;
    }

    public String getMeterStatus() {
        return MeterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        MeterStatus = meterStatus;
    }

    public String getFlowRate() {
        return FlowRate;
    }

    public void setFlowRate(String flowRate) {
        FlowRate = flowRate;
    }

    public String getSiteBatteryVoltage() {
        return SiteBatteryVoltage;
    }

    public void setSiteBatteryVoltage(String siteBatteryVoltage) {
        SiteBatteryVoltage = siteBatteryVoltage;
    }

    /**
     * Under JavaBeans naming this getter yields the property "AMRMeterID", because a name whose
     * first two letters are capitals keeps its case. By contrast, getMeterName yields "meterName".
     */
    public String getAMRMeterID() {
        return AMRMeterID;
    }

    public void setAMRMeterID(String AMRMeterID) {
        this.AMRMeterID = AMRMeterID;
    }
}
