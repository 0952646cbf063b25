/*
 * Keeps downloaded messages in a local SQLite table. Call open() first: clearMessages,
 * insertMessages and getMessages use the database it stores and fail while that is still null.
 * close() comes from SQLiteOpenHelper.
 */
package com.raldetra.kozhikode.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldetra.kozhikode.model.MessageModel;

import java.util.ArrayList;

public class MySQLiteHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;

    public MySQLiteHelper(Context context) {
        super(context, "kozhikode.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or constraint, so the same id can be inserted twice.
        db.execSQL("create table messages (id integer, heading text, description text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any change of schema version drops the table, so stored messages are lost.
        db.execSQL("drop table if exists messages");
        onCreate(db);
    }

    public void open() {
        database = getWritableDatabase();
    }

    public void clearMessages() {
        database.delete("messages", null, null);
    }

    public void insertMessages(ArrayList<MessageModel> list) {
        for (MessageModel model : list) {
            database.execSQL("insert into messages values (?, ?, ?)",
                    new Object[]{model.getId(), model.getHeading(), model.getDescription()});
        }
    }

    public ArrayList<MessageModel> getMessages() {
        ArrayList<MessageModel> list = new ArrayList<MessageModel>();
        Cursor cursor = database.rawQuery("select * from messages order by id", null);
        while (cursor.moveToNext()) {
            // Columns are read by position in creation order (id, heading, description), and the
            // remaining fields are null.
            list.add(new MessageModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2), null, null, null));
        }
        cursor.close();
        return list;
    }
}
