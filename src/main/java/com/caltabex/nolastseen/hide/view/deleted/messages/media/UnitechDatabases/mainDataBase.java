/*
 * Wraps one SQLite database with two tables: a log of sent-message rows, queried by number or
 * name, and a per-number table of latest messages with an isread flag and an optional photo blob.
 * The constructor only builds the helper. open() must be called before any method that uses the db
 * field (deletes, inserts, checkUserExist, updates), while the two list readers fetch their own
 * readable handle from the helper. Every method that writes isread also copies that value into the
 * preference object through setNew_Noti_status, so the preference holds the last read state
 * written. delete_all_db closes the handle and removes the whole file.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.MessageModelUnitech;

import java.util.ArrayList;

public class mainDataBase {
    /**
     * Schema version handed to the helper together with DATABASE_NAME, which is also the file that
     * delete_all_db removes.
     */
    final static int DATABASE_VERSION = 1;
    static final String DATABASE_NAME = "hiddenwhatsapp.db";
    /**
     * The table name is a non-final static, so reassigning it changes the table every method here
     * uses, while the DDL string below keeps the value it had when the class was initialised.
     */
    public static String SendSms_Table = "sendsms";
    public static final String sending_id_column = "sendingid";
    public static final String sending_text_column = "sendingtext";
    public static final String sending_number_column = "sendingnumber";
    public static final String sending_date_column = "sendingdate";
    public static final String sending_time_column = "sendingtime";
    public static final String sending_inout_column = "sendinginout";
    public static final String sending_name_column = "sendingname";
    /**
     * DDL for the sent table: an autoincrement integer id plus text columns, including a taskstate
     * column that no method here reads or writes. Each fragment ends with a comma except the last,
     * so adding a column means adding a comma to the fragment before it.
     */
    final static String DATABASE_SENDING = "create table " + SendSms_Table +
            "( " + sending_id_column + " integer primary key autoincrement," +
            "" + sending_text_column + "  text," + sending_date_column + " text," +
            "" + sending_time_column + " text," +
            "taskstate" + " text," + sending_number_column + " text," +
            "" + sending_inout_column + " text," +
            "" + sending_name_column + " text); ";

    public static String NewSms_Table = "Newsms";
    public static final String Newing_id_column = "Newingid";
    public static final String Newing_text_column = "Newingtext";
    public static final String Newing_number_column = "Newingnumber";
    public static final String Newing_time_column = "Newingtime";
    public static final String Newing_isread_column = "Newingisread";
    public static final String Newing_inout_column = "Newinginout";
    public static final String Newing_photo_column = "Newingphoto";
    /**
     * Same layout for the latest-message table, with the photo column as a BLOB. isread is
     * declared text, so under SQLite type affinity an int 1 from add_NewSms is stored as the text
     * "1"; checkUserExist reads it back with getInt as 1, and get_NewSmsData returns it as the
     * string "1".
     */
    final static String DATABASE_NewSms = "create table " + NewSms_Table +
            "( " + Newing_id_column + " integer primary key autoincrement," +
            "" + Newing_text_column + "  text," + Newing_isread_column + " text," +
            "" + Newing_time_column + " text," +
            "taskstate" + " text," + Newing_number_column + " text," +
            "" + Newing_inout_column + " text," +
            "" + Newing_photo_column + " BLOB); ";


    /**
     * Writable handle that stays null until open(); close() and delete_all_db act on it, and it is
     * public, so callers can use it directly.
     */
    public SQLiteDatabase db;
    /**
     * Receives the isread value whenever checkUserExist, update_NewSms or Update_IsREadSms touches
     * a row.
     */
    UnitechShardPrefference sharedPreference_ob;
    private final Context context;
    private UnitechDBHelper dbHelper;


    /**
     * Builds the helper and the preference object but opens nothing; the file is created or opened
     * later by open() or by the list readers.
     */
    public mainDataBase(Context _context) {
        this.context = _context;
        dbHelper = new UnitechDBHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sharedPreference_ob = new UnitechShardPrefference(_context);
    }


    /**
     * Opens the writable handle only on the first call, and later calls reuse that instance.
     * Returning this lets a caller chain a query onto open().
     */
    public mainDataBase open() throws SQLException {

        if (db == null) {
            db = dbHelper.getWritableDatabase();
        }
        return this;
    }

    /**
     * Requires open() first, because db is only assigned there.
     */
    public void close() {
        db.close();
    }


    //---------------------- Table SendSms_Table----------------------------------

    public int delete_mode(String value) {

        // Deletes the sent row whose id equals value and returns the number removed: 1 when that
        // id exists and 0 otherwise, since the id is the primary key.
        return db.delete(SendSms_Table, sending_id_column + "=?", new String[]{value});
    }

    public int delete_full_table(String value) {

        // Removes every latest-message row whose number equals value and returns how many were
        // removed; rows for other numbers stay.
        return db.delete(NewSms_Table, Newing_number_column + "=?", new String[]{value});
    }

    public void add_SendSms(String text, String number, String date, String time, String inout,
                            String name) {
        // Appends one sent row. The id comes from autoincrement, and taskstate is left null.
        final ContentValues contentValues = new ContentValues();


        contentValues.put(sending_text_column, text);
        contentValues.put(sending_number_column, number);
        contentValues.put(sending_date_column, date);
        contentValues.put(sending_time_column, time);
        contentValues.put(sending_inout_column, inout);
        contentValues.put(sending_name_column, name);


        db.insert(SendSms_Table, null, contentValues);
        Log.i("iamind", "Data Added contactlist App = " + text);

    }


    /**
     * Returns every sent row whose number equals num or whose name equals name, so passing one
     * contact's number and name collects rows stored under either. It uses a readable handle from
     * the helper instead of db, so it works before open(). An SQLiteException is caught and the
     * method returns whatever rows were read before it, possibly none, and the cursor is always
     * closed in finally.
     */
    public ArrayList<MessageModelUnitech> get_SendingSmsData(String num, String name) {
        ArrayList<MessageModelUnitech> go = new ArrayList<MessageModelUnitech>();
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = dbHelper
                    .getReadableDatabase();

            // values are bound as arguments; a null value is matched as the text "null"
            cursor = readableDatabase.rawQuery("select * from " + SendSms_Table + " where " +
                    sending_number_column + " = ? OR " + sending_name_column + " = ?",
                    new String[]{String.valueOf(num), String.valueOf(name)});

            // moveToFirst is false for an empty result, which skips the loop and returns the empty
            // list.
            if (cursor.moveToFirst()) {
                do {
                    MessageModelUnitech p1 = new MessageModelUnitech();
                    p1.setSending_id(cursor.getInt(cursor.getColumnIndex(sending_id_column)));
                    p1.setSending_text(cursor.getString(cursor.getColumnIndex(sending_text_column)));
                    p1.setSending_number(cursor.getString(cursor.getColumnIndex(sending_number_column)));
                    p1.setSending_time(cursor.getString(cursor.getColumnIndex(sending_time_column)));
                    p1.setSending_date(cursor.getString(cursor.getColumnIndex(sending_date_column)));
                    p1.setSending_inout(cursor.getString(cursor.getColumnIndex(sending_inout_column)));
                    p1.setSending_name(cursor.getString(cursor.getColumnIndex(sending_name_column)));
                    Log.i("iamind", "Data Getting contactlist App = " + p1);
                    go.add(p1);

                } while (cursor.moveToNext());

            }
        } catch (SQLiteException se) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return go;
    }

    //------------------ Table NewSms ------------

    public void add_NewSms(String text, String number, int isread, String time, String inout,
                           byte[] photo) {
        // Inserts without checking for an existing row, so two calls for one number leave two
        // rows, and update_NewSms and delete_full_table would then match both.
        final ContentValues contentValues = new ContentValues();


        contentValues.put(Newing_text_column, text);
        contentValues.put(Newing_number_column, number);
        contentValues.put(Newing_isread_column, isread);
        contentValues.put(Newing_time_column, time);
        contentValues.put(Newing_inout_column, inout);
        contentValues.put(Newing_photo_column, photo);
        db.insert(NewSms_Table, null, contentValues);
        Log.i("iamind", "Data Added contactlist App = " + text);

    }


   /**
    * Reports whether any latest-message row exists for num. When one does, it also copies that
    * row's isread into the preference, so calling it only to test existence still changes the
    * notification status. It needs open() first, because it uses db.
    */
   public Boolean checkUserExist(String num) {
        Cursor cursor = db.query(NewSms_Table, null, " " + Newing_number_column + "=?", new String[]{num}, null, null, null);


        // A count below 1 covers the empty result, and the cursor is closed on both branches.
        if (cursor.getCount() < 1) // number not stored yet
        {
            cursor.close();
            return false;
        } else {
            // When one number has duplicate rows, only the first returned row's isread is used.
            cursor.moveToFirst();
            int isread = cursor.getInt(cursor.getColumnIndex(Newing_isread_column));
            sharedPreference_ob.setNew_Noti_status(isread);
            Log.i("iamindd", "Data Getting isread checking = " + isread);
            cursor.close();
            return true;
        }
    }


    public void update_NewSms(String text, String number, int isread, String time, String inout,
                              byte[] photo,boolean status) {

        // Text, isread, time and inout are always overwritten for every row of number.
        ContentValues values = new ContentValues();

        values.put(Newing_text_column, text);

        // The photo is replaced only when status is true and photo is non-null; otherwise the
        // stored blob stays. For example, status false with a new photo keeps the old image.
        if(status) {
            if (photo != null) {
                values.put(Newing_photo_column, photo);
                Log.i("iamindd", "Data Getting  updated photo = " + photo);
            }
        }
        values.put(Newing_isread_column, isread);
        values.put(Newing_time_column, time);
        values.put(Newing_inout_column, inout);

        // A number with no row is left unchanged, and nothing is inserted for it.
        db.update(NewSms_Table, values, Newing_number_column + " = ?", new String[]{number});
      // The preference is set even when the update matched no row.
      sharedPreference_ob.setNew_Noti_status(isread);
        Log.i("iamindd", "Data Getting isread updated = " + isread);

    }


    /**
     * Returns all latest-message rows and reuses the sent-message setters for id, text, number,
     * time and inout. It also sets isread as a string and the photo blob, which is null where none
     * was stored. The handle and the exception handling are the same as in get_SendingSmsData.
     */
    public ArrayList<MessageModelUnitech> get_NewSmsData() {
        ArrayList<MessageModelUnitech> go = new ArrayList<MessageModelUnitech>();
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = dbHelper
                    .getReadableDatabase();
            cursor = readableDatabase.rawQuery("select * from " + NewSms_Table, null);

            if (cursor.moveToFirst()) {
                do {
                    MessageModelUnitech p1 = new MessageModelUnitech();
                    p1.setSending_id(cursor.getInt(cursor.getColumnIndex(Newing_id_column)));
                    p1.setSending_text(cursor.getString(cursor.getColumnIndex(Newing_text_column)));
                    p1.setSending_number(cursor.getString(cursor.getColumnIndex(Newing_number_column)));
                    p1.setSending_time(cursor.getString(cursor.getColumnIndex(Newing_time_column)));
                    p1.setNewIsRead(cursor.getString(cursor.getColumnIndex(Newing_isread_column)));
                    p1.setSending_inout(cursor.getString(cursor.getColumnIndex(Newing_inout_column)));
                    p1.setSending_photo(cursor.getBlob(cursor.getColumnIndex(Newing_photo_column)));

                    Log.i("iamindd", "Data Getting is read getting = " + p1.getNewIsRead());
                    go.add(p1);

                } while (cursor.moveToNext());

            }
        } catch (SQLiteException se) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return go;
    }


    /**
     * Sets isread to 0 for every row of num and forces the preference to 0, whether or not a row
     * matched.
     */
    public void Update_IsREadSms(String num) {

        ContentValues values = new ContentValues();
        values.put(Newing_isread_column, 0);
        db.update(NewSms_Table, values, Newing_number_column + " = ?", new String[]{num});
        sharedPreference_ob.setNew_Noti_status(0);
        Log.i("iamindd", "Data Getting Update_IsREadSms u = " + Newing_isread_column);

    }




    /**
     * Closes the handle if it is open, then deletes the file. open() only assigns db when it is
     * null, so a new mainDataBase is needed to use the database after this.
     */
    public void delete_all_db() {
        if (db.isOpen())
            db.close();
        context.deleteDatabase(DATABASE_NAME);
    }


}
