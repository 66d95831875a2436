/*
 * Holds a second set of string key constants, each value identical to its field name. Several
 * values duplicate ParamUtil fields: SubmittedBy, SubmittedDate, CustomerId, FirstName,
 * MiddleName, LastName, CreatedBy, CreatedDate and Status. Each class keeps its own non-final
 * copy, so reassigning one leaves the other unchanged.
 */
package com.info.eaa.Comman;

public class ParameterUtill {

    public static String SubmittedByLoginId = "SubmittedByLoginId";
    public static String LoginType = "LoginType";
    public static String DeclineReason = "DeclineReason";
    public static String SubmittedBy = "SubmittedBy";
    public static String SubmittedDate = "SubmittedDate";
    /**
     * Comment and the later Comments are distinct keys.
     */
    public static String Comment = "Comment";
    public static String MeterName = "MeterName";
    public static String MeterNickName = "MeterNickName";
    public static String MeterStatus = "MeterStatus";
    public static String MeterLat = "MeterLat";
    public static String MeterLong = "MeterLong";
    public static String MeterNumber = "MeterNumber";
    public static String MeterSerialNumber = "MeterSerialNumber";
    public static String DateRange = "DateRange";
    public static String MeterType = "MeterType";
    public static String Unit = "Unit";
    /**
     * CurrentMeterReading, the later CurrentReading, InitialMeterReading and LastMeterReading are
     * four separate keys.
     */
    public static String CurrentMeterReading = "CurrentMeterReading";
    /**
     * oldMeterMasterDc and newMeterMasterDc start with a lower-case letter, unlike most keys here.
     * They must be used exactly as spelled.
     */
    public static String oldMeterMasterDc = "oldMeterMasterDc";
    public static String newMeterMasterDc = "newMeterMasterDc";
    public static String TestDate = "TestDate";
    public static String TestResult = "TestResult";
    public static String FlowRate = "FlowRate";
    public static String PermitNumber = "PermitNumber";
    public static String Notes = "Notes";
    public static String Images = "Images";
    public static String NewUser = "NewUser";
    public static String PhoneNo = "PhoneNo";
    public static String CellNo = "CellNo";
    public static String Email = "Email";
    public static String UserName = "UserName";
    public static String CustomerId = "CustomerId";
    public static String CustomerName = "CustomerName";
    /**
     * MeterId, MeterIds and the later MeterID are three different keys, because matching is
     * case-sensitive.
     */
    public static String MeterId = "MeterId";
    /**
     * ModifyBy and ModifyDate differ from ParamUtil's ModifiedBy and ModifiedDate.
     */
    public static String ModifyBy = "ModifyBy";
    public static String ModifyDate = "ModifyDate";
    public static String CreatedBy = "CreatedBy";
    public static String MeterImages = "MeterImages";
    public static String Comments = "Comments";
    public static String MeterIds = "MeterIds";
    public static String SiteBatteryVoltage = "SiteBatteryVoltage";
    public static String CurrentDateTime = "CurrentDateTime";
    public static String PumpedAmount = "PumpedAmount";
    public static String WellPermitNumber = "WellPermitNumber";
    public static String AMRMeterID = "AMRMeterID";
    public static String FirstName = "FirstName";
    public static String MiddleName = "MiddleName";
    public static String LastName = "LastName";
    /**
     * EmailID, the later EmailId and Email are three different keys.
     */
    public static String EmailID = "EmailID";
    public static String AMRSerialNumber = "AMRSerialNumber";
    /**
     * AMRWellID differs from the lower-case wellId at the end of the class.
     */
    public static String AMRWellID = "AMRWellID";
    public static String EmailId = "EmailId";
    public static String ReadingId = "ReadingId";
    public static String AuthId = "AuthId";
    public static String UserId = "UserId";
    public static String GrabDate = "GrabDate";
    public static String GrabBy = "GrabBy";
    public static String GrabByEmployee = "GrabByEmployee";
    public static String InternalNotes = "InternalNotes";
    public static String Id = "Id";
    public static String CurrentReading = "CurrentReading";
    public static String MeterID = "MeterID";
    public static String AudioFile = "AudioFile";
    public static String Type = "Type";
    public static String CreatedDate = "CreatedDate";
    public static String SentDate = "SentDate";
    public static String SentID = "SentID";
    public static String ReadingLat = "ReadingLat";
    public static String ReadingLong = "ReadingLong";
    public static String Notification = "Notification";
    public static String AccuracyTestID = "AccuracyTestID";
    public static String ReadingType = "ReadingType";
    public static String CombinedName = "CombinedName";
    public static String InitialMeterReading = "InitialMeterReading";
    public static String LastMeterReading = "LastMeterReading";
    public static String Status = "Status";
    public static String InitialMeterReadingDcs = "InitialMeterReadingDcs";
    public static String wellId = "wellId";
}
