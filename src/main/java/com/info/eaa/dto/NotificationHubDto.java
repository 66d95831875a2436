/*
 * Carries one notification entry as four Strings: an id, a sent date, the message text and a type.
 * Each is null until set.
 */
package com.info.eaa.dto;

public class NotificationHubDto {
    /**
     * These fields have no access modifier, so any class in com.info.eaa.dto can read or write
     * them directly without going through the accessors.
     */
    String SentID,SentDate,Notification,Type;

    public String getSentID() {
        return SentID;
    }

    public void setSentID(String sentID) {
        SentID = sentID;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    public String getNotification() {
        return Notification;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
