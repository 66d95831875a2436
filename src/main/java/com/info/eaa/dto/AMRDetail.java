/*
 * Holds a metering response split into two lists: one Master entry per meter with its id, total
 * use, number and name, and one Reading entry per reading period with its dates, status and usage
 * values. The outer class only stores and returns the two list references. Setters keep the
 * caller's list, so later changes to that list show through the getter. Master and Reading are
 * non-static inner classes, so each instance needs an enclosing AMRDetail, as in outer.new
 * Master().
 */
package com.info.eaa.dto;

import java.util.ArrayList;

public class AMRDetail {

    /**
     * The field shares its name with the inner class Master. Java keeps type names and variable
     * names apart, so ArrayList<Master> names the class and Master = master assigns the field.
     */
    private ArrayList<Master> Master;
    private ArrayList<Reading> ReadingDetail;

    public ArrayList<Master> getMaster() {
        return Master;
    }

    public void setMaster(ArrayList<Master> master) {
        Master = master;
    }

    public ArrayList<Reading> getReadingDetail() {
        return ReadingDetail;
    }

    public void setReadingDetail(ArrayList<Reading> readingDetail) {
        ReadingDetail = readingDetail;
    }

    public class Master {

        private int MeterId;
        private double TotalUse;
        private String MeterNumber;
        private String MeterName;

        public int getMeterId() {
            return MeterId;
        }

        public void setMeterId(int MeterId) {
            this.MeterId = MeterId;
        }

        public double getTotalUse() {
            return TotalUse;
        }

        public void setTotalUse(double TotalUse) {
            this.TotalUse = TotalUse;
        }

        public String getMeterNumber() {
            return MeterNumber;
        }

        public void setMeterNumber(String MeterNumber) {
            this.MeterNumber = MeterNumber;
        }

        public String getMeterName() {
            return MeterName;
        }

        public void setMeterName(String MeterName) {
            this.MeterName = MeterName;
        }
    }

    /**
     * ReadingId and YearValue are ints, but the usage, reading, difference and date values are
     * kept as text, and nothing here parses or checks them.
     */
    public class Reading {
        private int ReadingId;
        private String MonthlyUsageAcre;

        private String SubmittedDate;
        private int YearValue;
        private String Status;

        /**
         * The accessors are isCurrent() and setCurrent(), so the bean property is current while
         * the field is isCurrent. Tools that go by accessors and tools that go by fields see
         * different names.
         */
        private boolean isCurrent;
        private String CurrentMeterReading;
        private String diff;
        private String EndDate;
        private String StartDate;

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getCurrentMeterReading() {
            return CurrentMeterReading;
        }

        public void setCurrentMeterReading(String currentMeterReading) {
            CurrentMeterReading = currentMeterReading;
        }

        public String getMonthlyUsageAcre() {
            return MonthlyUsageAcre;
        }

        public void setMonthlyUsageAcre(String monthlyUsageAcre) {
            MonthlyUsageAcre = monthlyUsageAcre;
        }

        public String getDiff() {
            return diff;
        }

        public void setDiff(String diff) {
            this.diff = diff;
        }

        public boolean isCurrent() {
            return isCurrent;
        }

        public void setCurrent(boolean current) {
            isCurrent = current;
        }

        public int getReadingId() {
            return ReadingId;
        }

        public void setReadingId(int readingId) {
            ReadingId = readingId;
        }

        public String getSubmittedDate() {
            return SubmittedDate;
        }

        public void setSubmittedDate(String submittedDate) {
            SubmittedDate = submittedDate;
        }

        public int getYearValue() {
            return YearValue;
        }

        public void setYearValue(int yearValue) {
            YearValue = yearValue;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }
}
