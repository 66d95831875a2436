/*
 * Carries a customer id and one meter's number and id, each a public string also reachable through
 * a getter and setter, and is Serializable so it can pass through Java serialization.
 */
package com.info.eaa.dto;

import java.io.Serializable;

public class AddUserDto implements Serializable {

    public String CustomerId;
    public String MeterNumber;
    public String MeterId;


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

    public String getMeterId() {
        return MeterId;
    }

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

}
