/*
 * Collects string constants whose values are key names. Each value equals its field name except
 * LeadMediaDcs, which holds "LeadMediaExtDcs". The fields are public static and not final, so any
 * code may reassign one, and every later reader then sees the new value. Many of the same strings
 * also exist as separate fields in ParameterUtill, and the two copies are independent.
 */
package com.info.eaa.Comman;

public class ParamUtil {

    /**
     * Same value as ParameterUtill.Status, but a separate field, so changing one does not change
     * the other.
     */
    public static String Status = "Status";
    public static String Account = "Account";
    public static String AccountNo = "AccountNo";
    public static String FirstName = "FirstName";
    public static String MiddleName = "MiddleName";
    public static String LastName = "LastName";
    public static String PrimaryEmail = "PrimaryEmail";
    public static String CityName = "CityName";
    public static String EmployeeId = "EmployeeId";
    /**
     * Address1 and Address2 have parallel Service and Billing variants below, plus Full and
     * Combined forms for each. Every spelling is its own key.
     */
    public static String Address1 = "Address1";
    public static String Address2 = "Address2";
    public static String ServiceAddress1 = "ServiceAddress1";
    public static String ServiceAddress2 = "ServiceAddress2";
    public static String BillingAddress1 = "BillingAddress1";
    public static String BillingAddress2 = "BillingAddress2";
    public static String BillingFullAddress = "BillingFullAddress";
    public static String ServiceFullAddress = "ServiceFullAddress";
    public static String BillingCombinedAddress = "BillingCombinedAddress";
    public static String ServiceCombinedAddress = "ServiceCombinedAddress";
    /**
     * Matches ParameterUtill.CustomerId in value. Keep the two in step if either is reassigned.
     */
    public static String CustomerId = "CustomerId";
    public static String CustomerImage = "CustomerImage";
    public static String SysName = "SysName";
    public static String CustomerTypeId = "CustomerTypeId";
    public static String IndustryId = "IndustryId";
    public static String AccountCompany = "AccountCompany";
    public static String IsActive = "IsActive";
    /**
     * CreatedBy and CreatedDate also appear in ParameterUtill with the same values.
     */
    public static String CreatedBy = "CreatedBy";
    public static String CreatedDate = "CreatedDate";
    public static String AccountContact = "AccountContact";
    public static String LeadContact = "LeadContact";
    public static String ServiceTypeId = "ServiceTypeId";
    public static String CategoryId = "CategoryId";
    public static String CategorySysName = "CategorySysName";
    public static String ServiceId = "ServiceId";
    public static String ServiceSysName = "ServiceSysName";
    public static String ServiceName = "ServiceName";
    public static String PrimaryServiceId = "PrimaryServiceId";
    public static String ExpirationDate = "ExpirationDate";
    public static String PreferredStartDate = "PreferredStartDate";
    public static String PreferredStartTime = "PreferredStartTime";
    public static String PreferredEndTime = "PreferredEndTime";
    public static String PreferredTechnician = "PreferredTechnician";
    public static String EstimatedTimeReq = "EstimatedTimeReq";
    public static String Description = "Description";
    public static String SpecialInstructions = "SpecialInstructions";
    public static String Frequencies = "Frequencies";
    /**
     * FrequencyId, FrequencyName and FrequencyValue are separate keys. The plural Frequencies and
     * the later ServiceFrequency are separate keys too.
     */
    public static String FrequencyId = "FrequencyId";
    public static String FrequencyName = "FrequencyName";
    public static String FrequencyValue = "FrequencyValue";
    public static String FeedbackRating = "FeedbackRating";
    public static String ServiceDescription = "ServiceDescription";
    public static String InitialPrice = "InitialPrice";
    public static String MaintenancePrice = "MaintenancePrice";
    public static String Discount = "Discount";
    public static String Agreement = "Agreement";
    public static String Proposal = "Proposal";
    public static String SoldServiceNonStandardId = "SoldServiceNonStandardId";
    public static String SoldServiceStandardId = "SoldServiceStandardId";
    public static String ModifiedInitialPrice = "ModifiedInitialPrice";
    public static String FinalPrice = "FinalPrice";
    /**
     * ModifiedBy and ModifiedDate differ from ParameterUtill's ModifyBy and ModifyDate, so the two
     * classes do not yield the same key for these.
     */
    public static String ModifiedBy = "ModifiedBy";
    public static String ModifiedDate = "ModifiedDate";
    public static String ModifiedMaintenancePrice = "ModifiedMaintenancePrice";
    public static String TermCondition = "TermCondition";
    public static String AssignedToStr = "AssignedToStr";
    public static String StatusId = "StatusId";
    public static String IsInspectionCompleted = "IsInspectionCompleted";
    public static String CustomerRating = "CustomerRating";
    public static String TechNote = "TechNote";
    public static String InspectionCompletedTime = "InspectionCompletedTime";
    public static String PackageId = "PackageId";
    public static String ZipCode = "ZipCode";
    public static String LeadPreferenceId = "LeadPreferenceId";
    public static String PrioritySysName = "PrioritySysName";
    /**
     * The unprefixed StateId, and CountryId further down, are distinct from their Billing and
     * Service forms.
     */
    public static String StateId = "StateId";
    /**
     * Billing and service location keys form parallel sets that differ only in their prefix:
     * StateId, CityId, Zipcode, Latitude, Longitude, and later CountryName, StateName, CityName
     * and CountryId.
     */
    public static String BillingStateId = "BillingStateId";
    public static String BillingCityId = "BillingCityId";
    public static String BillingZipcode = "BillingZipcode";
    public static String BillingLatitude = "BillingLatitude";
    public static String BillingLongitude = "BillingLongitude";
    public static String ServiceStateId = "ServiceStateId";
    public static String ServiceCityId = "ServiceCityId";
    public static String ServiceZipcode = "ServiceZipcode";
    public static String ServiceLatitude = "ServiceLatitude";
    public static String ServiceLongitude = "ServiceLongitude";
    /**
     * PocId and the PocFirstName, PocMiddleName and PocLastName keys below are separate from the
     * unprefixed FirstName, MiddleName and LastName.
     */
    public static String PocId = "PocId";
    public static String EstimatedValue = "EstimatedValue";
    public static String PriorityId = "PriorityId";
    public static String UrgencyId = "UrgencyId";
    public static String LeadTypeId = "LeadTypeId";
    public static String Stage = "Stage";
    /**
     * Stage and StageId are two distinct keys. Exact-string matching means neither stands in for
     * the other.
     */
    public static String StageId = "StageId";
    public static String SourceId = "SourceId";
    public static String CloseDate = "CloseDate";
    public static String FollowUpDate = "FollowUpDate";
    public static String Name = "Name";
    public static String IsAgreementGenerated = "IsAgreementGenerated";
    public static String LeadCode = "LeadCode";
    public static String TotalValue = "TotalValue";
    public static String PocFirstName = "PocFirstName";
    public static String PocMiddleName = "PocMiddleName";
    public static String PocLastName = "PocLastName";
    public static String CountryId = "CountryId";
    public static String BranchId = "BranchId";
    public static String VisibilityId = "VisibilityId";
    public static String BilledAmount = "BilledAmount";
    public static String CollectedAmount = "CollectedAmount";
    public static String ProposedAmount = "ProposedAmount";
    public static String FinalAmount = "FinalAmount";
    public static String OpenedBy = "OpenedBy";
    public static String LeadValue = "LeadValue";
    public static String CompanyKey = "CompanyKey";
    public static String ServiceMasters = "ServiceMasters";
    public static String SizeId = "SizeId";
    public static String IsSold = "IsSold";
    /**
     * BillingLocationId and ServiceLocationId pair with BillingLocationDc and ServiceLocationDc
     * further down.
     */
    public static String BillingLocationId = "BillingLocationId";
    public static String ServiceLocationId = "ServiceLocationId";
    public static String SalesSignature = "SalesSignature";
    public static String SalesAppDate = "SalesAppDate";
    public static String CustomerSignature = "CustomerSignature";
    public static String CheckNo = "CheckNo";
    public static String Amount = "Amount";
    public static String LicenseNo = "LicenseNo";
    public static String ScheduleStartDate = "ScheduleStartDate";
    public static String ScheduleEndDate = "ScheduleEndDate";
    /**
     * The field name and its value differ here: code that reads ParamUtil.LeadMediaDcs gets the
     * key "LeadMediaExtDcs".
     */
    public static String LeadMediaDcs = "LeadMediaExtDcs";
    public static String Confidence = "Confidence";
    public static String CompanyName = "CompanyName";
    public static String CompanyId = "CompanyId";
    public static String ServiceGroupId = "ServiceGroupId";
    public static String ServiceMasterId = "ServiceMasterId";
    public static String BillingLocationDc = "BillingLocationDc";
    public static String ServiceLocationDc = "ServiceLocationDc";
    /**
     * LeadDc, SubmittedByDetailExtDc, CustomerExtDc and CustomerPocExtDc keep their suffixes in
     * the stored string exactly as written.
     */
    public static String LeadDc = "LeadDc";
    public static String SubmittedByDetailExtDc = "SubmittedByDetailExtDc";
    public static String CustomerExtDc = "CustomerExtDc";
    public static String CustomerPocExtDc = "CustomerPocExtDc";
    /**
     * SubmittedBy and SubmittedDate duplicate ParameterUtill fields with the same values.
     */
    public static String SubmittedBy = "SubmittedBy";
    public static String SubmittedDate = "SubmittedDate";
    public static String LeadSources = "LeadSources";
    public static String ServiceFrequency = "ServiceFrequency";
    public static String ServiceCountryName = "ServiceCountryName";
    public static String ServiceStateName = "ServiceStateName";
    public static String ServiceCityName = "ServiceCityName";
    public static String BillingCountryName = "BillingCountryName";
    public static String BillingStateName = "BillingStateName";
    public static String BillingCityName = "BillingCityName";
    public static String PaymentMode = "PaymentMode";
    /**
     * ServiceCountryId and BillingCountryId complete the prefixed location sets begun with
     * StateId, CityId and Zipcode.
     */
    public static String ServiceCountryId = "ServiceCountryId";
    public static String BillingCountryId = "BillingCountryId";
    public static String InsideSalesPerson = "InsideSalesPerson";
    public static String FieldSalesPerson = "FieldSalesPerson";
    public static String PreferredDays = "PreferredDays";
    public static String DateGrabbed = "DateGrabbed";
    public static String LeadId = "LeadId";
    public static String LeadPaymentDetailId = "LeadPaymentDetailId";
    public static String PrimaryPhone = "PrimaryPhone";
    public static String Tags = "Tags";
    /**
     * Uses a lower-case n, whereas SysName, CategorySysName, ServiceSysName and PrioritySysName
     * use a capital N. String keys compare case-sensitively, so these spellings are not
     * interchangeable.
     */
    public static String DepartmentSysname = "DepartmentSysname";

}
