/*
 * Wraps the eaaDB database in generic helpers that turn JSON objects into rows and rows back into
 * JSON or Gson models. The constructor stores a Context and the app versionCode in static fields,
 * and the static getWritableDB and getReadableDB build a fresh DatabaseHelper from them, so an
 * instance must be created before anything else is called. Each public method opens the database,
 * runs one query, insert, update or delete, and closes it again, so no connection is shared
 * between calls. Values travel as text in both directions: objectToContentValues stringifies every
 * JSON value, and the cursor converters read every column with getString.
 */
package com.info.eaa.DBhelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EaaFunctionFlow {
    /**
     * Static, so the context from the most recent construction is used by every instance and by
     * the static getters.
     */
    static Context context;
    /**
     * Also serves as the schema version handed to DatabaseHelper. If the package lookup fails, it
     * keeps its previous value, which is 0 before any successful lookup.
     */
    static int version;
    public EaaFunctionFlow(Context context){
        this.context=context;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            info = manager.getPackageInfo(context.getPackageName(), 0);
            // Using versionCode as the schema version means each release with a higher versionCode
            // makes DatabaseHelper.onUpgrade rebuild its tables on the first open.
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * A new helper is built on every call, and SQLiteOpenHelper runs onCreate or onUpgrade as
     * needed before returning the database.
     */
    public static SQLiteDatabase getWritableDB() {
        DatabaseHelper databasehelper = new DatabaseHelper(
                context, DatabaseHelper.DATABASE_NAME, null,version);
        return databasehelper.getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDB() {
        DatabaseHelper databasehelper = new DatabaseHelper(
                context, DatabaseHelper.DATABASE_NAME, null,version);
        return databasehelper.getReadableDatabase();
    }

    /**
     * A table name cannot be bound as a ? parameter, so tableName is placed directly into the SQL
     * text and must be a real table name, such as one of the DatabaseHelper constants.
     */
    public JSONArray getAllTableData(String tableName) {
        SQLiteDatabase  db = getWritableDB();
        Cursor cursor = db.rawQuery("select * from "+tableName, null);
        JSONArray resultSet = cursorToJSONArray(cursor);
        cursor.close();
        db.close();
        return resultSet;
    }

    public JSONArray getAllTableDataByCustomerId(String tableName,String customerId) {
        SQLiteDatabase  db = getWritableDB();
        // String.valueOf turns a null customerId into the text "null". A null argument therefore
        // matches rows whose CustomerId holds that text, not SQL NULL.
        Cursor cursor = db.rawQuery("select * from "+tableName+" where "+ParameterUtill.CustomerId+"=?", new String[]{String.valueOf(customerId)});
        JSONArray resultSet = cursorToJSONArray(cursor);
        cursor.close();
        db.close();
        return resultSet;
    }

    /**
     * A generic equality lookup: columnId is concatenated into the SQL like tableName, and only
     * value is bound.
     */
    public JSONArray getAllTableDataById(String tableName,String columnId,String value) {
        SQLiteDatabase  db = getWritableDB();
        Cursor cursor = db.rawQuery("select * from "+tableName+" where "+columnId+"=?", new String[]{String.valueOf(value)});
        JSONArray resultSet = cursorToJSONArray(cursor);
        cursor.close();
        db.close();
        return resultSet;
    }

    /**
     * Returns the new rowid, or -1 when SQLite rejects the insert, or 0 when an exception is
     * thrown before the insert returns.
     */
    public long addMeterReadingDetail(JSONObject jsonObject) {
        long id = 0;
        try {
            LoggerUtil.e("json meter reading ",""+jsonObject.toString());
            SQLiteDatabase db = getWritableDB();
            ContentValues row = objectToContentValues(jsonObject);
            id = db.insert(DatabaseHelper.TABLE_METER_READING, null, row);
            db.close();
        } catch (Exception e) {
            LoggerUtil.e("Exception addServicesGeneralSRDetail", e.toString());
        }
        return id;
    }
    /**
     * Works like addMeterReadingDetail but for any table. The JSON keys must match that table's
     * columns, otherwise the insert is rejected and -1 comes back.
     */
    public long addTableData(JSONObject jsonObject,String tableName) {
        long id = 0;
        try {
            LoggerUtil.e("json meter reading ",""+jsonObject.toString());
            SQLiteDatabase db = getWritableDB();
            ContentValues row = objectToContentValues(jsonObject);
            id = db.insert(tableName, null, row);
            db.close();
        } catch (Exception e) {
            LoggerUtil.e("Exception addServicesGeneralSRDetail", e.toString());
        }
        return id;
    }

    /**
     * Returns the SubmittedDate of the first matching row, or an empty string when no row exists.
     * That value can itself be null when the column is NULL.
     */
    public String getLastSubmittedReadingById(String meterId,String authId){
        SQLiteDatabase db = getWritableDB();
        Cursor cursor = db.rawQuery("select "+ParameterUtill.SubmittedDate+" from "+DatabaseHelper.TABLE_LAST_SUBMITTED_READING+" where "+ParameterUtill.MeterId+"=? AND "+ParameterUtill.SubmittedByLoginId+"=?", new String[]{String.valueOf(meterId), String.valueOf(authId)});
        LoggerUtil.e("get last cursor value ",""+cursor.getCount());
        if(cursor==null){
            return "";
        }else {
            if (cursor.getCount()==0){
                cursor.close();
                db.close();
                return "";
            }else {
                cursor.moveToFirst();
                String submittedDate=cursor.getString(cursor.getColumnIndex(ParameterUtill.SubmittedDate));
                LoggerUtil.e("get lat submittedDate value ",""+submittedDate);
                cursor.close();
                db.close();
                return submittedDate;
            }
        }
    }

    /**
     * Each row becomes a JSONObject keyed by column name. Because getString is used, an INTEGER Id
     * comes back as text such as "12". A NULL column is passed to put as null, which removes the
     * key, so that column is absent from the row object. The caller owns and closes the cursor.
     */
    public JSONArray cursorToJSONArray(Cursor cursor) {
        JSONArray resultSet = new JSONArray();
        // An empty cursor yields an empty array, never null.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {
                            rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                        } catch (Exception e) {
                        }
                    }
                }
                resultSet.put(rowObject);
                cursor.moveToNext();
            }
        }
        return resultSet;
    }

    /**
     * Deletes every row of the table but leaves the table and its schema in place.
     */
    public int deleteAllTableData(String tableName) {
        SQLiteDatabase db = getWritableDB();
        int deleted = db.delete(tableName, null, null);
        Log.e("Deleted","" + deleted);
        db.close();
        return deleted;
    }

    public int deleteSelectedTableData(String tableName,String keyName,String keyValue) {
        SQLiteDatabase db = getWritableDB();
        int deleted = db.delete(tableName, keyName + " = ?", new String[]{keyValue});
        LoggerUtil.e("Delete " + tableName, "" + deleted);
        db.close();
        return deleted;
    }

    /**
     * Reads only the first row. It returns null rather than an empty object when the cursor has no
     * rows, and selectDetailByID relies on that null to skip Gson.
     */
    public static JSONObject cursorToJSONOjbect(Cursor cursor) {
        JSONObject resultSet= new JSONObject();
        if (cursor.moveToFirst()) {
            int totalColumn = cursor.getColumnCount();
            LoggerUtil.e("totalColumn",""+totalColumn);
            JSONObject rowObject = new JSONObject();
            for (int i = 0; i < totalColumn; i++) {
                if (cursor.getColumnName(i) != null) {
                    try {
                        rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                    } catch (Exception e) {
                    }
                }
            }
            resultSet=rowObject;
        }else {
            resultSet=null;
        }
        return resultSet;
    }

    /**
     * Every value is turned into text with ""+value, so the number 5 becomes "5" and
     * JSONObject.NULL becomes "null" before CommonFunction.checkString is applied. A key whose get
     * throws is skipped.
     */
    public static ContentValues objectToContentValues(JSONObject objectContent) {

        ContentValues contentValues = new ContentValues();
        @SuppressWarnings("unchecked")
        Iterator<String> objectIterator = objectContent.keys();
        while (objectIterator.hasNext()) {
            String key = objectIterator.next();
            try {
                String value=""+objectContent.get(key);
                contentValues.put(key,CommonFunction.checkString(value,""));
            } catch (JSONException e) {
            }
        }
        return contentValues;
    }

    /**
     * Inserts every element of the array inside one transaction through
     * DatabaseUtils.InsertHelper, binding each JSON key to the column with the same name.
     */
    public int insertMultipleRecords(JSONArray contentValues,String tableName) {
        //get writable database for this operation
        SQLiteDatabase db = getWritableDB();
        int id=0;
        //create database insert helper
        //to perform insert operation
        //based on data source(table) name
        db.beginTransaction();
        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(db,tableName);
        try {
            //loop through each records,
            for(int i = 0; i<contentValues.length(); i++) {
                // Prepare the insert helper for a new row
                insertHelper.prepareForInsert();
                try {
                    JSONObject jsonObject=contentValues.getJSONObject(i);
                    Iterator<String> iter = jsonObject.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {
                            String value=CommonFunction.checkString(""+jsonObject.get(key),"");
                            // A key that is not a column of the table makes getColumnIndex throw.
                            // The inner JSONException handler does not catch that, so the per-row
                            // handler does, and the row counts as failed.
                            insertHelper.bind(insertHelper.getColumnIndex(key), value);
                        } catch (JSONException e) {
                            // Something went wrong, we'll ignore it and continue.
                        }
                    }

                    //execute this statement
                    LoggerUtil.e(tableName,""+i);
                    // execute returns -1 for a row that fails, which resets the count like an exception
                    id = insertHelper.execute() == -1 ? 0 : id + 1;
                }catch (Exception e){
                    // A failed row is skipped and resets the count
                    id=0;
                }
            }
            // Reached even when some rows failed, so the rows that did insert are committed. Only
            // an exception outside the per-row handler rolls the whole batch back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
           id=0;
        } finally {
            // The helper's statements are released first, then endTransaction commits or rolls
            // back, and only after that is the database closed.
            insertHelper.close();
            db.endTransaction();
            db.close();
        }
        // The result counts successful rows since the last failure. For five rows where the third
        // fails, the count goes 1, 2, 0, 1, 2, so 2 is returned.
        return id;
    }

    /**
     * Sets one column to keyValue on every row where idKey equals idValue, and returns how many
     * rows changed (0 when none match).
     */
    public int updateVales(String tableName, String keyName, String keyValue, String idKey, String idValue) {
        int id=0;
        SQLiteDatabase db = getWritableDB();
        ContentValues cv = new ContentValues();
        cv.put(keyName,keyValue);
        id = db.update(tableName,cv, idKey+ "=?", new String[]{String.valueOf(idValue)});
        db.close();
        return id;
    }

    /**
     * Returns the number of rows updated, or the new rowid (-1 on failure) when it falls back to
     * insert, or 0 if an exception occurs. Exceptions are swallowed without logging.
     */
    public long updateLastSubmittedReading(JSONObject jsonObject, String updateMeterId, String authId) {
        long id = 0;
        try {
            LoggerUtil.e("update meter Id ",""+updateMeterId);
            LoggerUtil.e("update authId ",""+authId);
            LoggerUtil.e("update jsonStr ",""+jsonObject.toString());
            SQLiteDatabase db = getWritableDB();
            ContentValues row = objectToContentValues(jsonObject);
            id = db.update(DatabaseHelper.TABLE_LAST_SUBMITTED_READING, row, ParameterUtill.MeterId+"=?"+" AND "+ParameterUtill.SubmittedByLoginId+"=?", new String[]{String.valueOf(updateMeterId), String.valueOf(authId)});
            LoggerUtil.e("update value ",""+id);
            // A result below 1 means no row matched, so the JSON is inserted as a new row. The
            // insert does not add the meter and login values itself, so they must already be in
            // the JSON.
            if (id<1){
                id = db.insert(DatabaseHelper.TABLE_LAST_SUBMITTED_READING, null, row);
                LoggerUtil.e("isert value ",""+id);
            }
            db.close();
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Returns the first matching row mapped onto dataModel by Gson, which matches JSON keys to
     * field names and parses the text values into the field types. It returns null when no row
     * matches.
     */
    public <T> T selectDetailByID(String tableName, String columnName, String columbValue,Class<T> dataModel) {
        SQLiteDatabase  db = getWritableDB();
        String query="select * from "+tableName+" where "+columnName+"=?";
        LoggerUtil.e("select query",""+query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(columbValue)});
        JSONObject resultSet = cursorToJSONOjbect(cursor);
        LoggerUtil.e("resultSet",""+resultSet);
        T dataFormat=null;
        // resultSet is already a standalone JSONObject built from the cursor, so closing the
        // cursor and database before mapping does not affect it.
        cursor.close();
        db.close();
        if (resultSet!=null){
            Gson gson = new Gson();
            dataFormat = gson.fromJson(resultSet.toString(),dataModel);
        }

        return dataFormat;
    }

    /**
     * Deletes only when both the local Id and the submitting login match, so a row cannot be
     * removed by Id alone under a different login.
     */
    public int deleteReadingDetailById(String tableName, String id, String authId){
        SQLiteDatabase db = getWritableDB();
        int deleted = db.delete(tableName, ParameterUtill.Id + " = ?  AND "+ParameterUtill.SubmittedByLoginId+" =?", new String[]{id,authId});
        LoggerUtil.e("Delete meter reading detail " + tableName, "" + deleted);
        db.close();
        return deleted;
    }
}
