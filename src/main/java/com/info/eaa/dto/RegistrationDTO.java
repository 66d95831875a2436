/*
 * Carries the six values of a registration request as Strings, each null until its setter runs and
 * returned unchanged by its getter.
 */
package com.info.eaa.dto;

public class RegistrationDTO {
    /**
     * No field is validated here. An EmailAddress without an @ or an empty MiddleName is stored
     * exactly as given.
     */
    private   String EmailAddress,FirstName,MiddleName,LastName,CellNo,Password;

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getCellNo() {
        return CellNo;
    }

    public void setCellNo(String cellNo) {
        CellNo = cellNo;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
