/*
 * Opens the app's SQLite database through SQLiteOpenHelper, running the two schema statements held
 * in mainDataBase when the database file is first created; on a version change it drops any
 * TEMPLATE table and then reruns that same creation step.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class UnitechDBHelper extends SQLiteOpenHelper{

    public UnitechDBHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(mainDataBase.DATABASE_SENDING);
        database.execSQL(mainDataBase.DATABASE_NewSms);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("TaskDBAdapter", "Upgrading from version "+oldVersion+" to "+newVersion + ", which will destroy all old data");
        // IF EXISTS keeps the drop from failing when no TEMPLATE table is present.
        db.execSQL("DROP TABLE IF EXISTS " + "TEMPLATE");
        onCreate(db);
    }

}
