/*
 * Stand-in for LitePal's org.litepal.LitePal (the library is not on Maven Central).
 * Written from this app's calls only: initialize, where(..).order(..).find/count, deleteAll, delete.
 * Rows live in Android's SQLite; the database name, version and table list come from
 * assets/litepal.xml, and each table's columns from its model class's fields.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

public class LitePal {

    private static Context context;
    private static Database database;

    /**
     * Must run before any other call, normally from Application.onCreate.
     */
    public static synchronized void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        // A new application (process) opens the database in its own data directory.
        database = null;
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = Database.open(context);
        }
        return database.getWritableDatabase();
    }

    /**
     * conditions[0] is the where clause with ? marks, the rest are its values in order.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /**
     * Deletes the rows of modelClass's table that conditions pick (as in where; none: all rows) and
     * returns how many went.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(Tables.tableName(modelClass), conditions.length == 0 ? null : conditions[0],
                conditions.length == 0 ? null : Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /**
     * Deletes the row with this id and returns the number of rows deleted (0 or 1).
     */
    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(Tables.tableName(modelClass), Tables.ID + " = ?",
                new String[]{String.valueOf(id)});
    }
}
