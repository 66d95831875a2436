/*
 * Defines the local eaaDB SQLite schema as eight tables, with column names taken from
 * ParameterUtill constants and every column stored as text except the integer primary key.
 * SQLiteOpenHelper calls onCreate when the database file is first opened, and onUpgrade when the
 * version given to the constructor is higher than the one recorded in the file. onUpgrade drops
 * six tables and then reruns onCreate to rebuild them. Because every statement uses "create table
 * if not exists", onCreate can run again over the two tables that were not dropped. The table-name
 * constants are public so the query code in this package addresses the same tables by name.
 */
package com.info.eaa.DBhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.info.eaa.Comman.ParameterUtill;

/**
 * Holds no connection of its own. A caller constructs a helper and asks it for a database, and
 * SQLiteOpenHelper decides whether onCreate or onUpgrade must run before handing that database
 * back.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{

    /**
     * File name of the database. Every helper built with this name opens the same file, so the
     * schema below applies to all of them.
     */
    public static final String DATABASE_NAME = "eaaDB";
    /**
     * Holds individual meter reading records. It is one of the two tables that onUpgrade leaves in
     * place.
     */
    public static final String TABLE_METER_READING = "MeterReading";
    /**
     * Keeps a submitted date per meter and login pair, which EaaFunctionFlow reads and upserts.
     * Its rows are also kept across upgrades.
     */
    public static final String TABLE_LAST_SUBMITTED_READING = "LastSubmittedReading";
    public static final String TABLE_METERS = "Meters";
    /**
     * The constant's spelling is used verbatim as the SQL table name, so changing the string would
     * address a different table in databases that already exist.
     */
    public static final String TABLE_DASHBORAD_METERS_LIST = "DashboradMetersList";
    /**
     * Unlike the first four constants, this one and the three after it use the constant's own name
     * as the table name.
     */
    public static final String TABLE_HISTORY = "TABLE_HISTORY";
    public static final String TABLE_ACCURACY_lIST = "TABLE_ACCURACY_lIST";
    public static final String TABLE_IS_AMR_DASHBOARD = "TABLE_IS_AMR_DASHBOARD";
    public static final String TABLE_NOTIFICATION_HUB = "TABLE_NOTIFICATION_HUB";

    static Context context;
    static int version;

    /**
     * The version argument drives upgrades: when it is higher than the version stored in the file,
     * onUpgrade runs on first access. EaaFunctionFlow passes the app's versionCode here.
     */
    public DatabaseHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     * Runs when the database file is new, and again each time onUpgrade calls it. Id is declared
     * INTEGER PRIMARY KEY, which makes it the SQLite rowid, so an insert that supplies no Id gets
     * the next number automatically.
     */
    public void onCreate(SQLiteDatabase db) {
        // Every field of a reading is stored as text, including images, audio file, location and
        // status. MeterNumber and MeterName are stored here too, so a reading row carries its
        // meter's display values by itself.
        String CREATE_TABLE_METER_READING = "create table if not exists "+TABLE_METER_READING + " (" + ParameterUtill.Id + " INTEGER PRIMARY KEY," +
                ParameterUtill.ReadingId + " text," +
                ParameterUtill.MeterId + " text," +
                ParameterUtill.CurrentMeterReading + " text," +
                ParameterUtill.Comment + " text," +
                ParameterUtill.Images + " text," +
                ParameterUtill.ReadingLat + " text," +
                ParameterUtill.ReadingLong + " text," +
                ParameterUtill.Status + " text," +
                ParameterUtill.PumpedAmount + " text," +
                ParameterUtill.DeclineReason + " text," +
                ParameterUtill.SubmittedDate + " text," +
                ParameterUtill.SubmittedByLoginId + " text," +
                ParameterUtill.GrabBy + " text," +
                ParameterUtill.GrabDate + " text," +
                ParameterUtill.AudioFile + " text," +
                ParameterUtill.InternalNotes + " text," +
                ParameterUtill.CreatedDate + " text," +
                ParameterUtill.ModifyDate + " text," +
                ParameterUtill.CreatedBy + " text," +
                ParameterUtill.ModifyBy + " text," +
                ParameterUtill.MeterNumber + " text," +
                ParameterUtill.MeterName + " text)";

        // A small table looked up by MeterId together with SubmittedByLoginId. No unique
        // constraint exists on that pair, so it is the update-then-insert logic in EaaFunctionFlow
        // that keeps one row per pair.
        String CREATE_TABLE_LAST_SUBMITTED_READING = "create table if not exists "+TABLE_LAST_SUBMITTED_READING + " (" + ParameterUtill.Id + " INTEGER PRIMARY KEY," +
                ParameterUtill.MeterId + " text," +
                ParameterUtill.SubmittedDate + " text," +
                ParameterUtill.SubmittedByLoginId + " text)";

        // Describes each meter: its owner, location, permit numbers, images, status, initial and
        // last readings, and audit columns.
        String CREATE_TABLE_METERS = "create table if not exists "+TABLE_METERS + " (" + ParameterUtill.Id + " INTEGER PRIMARY KEY," +
                ParameterUtill.MeterId + " text," +
                ParameterUtill.CustomerId + " text," +
                ParameterUtill.MeterNumber + " text," +
                ParameterUtill.MeterName + " text," +
                ParameterUtill.InitialMeterReading + " text," +
                ParameterUtill.MeterLat + " text," +
                ParameterUtill.MeterLong + " text," +
                ParameterUtill.PermitNumber + " text," +
                ParameterUtill.MeterImages + " text," +
                ParameterUtill.MeterStatus + " text," +
                ParameterUtill.InternalNotes + " text," +
                ParameterUtill.Comments + " text," +
                ParameterUtill.CreatedDate + " text," +
                ParameterUtill.CreatedBy + " text," +
                ParameterUtill.ModifyBy + " text," +
                ParameterUtill.ModifyDate + " text," +
                ParameterUtill.WellPermitNumber + " text," +
                ParameterUtill.CustomerName + " text," +
                ParameterUtill.InitialMeterReadingDcs + " text," +
                ParameterUtill.LastMeterReading + " text)";

        // A flat dashboard row holding customer, meter identity, latest reading and its status or
        // decline reason, and display values such as unit, meter type and date range.
        String CREATE_TABLE_DASHBORAD_METERS_LIST = "create table if not exists "+TABLE_DASHBORAD_METERS_LIST + " (" + ParameterUtill.Id + " INTEGER PRIMARY KEY," +
                ParameterUtill.CustomerId + " text," +
                ParameterUtill.MeterID + " text," +
                ParameterUtill.MeterNickName + " text," +
                ParameterUtill.LastMeterReading + " text," +
                ParameterUtill.MeterSerialNumber + " text," +
                ParameterUtill.SubmittedDate + " text," +
                ParameterUtill.DeclineReason + " text," +
                ParameterUtill.Status + " text," +
                ParameterUtill.MeterStatus + " text," +
                ParameterUtill.AuthId + " text," +
                ParameterUtill.CustomerName + " text," +
                ParameterUtill.DateRange + " text," +
                ParameterUtill.MeterType + " text," +
                ParameterUtill.Unit + " text," +
                ParameterUtill.PumpedAmount + " text)";

        // Repeats the reading columns of MeterReading and adds the submitting user's details (name
        // parts, phone, e-mail, login type) plus meter and employee fields. Each history row can
        // therefore be shown without reading another table.
        String CREATE_TABLE_HISTORY = "create table if not exists "+TABLE_HISTORY + " (" + ParameterUtill.Id + " INTEGER PRIMARY KEY," +
                ParameterUtill.ReadingId + " text," +
                ParameterUtill.MeterId + " text," +
                ParameterUtill.CurrentMeterReading + " text," +
                ParameterUtill.Comment + " text," +
                ParameterUtill.Images + " text," +
                ParameterUtill.ReadingLat + " text," +
                ParameterUtill.ReadingLong + " text," +
                ParameterUtill.Status + " text," +
                ParameterUtill.PumpedAmount + " text," +
                ParameterUtill.DeclineReason + " text," +
                ParameterUtill.SubmittedDate + " text," +
                ParameterUtill.SubmittedByLoginId + " text," +
                ParameterUtill.GrabBy + " text," +
                ParameterUtill.GrabDate + " text," +
                ParameterUtill.AudioFile + " text," +
                ParameterUtill.InternalNotes + " text," +
                ParameterUtill.UserId + " text," +
                ParameterUtill.UserName + " text," +
                ParameterUtill.LoginType + " text," +
                ParameterUtill.FirstName + " text," +
                ParameterUtill.MiddleName + " text," +
                ParameterUtill.LastName + " text," +
                ParameterUtill.CombinedName + " text," +
                ParameterUtill.PhoneNo + " text," +
                ParameterUtill.CellNo + " text," +
                ParameterUtill.EmailID + " text," +
                ParameterUtill.PermitNumber + " text," +
                ParameterUtill.MeterNumber + " text," +
                ParameterUtill.MeterName + " text," +
                ParameterUtill.SubmittedBy + " text," +
                ParameterUtill.GrabByEmployee + " text," +
                ParameterUtill.ReadingType + " text)";

        // One row per accuracy test. It holds the result, status, test date and pumped amount,
        // alongside the same user and meter columns as the history table.
        String CREATE_TABLE_ACCURACY_LIST = "create table if not exists "+TABLE_ACCURACY_lIST + " (" + ParameterUtill.Id + " INTEGER PRIMARY KEY," +
                ParameterUtill.AccuracyTestID + " text," +
                ParameterUtill.MeterId + " text," +
                ParameterUtill.TestResult + " text," +
                ParameterUtill.Status + " text," +
                ParameterUtill.DeclineReason + " text," +
                ParameterUtill.Images + " text," +
                ParameterUtill.PumpedAmount + " text," +
                ParameterUtill.SubmittedDate + " text," +
                ParameterUtill.SubmittedByLoginId + " text," +
                ParameterUtill.TestDate + " text," +
                ParameterUtill.UserId + " text," +
                ParameterUtill.UserName + " text," +
                ParameterUtill.LoginType + " text," +
                ParameterUtill.FirstName + " text," +
                ParameterUtill.MiddleName + " text," +
                ParameterUtill.LastName + " text," +
                ParameterUtill.CombinedName + " text," +
                ParameterUtill.PhoneNo + " text," +
                ParameterUtill.CellNo + " text," +
                ParameterUtill.EmailID + " text," +
                ParameterUtill.PermitNumber + " text," +
                ParameterUtill.MeterNumber + " text," +
                ParameterUtill.MeterName + " text," +
                ParameterUtill.MeterStatus + " text," +
                ParameterUtill.SubmittedBy + " text)";

        // Holds AMR telemetry per meter: serial number, current reading and time, flow rate and
        // site battery voltage, with the meter name and permit number for display.
        String CREATE_TABLE_IS_AMR_DASHBOARD = "create table if not exists "+TABLE_IS_AMR_DASHBOARD + " (" + ParameterUtill.Id + " INTEGER PRIMARY KEY," +
                ParameterUtill.AMRSerialNumber + " text," +
                ParameterUtill.CurrentReading + " text," +
                ParameterUtill.AMRWellID + " text," +
                ParameterUtill.CurrentDateTime + " text," +
                ParameterUtill.MeterStatus + " text," +
                ParameterUtill.FlowRate + " text," +
                ParameterUtill.SiteBatteryVoltage + " text," +
                ParameterUtill.AMRMeterID + " text," +
                ParameterUtill.MeterName + " text," +
                ParameterUtill.PermitNumber + " text)";

        // A minimal notification store: a sent identifier and date, the message text and its type.
        String CREATE_TABLE_NOTIFICATION_HUB = "create table if not exists "+TABLE_NOTIFICATION_HUB + " (" + ParameterUtill.Id + " INTEGER PRIMARY KEY," +
                ParameterUtill.SentID + " text," +
                ParameterUtill.SentDate + " text," +
                ParameterUtill.Notification + " text," +
                ParameterUtill.Type + " text)";

        // No table references another, so the order of creation does not matter. Each table gets
        // its own execSQL call because execSQL runs a single statement.
        db.execSQL(CREATE_TABLE_METERS);
        db.execSQL(CREATE_TABLE_METER_READING);
        db.execSQL(CREATE_TABLE_LAST_SUBMITTED_READING);
        db.execSQL(CREATE_TABLE_DASHBORAD_METERS_LIST);
        db.execSQL(CREATE_TABLE_HISTORY);
        db.execSQL(CREATE_TABLE_ACCURACY_LIST);
        db.execSQL(CREATE_TABLE_IS_AMR_DASHBOARD);
        db.execSQL(CREATE_TABLE_NOTIFICATION_HUB);
    }
    /**
     * Rebuilds rather than migrates, so data in the dropped tables is lost.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            // Drop the existing tables
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_METERS);
            // For example, opening with version 6 over a file at version 5 drops the six tables
            // listed here and recreates them empty. MeterReading and LastSubmittedReading keep
            // their rows and their existing columns, because onCreate skips tables that already
            // exist.
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_DASHBORAD_METERS_LIST);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_HISTORY);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_ACCURACY_lIST);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_IS_AMR_DASHBOARD);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NOTIFICATION_HUB);
            // Create tables again
            onCreate(db);
        }

    }
}
