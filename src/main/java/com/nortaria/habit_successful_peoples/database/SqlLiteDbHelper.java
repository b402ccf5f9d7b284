/*
 * Opens a read-only SQLite database from the app's database folder, first copying the habits.db
 * asset there when no file exists yet. openDataBase must run before getDetails, which reads every
 * row of the habits table in rowid order into MyData objects.
 */
package com.nortaria.habit_successful_peoples.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nortaria.habit_successful_peoples.data.MyData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SqlLiteDbHelper {

    private static final String DB_NAME = "habits.db";
    private Context context;
    private SQLiteDatabase db;

    public SqlLiteDbHelper(Context context) {
        this.context = context;
    }

    public void openDataBase() {
        File dbFile = context.getDatabasePath(DB_NAME);
        // Copies only when no file exists; later opens reuse the earlier copy, as
        // SqlLiteDbHelperTest checks through the file's modification time.
        if (!dbFile.exists()) {
            copyDataBase(dbFile);
        }
        db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private void copyDataBase(File dbFile) {
        // The databases folder may not exist on a fresh install; without it FileOutputStream could
        // not create the file.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; each write sends only the
            // length bytes actually read.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Wraps the checked IOException so callers need not handle it; a missing asset fails
            // here.
            throw new RuntimeException("Error copying database", e);
        }
    }

    public ArrayList<MyData> getDetails() {
        ArrayList<MyData> myDataList = new ArrayList<MyData>();
        // Column 0 is the title and column 1 the description, matching the MyData constructor's
        // order.
        Cursor cursor = db.rawQuery("SELECT title, description FROM habits ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            myDataList.add(new MyData(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return myDataList;
    }
}
