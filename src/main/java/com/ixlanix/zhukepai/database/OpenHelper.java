package com.ixlanix.zhukepai.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database per user, named after the mobile number, with a table of remarks by collection id.
 */
public class OpenHelper extends SQLiteOpenHelper {

    public OpenHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE remark (cid INTEGER PRIMARY KEY, remark TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
