/*
 * Keeps saved person records (name, year, month, day, hour text and gender text) in one SQLite
 * table, person, and reads them back as InfoItem objects. SQLiteOpenHelper calls onCreate the
 * first time the database file is opened, and onUpgrade when the version passed to the constructor
 * is higher than the stored one.
 */
package i.c.a.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.info.model.InfoItem;

import java.util.ArrayList;

/**
 * 排盘信息数据库辅助类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE person(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "username TEXT,"
                + "year INTEGER,"
                + "month INTEGER,"
                + "day INTEGER,"
                + "hour TEXT,"
                + "gender TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table, so every saved row is lost before the table is recreated
        // empty.
        db.execSQL("DROP TABLE IF EXISTS person");
        onCreate(db);
    }

    public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        // The factory argument is not used; null is passed, giving the default cursor factory, the
        // file name elrevan.db and schema version 1.
        super(context, "elrevan.db", null, 1);
    }

    /**
     * Load list of saved persons
     */
    public final ArrayList<InfoItem> loadPersons() {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM person", null);
        ArrayList<InfoItem> results = new ArrayList<>();

        // An empty table skips this block and yields an empty list. Otherwise the first row is
        // read after moveToFirst, and the loop adds each remaining row, with columns found by
        // name.
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            InfoItem item = new InfoItem(cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("username")),
                    cursor.getInt(cursor.getColumnIndex("year")),
                    cursor.getInt(cursor.getColumnIndex("month")),
                    cursor.getInt(cursor.getColumnIndex("day")),
                    cursor.getString(cursor.getColumnIndex("hour")),
                    cursor.getString(cursor.getColumnIndex("gender")));
            results.add(item);
            while(cursor.moveToNext()) {
                item = new InfoItem(cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("username")),
                        cursor.getInt(cursor.getColumnIndex("year")),
                        cursor.getInt(cursor.getColumnIndex("month")),
                        cursor.getInt(cursor.getColumnIndex("day")),
                        cursor.getString(cursor.getColumnIndex("hour")),
                        cursor.getString(cursor.getColumnIndex("gender")));
                results.add(item);
            }
        }

        cursor.close();
        return results;
    }
}
