/*
 * Stand-in for LitePal's chained query (the library is not on Maven Central): where, order,
 * find and count, as this app calls them, run against Android's SQLite with bound values.
 */
package org.litepal;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private String clause;
    private String[] args;
    private String orderBy;

    FluentQuery where(String... conditions) {
        clause = conditions[0];
        args = Arrays.copyOfRange(conditions, 1, conditions.length);
        return this;
    }

    /**
     * column is an ORDER BY term such as "id desc".
     */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    /**
     * Returns the matching rows as new model objects; each one remembers its row, so a later
     * save() updates that row.
     */
    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(Tables.tableName(modelClass), null,
                clause, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                list.add(Tables.read(modelClass, cursor));
            }
        }
        return list;
    }

    public int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(LitePal.getDatabase(),
                Tables.tableName(modelClass), clause, args);
    }
}
