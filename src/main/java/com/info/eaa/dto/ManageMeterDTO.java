/*
 * Pairs a customer's name and id with a meter's id, name and number as five independent String
 * properties, each null until its setter runs.
 */
package com.info.eaa.dto;

public class ManageMeterDTO {
    /**
     * MeterId and MeterNo are separate fields, so setting one leaves the other untouched, and
     * nothing here keeps them consistent.
     */
    private   String CustomerName, CustomerId, MeterId, MeterName,MeterNo;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getMeterId() {
        return MeterId;
    }

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    public String getMeterName() {
        return MeterName;
    }

    public void setMeterName(String meterName) {
        MeterName = meterName;
    }

    public String getMeterNo() {
        return MeterNo;
    }

    public void setMeterNo(String meterNo) {
        MeterNo = meterNo;
    }
}
