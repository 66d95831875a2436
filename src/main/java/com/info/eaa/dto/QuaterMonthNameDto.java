/*
 * Describes one reporting period by a display name, start and end dates as text, a type, and two
 * int values.
 */
package com.info.eaa.dto;

public class QuaterMonthNameDto {
    private String DisplayName,EndDate,StartDate,Type;
    /**
     * Value and ReportingPeriod_Id are ints and default to 0. An object whose setter was never
     * called cannot be told apart from one explicitly set to 0.
     */
    private int Value;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getReportingPeriod_Id() {
        return ReportingPeriod_Id;
    }

    public void setReportingPeriod_Id(int reportingPeriod_Id) {
        ReportingPeriod_Id = reportingPeriod_Id;
    }

    /**
     * Declared after its accessors, which Java allows. Like Value, it reads as 0 until set.
     */
    private int ReportingPeriod_Id;
}
